/*
 * Receives the choice from the delete confirmation dialog and, only for index 1, asks the owning
 * WatchListActivity to unbind the watch at the captured position; any other index does nothing.
 */
package com.seldato.yiban.adapter;

import com.seldato.yiban.common.IndexCallback;
import com.seldato.yiban.ui.activity.WatchListActivity;

class WatchDeleteConfirmListener implements IndexCallback {
	final DeleteWatchListener listener;
	private final int position;

	WatchDeleteConfirmListener(DeleteWatchListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onSelected(int index) {
		// 1 表示用户确认删除
		if (index == 1) {
			((WatchListActivity) listener.adapter.context)
					.unbindWatch(position);
		}
	}
}
