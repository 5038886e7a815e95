/*
 * Redraws the verification-code button from the activity's countdownSeconds each time a message
 * arrives, running on the looper of the thread that created the handler.
 */
package com.seldato.yiban.ui.activity;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.countdownSeconds > 0) {
            activity.identifyCodeBtn.setEnabled(false);
            activity.identifyCodeBtn.setText("获取验证码(" + activity.countdownSeconds + ")");
        } else {
            activity.identifyCodeBtn.setEnabled(true);
            activity.identifyCodeBtn.setText("获取验证码");
            // At zero the button is enabled again and the counter goes back to 60, ready for the
            // next request.
            activity.countdownSeconds = 60;
        }
    }
}
