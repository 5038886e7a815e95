/*
 * Shows the gesture-password edit button while the switch is on, using INVISIBLE rather than GONE
 * so the button keeps its space. Turning the switch off also clears the saved isSetGesturePassword
 * flag; turning it on leaves that flag as it was.
 */
package com.seldato.yiban.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 手势密码开关监听
 */
class SettingsGestureSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsGestureSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.lockScreenEditBtn.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        if (!isChecked) {
            activity.preferences.putBoolean("isSetGesturePassword", false);
        }
    }
}
