/*
 * Opens a common confirmation dialog on the focus area list activity when a row's delete button is
 * tapped. It hands the row position to a DeleteConfirmListener, which performs the deletion if the
 * user confirms.
 */
package com.seldato.yiban.adapter;

import android.view.View;

import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.ui.activity.FocusAreaListActivity;

class FocusAreaDeleteClickListener implements View.OnClickListener {
	final FocusAreaAdapter adapter;
	private final int position;

	FocusAreaDeleteClickListener(FocusAreaAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Dialogs.showCommonDialog(
				(FocusAreaListActivity) adapter.context,
				"确定删除吗？", null, null,
				new DeleteConfirmListener(this, this.position));
	}
}
