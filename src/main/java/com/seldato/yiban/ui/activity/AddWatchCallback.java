/*
 * Handles the reply to binding a watch. It toasts the server's info text, returns the first watch
 * of the reply's list under "01" with RESULT_OK, and closes the add screen.
 */
package com.seldato.yiban.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseWatchListResponse;

/**
 * 返回绑定的手表（"01"）
 */
class AddWatchCallback extends ObjectConsumer {
    final AddWatchActivity activity;

    AddWatchCallback(AddWatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseWatchListResponse response = (BaseWatchListResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        Intent intent = new Intent();
        // Only element 0 is read. An empty list throws before setResult and finish run, so no
        // watch is returned and the screen stays open.
        intent.putExtra("01", response.getObjList().get(0));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
