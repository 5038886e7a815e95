/*
 * Chooses the first screen after the welcome page from stored flags, starts it and closes the
 * welcome page.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

/**
 * 欢迎页结束后跳转：首次运行进入引导页，保持登录时进入首页，否则进入登录页
 */
class GoToMainRunnable implements Runnable {
    final WelcomeActivity activity;

    GoToMainRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Class<?> target;
        if (activity.preferences.getBoolean("isFirstRun", true)) {
            // The flag is cleared before the guide opens, so the guide appears on the first run
            // only, even if it is left early.
            activity.preferences.putBoolean("isFirstRun", false);
            target = GuideActivity.class;
        } else if (activity.preferences.getBoolean("isAutoLogin", false)
                && !TextUtils.isEmpty(activity.preferences.getString("loginToken", ""))) {
            // Home needs both auto-login set and a stored token. Auto-login set with no token
            // saved goes to the login screen instead.
            target = HomeActivity.class;
        } else {
            target = LoginActivity.class;
        }
        activity.startActivity(new Intent(activity.context, target));
        activity.finish();
    }
}
