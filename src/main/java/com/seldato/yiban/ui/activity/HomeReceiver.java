/*
 * Broadcast receiver for the home screen that ignores the intent's content and asks the activity
 * to reload its unread message count on every delivery.
 */
package com.seldato.yiban.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadUnreadCount();
    }
}
