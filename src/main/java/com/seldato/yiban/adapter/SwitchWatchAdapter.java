/*
 * Lists watches with a checkbox on each row, showing the avatar, the nickname and a tick for the
 * entry whose isDefault is "1". Avatars load through the BitmapUtils from BitmapLoader, using a
 * fixed base URL with the avatar value appended. Each checkbox gets a WatchSwitchListener that
 * holds this adapter and the row position.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.util.BitmapLoader;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SwitchWatchAdapter extends BaseAdapter {
	private List<WatchInfo> watches;
	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	Context context;
	public SwitchWatchAdapter(Context context, List<WatchInfo> watches) {
		this.context = context;
		this.watches = watches;
		inflater = LayoutInflater.from(this.context);
		imageLoader = BitmapLoader.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		return this.watches.size();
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
		View view = inflater.inflate(R.layout.item_switch_watch, null);
		WatchInfo watchInfo = this.watches.get(position);
		ImageView photoIv = (ImageView) view.findViewById(R.id.photo_iv);
		TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
		CheckBox statusCb = (CheckBox) view.findViewById(R.id.status_cb);
		imageLoader.display(photoIv, "http://www.avatars.example/userLogo/" + watchInfo.getAvatar());
		nameTv.setText(watchInfo.getNickname());
		// setChecked runs before the listener is attached, so building the row fires no change
		// event; swapping these two lines could fire one for the default watch's row.
		statusCb.setChecked("1".equals(watchInfo.getIsDefault()));
		statusCb.setOnCheckedChangeListener(new WatchSwitchListener(this, position));
		
		return view;
	}
}
