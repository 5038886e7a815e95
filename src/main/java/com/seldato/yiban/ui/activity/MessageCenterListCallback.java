/*
 * Fills the message center from the server reply: it stores the returned messages on the activity
 * and attaches a fresh adapter built over that same list.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.adapter.MessageAdapter;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.MessageListResponse;

class MessageCenterListCallback extends ObjectConsumer {
    final MessageCenterActivity activity;

    MessageCenterListCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        MessageListResponse response = (MessageListResponse) o;
        activity.messages = response.getObjList();
        // A new adapter is built because the activity's list reference was just replaced, so the
        // old adapter would still point at the previous list.
        activity.adapter = new MessageAdapter(activity.context, activity.messages);
        activity.messageListView.setAdapter(activity.adapter);
    }
}
