/*
 * After a send-code response, shows the response's info text as a toast and starts a background
 * thread that drives the activity's countdown.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;

class SendCodeCallback extends ObjectConsumer {
	final ForgetPasswordActivity activity;

	SendCodeCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object value) {
		super.accept(value);
		BaseResponse response = (BaseResponse) value;
		ToastUtil.showToast(activity.context, response.getInfo());
		// 每秒通知界面刷新一次倒计时
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass sends one message, decrements the count and sleeps one second.
				// Starting from 60, that is 60 messages about a second apart. The last message,
				// sent after the loop once the count is 0, lets the handler restore the button.
				while (activity.countdownSeconds > 0) {
					activity.handler.sendEmptyMessage(0);
					activity.countdownSeconds--;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				activity.handler.sendEmptyMessage(0);
			}
		}).start();
	}
}
