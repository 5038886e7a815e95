/*
 * Handles a successful add-family-number reply: it toasts the server's info text, then returns
 * RESULT_OK to the calling screen and closes the activity.
 */
package com.seldato.yiban.ui.activity;

import android.app.Activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;

class AddFamilyNumberCallback extends ObjectConsumer {
    final AddFamilyNumberActivity activity;

    AddFamilyNumberCallback(AddFamilyNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseResponse response = (BaseResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        // The result must be set before finish() so that the caller's onActivityResult receives
        // it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
