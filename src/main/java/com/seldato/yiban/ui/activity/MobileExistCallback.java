/*
 * Checks the server's answer on whether a mobile number is already registered; a value of 1 means
 * it is taken, so the user is told, the field is cleared and focus returns to it.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.MobileExistResponse;

class MobileExistCallback extends ObjectConsumer {
    final RegisterActivity activity;

    MobileExistCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        MobileExistResponse response = (MobileExistResponse) o;
        if (response.getObj() == 1) {
            ToastUtil.showToast(activity.context, "该手机号已经被注册过了！");
            activity.mobileEdt.setText("");
            activity.mobileEdt.requestFocus();
        }
    }
}
