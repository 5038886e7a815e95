/*
 * Shows a fixed array of strings as rows of a bottom list dialog, one string per row, in array
 * order.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.yiban.R;

public class BottomListAdapter extends BaseAdapter{

	private Context context;
	private String[] names;
	
	public BottomListAdapter(Context context, String[] names){
		this.context = context;
		this.names = names;
	}
	
	@Override
	public int getCount() {
		// A null array makes this throw, while an empty one gives an empty list.
		return names.length;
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
		// Looks up an inflater from the context and builds a new row on every call; convertView is
		// ignored.
		View view =  LayoutInflater.from(context).inflate(R.layout.item_bottom_list_dlg, null);
		TextView nameTv = (TextView)view.findViewById(R.id.content_tv);
		nameTv.setText(names[position]);
		return view;
	}

}
