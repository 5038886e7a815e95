/*
 * Shows message templates as rows of plain text, one row per template content, using the list
 * passed in without copying it.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.MessageTemplateInfo;

import java.util.List;

public class MessageTemplateAdapter extends BaseAdapter{
	private Context context;
	private List<MessageTemplateInfo> templates;
	private LayoutInflater inflater;
	
	public MessageTemplateAdapter(Context context, List<MessageTemplateInfo> templates){
		this.context = context;
		this.templates = templates;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return templates.size();
	}

	/**
	 * Returns the index rather than the template, so a caller that picks a template reads it from
	 * the list it supplied.
	 */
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
		// Each call inflates a new row with no parent and ignores convertView, so scrolling builds
		// the rows again.
		View view = inflater.inflate(R.layout.item_message_template, null);
		MessageTemplateInfo template = templates.get(position);
		TextView messageTv = (TextView)view.findViewById(R.id.template_tv);
		messageTv.setText(template.getContent());
		return view;
	}

}
