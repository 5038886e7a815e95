/*
 * Lists messages in the order of the given list. Each row shows a formatted creation date and the
 * content text. An icon is placed before the text according to the message type. Dates pass
 * through PhoneUtils.formatDate as the millisecond value of the creation date.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.MessageInfo;
import com.seldato.yiban.util.PhoneUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter{

	private Context context;
	private List<MessageInfo> messages;
	
	private LayoutInflater inflater;
	
	public MessageAdapter(Context context, List<MessageInfo> messages){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.messages = messages;
	}
	
	@Override
	public int getCount() {
		return messages.size();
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
		View view = inflater.inflate(R.layout.item_message_center, null);
		MessageInfo message = messages.get(position);
		TextView dateTv = (TextView)view.findViewById(R.id.date_tv);
		TextView messageTv = (TextView)view.findViewById(R.id.message_tv);
		
		// A null creation date throws here.
		dateTv.setText(PhoneUtils.formatDate(message.getCreatedOn().getTime()));
		messageTv.setText(message.getContent());
		// Type "2" gets the battery icon, "3" the person icon and "5" the area icon; any other
		// type, such as "1" or "4", shows the text with no icon.
		if("2".equals(message.getType())){
			Drawable drawable = context.getResources().getDrawable(R.drawable.ic_message_type_battery);
			// setCompoundDrawables draws nothing until bounds are set, so each icon is first sized
			// to its minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			messageTv.setCompoundDrawables(drawable, null, null, null);
		}else if("3".equals(message.getType())){
			Drawable drawable = context.getResources().getDrawable(R.drawable.ic_message_type_person);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			messageTv.setCompoundDrawables(drawable, null, null, null);
		}else if("5".equals(message.getType())){
			Drawable drawable = context.getResources().getDrawable(R.drawable.ic_message_type_area);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			messageTv.setCompoundDrawables(drawable, null, null, null);
		}
		return view;
	}

}
