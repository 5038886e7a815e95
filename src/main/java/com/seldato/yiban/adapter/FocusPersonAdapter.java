/*
 * Lists watched persons from WatchInfo entries, each row showing an avatar, the nickname and a
 * status label. The BitmapUtils obtained from BitmapLoader loads each avatar from a fixed base URL
 * with the avatar value appended.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.util.BitmapLoader;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class FocusPersonAdapter extends BaseAdapter{

	private Context context;
	private List<WatchInfo> watches ;
	private BitmapUtils imageLoader;
	private LayoutInflater inflater;
	
	public FocusPersonAdapter(Context context, List<WatchInfo> watches){
		this.context = context;
		this.watches = watches;
		imageLoader = BitmapLoader.getBitmapUtils(context);
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return watches.size();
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
		View view = inflater.inflate(R.layout.item_focus_person_list, null);
		WatchInfo watchInfo = watches.get(position);
		ImageView photoIv = (ImageView)view.findViewById(R.id.photo_iv);
		TextView nameTv = (TextView)view.findViewById(R.id.name_tv);
		TextView statusTv = (TextView)view.findViewById(R.id.status_tv);
		// The avatar value is appended unchanged, so it must already be the file name under
		// userLogo; a null avatar gives a URL that ends in "null".
		imageLoader.display(photoIv, "http://www.avatars.example/userLogo/" + watchInfo.getAvatar());
		nameTv.setText(watchInfo.getNickname());
		// The status label shows only for an entry whose isDefault is "1"; any other value, or
		// null, hides it.
		statusTv.setVisibility("1".equals(watchInfo.getIsDefault()) ? View.VISIBLE: View.GONE);
		return view;
	}

}
