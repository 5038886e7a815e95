/*
 * Edit-button handler for one watch row; a click passes the captured position to the
 * WatchListActivity that the adapter's context must be.
 */
package com.seldato.yiban.adapter;

import android.view.View;

import com.seldato.yiban.ui.activity.WatchListActivity;

class EditWatchListener implements View.OnClickListener {
	final WatchListAdapter adapter;
	private final int position;

	EditWatchListener(WatchListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((WatchListActivity) adapter.context).editWatch(position);
	}
}
