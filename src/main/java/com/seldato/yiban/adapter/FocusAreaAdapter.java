/*
 * Lists focus areas, each row showing the area's name, its address and its safe range in meters,
 * with edit and delete buttons. Each button gets its own listener object holding this adapter and
 * the row position. Those listeners read the adapter's package-private context and focusAreas
 * fields directly. The edit listener opens the editor for the area, and the delete listener asks
 * for confirmation before the list activity removes the area.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.FocusAreaInfo;

import java.util.List;

public class FocusAreaAdapter extends BaseAdapter{
	Context context;
	List<FocusAreaInfo> focusAreas;
	private LayoutInflater inflater;
	
	public FocusAreaAdapter(Context context, List<FocusAreaInfo> focusAreas){
		this.context = context;
		this.focusAreas = focusAreas;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return focusAreas.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_focus_area_list, null);
		
		FocusAreaInfo focusAreaInfo = focusAreas.get(position);
		TextView nameTv = (TextView)view.findViewById(R.id.name_tv);
		TextView focusAreaTv = (TextView)view.findViewById(R.id.focus_area_tv);
		TextView ranageTv = (TextView)view.findViewById(R.id.security_range_tv);
		ImageButton editBtn = (ImageButton)view.findViewById(R.id.edit_ibtn);
		ImageButton deleteBtn = (ImageButton)view.findViewById(R.id.delete_ibtn);
		nameTv.setText(focusAreaInfo.getName());
		focusAreaTv.setText("关注区域：" + focusAreaInfo.getAddress());
		// The safe scope is shown as given with a 米 suffix, for example 500 gives 安全范围：500米.
		ranageTv.setText("安全范围：" + focusAreaInfo.getSafeScope() + "米");
		
		editBtn.setOnClickListener(new FocusAreaEditClickListener(this, position));
		deleteBtn.setOnClickListener(new FocusAreaDeleteClickListener(this, position));
		return view;
	}
}
