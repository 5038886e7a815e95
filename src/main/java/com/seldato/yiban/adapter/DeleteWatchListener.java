package com.seldato.yiban.adapter;

import android.view.View;

import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.ui.activity.WatchListActivity;

/**
 * Only asks for confirmation. The watch is unbound later, in WatchDeleteConfirmListener, and only if
 * the user confirms.
 */
class DeleteWatchListener implements View.OnClickListener {
	final WatchListAdapter adapter;
	private final int position;

	DeleteWatchListener(WatchListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Dialogs.showCommonDialog((WatchListActivity) adapter.context,
				"确定要删除当前手表信息吗？", null, null, new WatchDeleteConfirmListener(
						this, position));
	}
}
