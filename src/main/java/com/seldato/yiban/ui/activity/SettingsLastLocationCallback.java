/*
 * Shows the terminal value from the last-location reply on the settings screen, both as the seek
 * bar's progress and as a percentage label.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.LastLocationInfo;
import com.seldato.yiban.entity.LastLocationResponse;

class SettingsLastLocationCallback extends ObjectConsumer {
    final SettingsActivity activity;

    SettingsLastLocationCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        LastLocationResponse response = (LastLocationResponse) o;
        LastLocationInfo info = response.getObj();
        // A reply without a location leaves both views as they were.
        if (info != null) {
            activity.terminalStateSeekBar.setProgress(info.getTerminal());
            activity.terminalStatePercentTv.setText(info.getTerminal() + "%");
        }
    }
}
