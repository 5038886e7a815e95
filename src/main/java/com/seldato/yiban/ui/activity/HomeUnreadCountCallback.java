/*
 * Shows the unread message count from the server reply in the home screen's badge view.
 */
package com.seldato.yiban.ui.activity;

import android.view.View;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.MessageUnreadCountResponse;

class HomeUnreadCountCallback extends ObjectConsumer {
    final HomeActivity activity;

    HomeUnreadCountCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        MessageUnreadCountResponse response = (MessageUnreadCountResponse) o;
        activity.messageCountView.setText("" + response.getObj());
        // The badge stays hidden for a count of zero or less, so the text set above is only seen
        // when the count is at least 1.
        activity.messageCountView.setVisibility(response.getObj() > 0 ? View.VISIBLE : View.GONE);
    }
}
