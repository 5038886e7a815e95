/*
 * Acts on the logout confirmation choice: only index 1 opens the login screen, closes settings and
 * logs out through the application; any other index does nothing.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;

import com.seldato.yiban.common.IndexCallback;

/**
 * 退出登录
 */
class SettingsLogoutListener implements IndexCallback {
    final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index) {
        if (index == 1) {
            Intent intent = new Intent(activity.context, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            activity.application.logout();
        }
    }
}
