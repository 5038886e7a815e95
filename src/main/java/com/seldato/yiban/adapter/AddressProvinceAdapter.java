/*
 * Lists AddressInfo entries by province name and marks one row through the indicator view's
 * selected state. The caller sets the marked index with setSelectedPosition, and the mark moves
 * only after the list redraws, because getView reads the index while each row is built.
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

public class AddressProvinceAdapter extends BaseAdapter{

	private List<AddressInfo> provinces;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts at 0, so the first province is marked until a caller picks another.
	 */
	private int selectedPosition = 0;
	
	public AddressProvinceAdapter(Context context, List<AddressInfo> list){
		this.context = context;
		provinces = list;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setSelectedPosition(int pos){
		selectedPosition = pos;
	}
	
	@Override
	public int getCount() {
		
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
		View view = inflater.inflate(R.layout.item_select_address_province, null);
		TextView addrTv = (TextView)view.findViewById(R.id.province_tv);
		// An index outside 0 to count minus 1 leaves every row unmarked.
		view.findViewById(R.id.indicator_view).setSelected(position == selectedPosition);
		addrTv.setText(provinces.get(position).getProvinceName());
		return view;
	}

}
