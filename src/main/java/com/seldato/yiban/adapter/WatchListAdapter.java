/*
 * Feeds a list of WatchInfo rows to a ListView, inflating item_watch_list only for a new row and
 * caching its views in a WatchViewHolder for reuse. Each row shows avatar, nickname, IMEI and
 * phone number. Its edit and delete buttons are wired to listeners that call back into the
 * WatchListActivity held as context.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.util.BitmapLoader;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class WatchListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the row listeners can reach it; they cast it to WatchListActivity, so any
	 * other context makes their clicks fail with a ClassCastException.
	 */
	Context context;
	private List<WatchInfo> watchList;
	private BitmapUtils bitmapUtils;

	public WatchListAdapter(Context context, List<WatchInfo> list) {
		this.context = context;
		this.watchList = list;
		bitmapUtils = BitmapLoader.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		return watchList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the WatchInfo, so callers must look the item up by
		// position themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WatchViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_watch_list, null);
			holder = new WatchViewHolder(this);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.photo_iv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.user_name_tv);
			holder.imeiView = (TextView) convertView
					.findViewById(R.id.imei_number_tv);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.phone_number_tv);
			holder.editButton = (Button) convertView
					.findViewById(R.id.edit_btn);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		} else {
			holder = (WatchViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every call because a recycled row may have shown another
		// position before.
		holder.editButton.setOnClickListener(new EditWatchListener(this,
				position));
		holder.deleteButton
				.setOnClickListener(new DeleteWatchListener(this, position));

		WatchInfo info = watchList.get(position);
		// 家庭成员绑定的手表不可编辑或删除
		if ("family".equals(info.getCombineType())) {
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.editButton.setVisibility(View.INVISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.VISIBLE);
		}
		bitmapUtils.display(holder.photoView,
				"http://www.watch-service.example/userLogo/"
						+ info.getAvatar());
		holder.nameView.setText(info.getNickname());
		holder.imeiView.setText("IMEI号：" + info.getImeiNo());
		holder.phoneView.setText("电话号：" + info.getPhoneNo());
		return convertView;
	}

}
