/*
 * Redraws the activity's get-code button from its countdownSeconds on every message it receives,
 * and ignores what the message contains.
 */
package com.seldato.yiban.ui.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final ForgetPasswordActivity activity;

	CountdownHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.countdownSeconds > 0) {
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton
					.setText("获取验证码(" + activity.countdownSeconds + ")");
		} else {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("获取验证码");
			// Resetting to 60 re-arms the countdown, so the next code request counts down from 60
			// again. For example, a count of 0 shows the plain label and stores 60.
			activity.countdownSeconds = 60;
		}
	}
}
