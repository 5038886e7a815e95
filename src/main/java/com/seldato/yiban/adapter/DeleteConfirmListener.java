/*
 * Handles the answer from the delete confirmation dialog, deleting the focus area at the stored
 * row position when the user confirms.
 */
package com.seldato.yiban.adapter;

import com.seldato.yiban.common.IndexCallback;
import com.seldato.yiban.ui.activity.FocusAreaListActivity;

class DeleteConfirmListener implements IndexCallback {
	/**
	 * Gives access to the adapter, whose context is cast to the focus area list activity when
	 * deleting; any other context type throws ClassCastException.
	 */
	final FocusAreaDeleteClickListener clickListener;
	private final int position;

	DeleteConfirmListener(FocusAreaDeleteClickListener clickListener, int position) {
		this.clickListener = clickListener;
		this.position = position;
	}

	@Override
	public void onSelected(int index) {
		// index 1 is the confirming choice
		if (index == 1) {
			((FocusAreaListActivity) clickListener.adapter.context)
					.deleteArea(this.position);
		}
	}
}
