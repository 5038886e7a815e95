/*
 * Handles the reply to adding a message template. It toasts the server's info text, then returns
 * the first template of the reply's list with RESULT_OK and closes the add screen.
 */
package com.seldato.yiban.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseMessageTemplateListResponse;

/**
 * 返回新增的短信模板（"01"）
 */
class AddTemplateCallback extends ObjectConsumer {
    final AddMessageTemplateActivity activity;

    AddTemplateCallback(AddMessageTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseMessageTemplateListResponse response = (BaseMessageTemplateListResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        Intent intent = new Intent();
        // Only element 0 is used, so the reply must hold at least one template. An empty list
        // throws here, before the result is set, and the screen then stays open.
        intent.putExtra("01", response.getObjList().get(0));
        // Setting the result before finish is what lets the caller's onActivityResult receive the
        // template.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
