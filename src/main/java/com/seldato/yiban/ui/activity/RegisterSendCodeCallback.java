/*
 * After the server accepts a verification-code request, shows its info text and starts a new
 * thread running the countdown, which updates the resend button through the activity's handler.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;

class RegisterSendCodeCallback extends ObjectConsumer {
    final RegisterActivity activity;

    RegisterSendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        BaseResponse response = (BaseResponse) o;
        ToastUtil.showToast(activity.context, response.getInfo());
        new Thread(new RegisterCountdownRunnable(this)).start();
    }
}
