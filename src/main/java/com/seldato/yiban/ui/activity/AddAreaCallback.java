/*
 * Handles the reply to adding a watched area. It shows the server's info text as a toast, returns
 * RESULT_OK to the calling screen and closes the add screen.
 */
package com.seldato.yiban.ui.activity;

import android.app.Activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.FamilyNumberResponse;

class AddAreaCallback extends ObjectConsumer {
    final AddFocusAreaActivity activity;

    AddAreaCallback(AddFocusAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        // The reply is read as a FamilyNumberResponse, so any other type throws ClassCastException
        // here.
        FamilyNumberResponse response = (FamilyNumberResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
