/*
 * Binds CityInfo entries to list rows, each row showing the entry's region name in the address
 * text view. It uses the same pattern as ProvinceAdapter, inflating a new row per call and
 * returning positions as items.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.CityInfo;

import java.util.List;

public class CityAdapter extends BaseAdapter{

	private Context context;
	private List<CityInfo> cities ;
	private LayoutInflater inflater;
	
	public CityAdapter(Context context, List<CityInfo> cities){
		this.context = context;
		this.cities = cities;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	/**
	 * The item is the boxed index, so callers resolve the CityInfo from their own list.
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
		View view = inflater.inflate(R.layout.item_address_city, null);
		TextView addrTv = (TextView)view.findViewById(R.id.address_tv);
		addrTv.setText(cities.get(position).getRegionName());
		return view;
	}

}
