/*
 * Lists question and answer pairs. Each row shows the entry's index and question in one text view
 * and the answer in a second one.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.QaInfo;

import java.util.List;

public class QaAdapter extends BaseAdapter{

	private Context context;
	private List<QaInfo> qas;
	
	private LayoutInflater inflater;
	
	public QaAdapter(Context context, List<QaInfo> qas){
		this.context = context;
		this.qas = qas;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		// The count follows the list's size on each call, so edits to the caller's list show after
		// a refresh.
		return qas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_qa, null);
		TextView questionTv = (TextView)view.findViewById(R.id.question_tv);
		TextView answerTv = (TextView)view.findViewById(R.id.answer_tv);
		QaInfo qa = qas.get(position);
		// The index is printed as given, for example index 3 and question "How to pair?" give
		// "3.How to pair?" with no space after the dot.
		questionTv.setText(qa.getIndex() + "." + qa.getQuestion());
		answerTv.setText(qa.getAnswer());
		return view;
	}

}
