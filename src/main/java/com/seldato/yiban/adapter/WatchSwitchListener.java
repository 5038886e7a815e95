/*
 * Toggle handler for one row of SwitchWatchAdapter: any checked change, on or off, calls
 * switchWatch with the captured position on the SwitchWatchActivity that the adapter's context
 * must be.
 */
package com.seldato.yiban.adapter;

import android.widget.CompoundButton;

import com.seldato.yiban.ui.activity.SwitchWatchActivity;

class WatchSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SwitchWatchAdapter adapter;
	private final int position;

	WatchSwitchListener(SwitchWatchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((SwitchWatchActivity) adapter.context).switchWatch(position);
	}

}
