/*
 * Loads the message template list from the server reply into the template screen and builds a new
 * adapter over the returned list.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.adapter.MessageTemplateAdapter;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.BaseMessageTemplateListResponse;

class MessageTemplateListCallback extends ObjectConsumer {
    final MessageTemplateActivity activity;

    MessageTemplateListCallback(MessageTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseMessageTemplateListResponse response = (BaseMessageTemplateListResponse) o;
        activity.templateInfos = response.getObjList();
        // On a null list no adapter is built and the previous one stays attached, while
        // templateInfos itself is now null.
        if (activity.templateInfos != null) {
            activity.templateAdapter = new MessageTemplateAdapter(activity.context, activity.templateInfos);
            activity.templateList.setAdapter(activity.templateAdapter);
        }
    }
}
