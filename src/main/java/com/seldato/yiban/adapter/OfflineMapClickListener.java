/*
 * Forwards a download button tap to the offline map activity, naming the city by its row position;
 * the adapter's context must be that activity or the cast throws.
 */
package com.seldato.yiban.adapter;

import android.view.View;

import com.seldato.yiban.ui.activity.OffLineMapActivity;

class OfflineMapClickListener implements View.OnClickListener {
	final OfflineMapAdapter adapter;
	private final int position;

	OfflineMapClickListener(OfflineMapAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((OffLineMapActivity) adapter.context)
				.downloadCity(this.position);
	}
}
