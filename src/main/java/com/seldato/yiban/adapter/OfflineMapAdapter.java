/*
 * Lists AMap offline map cities with their size and a download button. The button's text, colour
 * and enabled state follow the city's download state. Tapping the button passes the row position
 * to the offline map activity through OfflineMapClickListener, so the adapter's context must be
 * that activity. The list is read live, so state changes in its OfflineMapCity objects appear
 * after the list redraws.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.seldato.yiban.R;

import java.util.List;

public class OfflineMapAdapter extends BaseAdapter{
	Context context;
	private List<OfflineMapCity> cities;
	private LayoutInflater inflater;
	
	public OfflineMapAdapter(Context context, List<OfflineMapCity> cities){
		this.context = context;
		this.cities = cities;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return cities.size();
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
		View view = inflater.inflate(R.layout.item_offline_map, null);
		OfflineMapCity cityInfo = cities.get(position);
		
		TextView nameTv = (TextView)view.findViewById(R.id.name_tv);
		TextView statusTv = (TextView)view.findViewById(R.id.status_tv);
		Button downloadBtn = (Button)view.findViewById(R.id.download_btn);
		
		nameTv.setText(cityInfo.getCity());
		// Converts bytes to megabytes as a float, for example 5242880 bytes shows as 5.0M; the
		// value is not rounded, so uneven sizes can show many decimals.
		statusTv.setText(cityInfo.getSize()/(1024*1024F) + "M");
		
		// state 4: downloaded
		if(cityInfo.getState() == OfflineMapStatus.SUCCESS){
			downloadBtn.setEnabled(false);
			downloadBtn.setTextColor(context.getResources().getColor(R.color.blue));
			downloadBtn.setText(context.getString(R.string.downloaded));
			downloadBtn.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else{
			// state 0: downloading
			if(cityInfo.getState() == OfflineMapStatus.LOADING){
				// A loading city at 0 percent or less keeps an enabled download button labelled
				// download, so a tap reaches downloadCity again.
				if(cityInfo.getcompleteCode() > 0){
					downloadBtn.setEnabled(false);
					downloadBtn.setText("正在下载" + cityInfo.getcompleteCode() + "%");
				}else{
					downloadBtn.setEnabled(true);
					downloadBtn.setText(context.getString(R.string.download));
				}
				downloadBtn.setTextColor(context.getResources().getColor(R.color.white));
				downloadBtn.setBackground(context.getResources().getDrawable(R.drawable.selector_gray));
			}else{
				// state 1: unzipping
				if(cityInfo.getState() == OfflineMapStatus.UNZIP){
					downloadBtn.setEnabled(false);
					downloadBtn.setTextColor(context.getResources().getColor(R.color.white));
					downloadBtn.setText("正在解压"+cityInfo.getcompleteCode() + "%");
					downloadBtn.setBackground(context.getResources().getDrawable(R.drawable.selector_gray));
				}
			}
		}
		// Cities in any state other than the three handled here keep the button look from the
		// layout, but they still get this listener.
		downloadBtn.setOnClickListener(new OfflineMapClickListener(this, position));
		return view;
	}

}
