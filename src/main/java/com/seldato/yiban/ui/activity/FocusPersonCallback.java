/*
 * Handles a watch-list response for the focus-person screen. It replaces the activity's personList
 * with the response's objList and tells the adapter to redraw.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.BaseWatchListResponse;

class FocusPersonCallback extends ObjectConsumer {
	final FocusPersonListActivity activity;

	FocusPersonCallback(FocusPersonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object value) {
		super.accept(value);
		// The value must be a BaseWatchListResponse; any other type throws ClassCastException
		// here.
		BaseWatchListResponse response = (BaseWatchListResponse) value;
		// Clearing first makes each response replace the list rather than add to it, so a repeated
		// response never duplicates entries.
		if (activity.personList.size() != 0) {
			activity.personList.clear();
		}
		activity.personList.addAll(response.getObjList());
		activity.adapter.notifyDataSetChanged();
	}
}
