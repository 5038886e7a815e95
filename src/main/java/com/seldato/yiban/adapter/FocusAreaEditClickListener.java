/*
 * Starts the edit screen for the tapped row's focus area from the focus area list activity,
 * passing the area itself as an extra.
 */
package com.seldato.yiban.adapter;

import android.content.Intent;
import android.view.View;

import com.seldato.yiban.ui.activity.EditFocusAreaActivity;
import com.seldato.yiban.ui.activity.FocusAreaListActivity;

class FocusAreaEditClickListener implements View.OnClickListener {
	final FocusAreaAdapter adapter;
	private final int position;

	FocusAreaEditClickListener(FocusAreaAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be the focus area list activity, because the intent is
		// started through it for a result, and Android returns that result to the same activity.
		Intent intent = new Intent(adapter.context,
				EditFocusAreaActivity.class);
		// The area is sent as a Serializable under key "01" with
		// request code 2.
		intent.putExtra("01", adapter.focusAreas
				.get(this.position));
		((FocusAreaListActivity) adapter.context)
				.startActivityForResult(intent, 2);
	}
}
