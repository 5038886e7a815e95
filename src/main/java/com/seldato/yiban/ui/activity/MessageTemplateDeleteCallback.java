/*
 * Finishes deleting a message template once the server confirms it: it toasts the reply's info,
 * then removes the template at the captured position and refreshes the list.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;

class MessageTemplateDeleteCallback extends ObjectConsumer {
    final MessageTemplateActivity activity;
    /**
     * Index into activity.templateInfos, captured when the delete was requested; the list must not
     * be reordered or shortened before this reply arrives.
     */
    private final int position;

    MessageTemplateDeleteCallback(MessageTemplateActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseResponse response = (BaseResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        activity.templateInfos.remove(position);
        activity.templateAdapter.notifyDataSetChanged();
    }
}
