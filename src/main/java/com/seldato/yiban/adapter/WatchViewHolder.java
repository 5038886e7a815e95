/*
 * Caches one row's views so that getView looks them up only when the row is first inflated.
 */
package com.seldato.yiban.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class WatchViewHolder {
	ImageView photoView;
	TextView nameView, imeiView, phoneView;
	Button editButton, deleteButton;
	final WatchListAdapter adapter;

	WatchViewHolder(WatchListAdapter adapter) {
		this.adapter = adapter;
	}
}
