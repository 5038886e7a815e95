/*
 * Feeds a list of AddressInfo entries to an Android list view, showing each entry's city name in
 * its own row. The adapter keeps the caller's list by reference, so later edits to that list
 * appear once notifyDataSetChanged is called.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.AddressInfo;

import java.util.List;

public class AddressCityAdapter extends BaseAdapter{

	private Context context;
	private List<AddressInfo> cities ;
	private LayoutInflater inflater;
	
	public AddressCityAdapter(Context context, List<AddressInfo> cities){
		this.context = context;
		this.cities = cities;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	/**
	 * Returns the boxed position, not the AddressInfo, so callers read the entry from the list
	 * themselves.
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
		View view = inflater.inflate(R.layout.item_select_address_city, null);
		TextView addrTv = (TextView)view.findViewById(R.id.city_tv);
		addrTv.setText(cities.get(position).getCityName());
		return view;
	}

}
