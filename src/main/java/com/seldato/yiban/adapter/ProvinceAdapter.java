/*
 * Binds ProvinceInfo entries to list rows that show each region name, and reports each row's
 * position as both its item and its id.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.ProvinceInfo;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter{

	private List<ProvinceInfo> provinces;
	private LayoutInflater inflater;
	private Context context;
	
	public ProvinceAdapter(Context context, List<ProvinceInfo> list){
		this.context = context;
		provinces = list;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		
		// A null list throws here, while an empty list shows no rows.
		return provinces.size();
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
		// Every call inflates a fresh row without a parent, so the root layout params from the XML
		// are not applied to the row.
		View view = inflater.inflate(R.layout.item_address_province, null);
		TextView addrTv = (TextView)view.findViewById(R.id.address_tv);
		addrTv.setText(provinces.get(position).getRegionName());
		return view;
	}

}
