/*
 * Background loop that drives the resend countdown: once a second it posts a message to the
 * activity's handler and decrements countdownSeconds, then posts once more at zero so the handler
 * enables the button again.
 */
package com.seldato.yiban.ui.activity;

class RegisterCountdownRunnable implements Runnable {

    final RegisterSendCodeCallback callback;

    RegisterCountdownRunnable(RegisterSendCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        while (callback.activity.countdownSeconds > 0) {
            callback.activity.handler.sendEmptyMessage(0);
            callback.activity.countdownSeconds--;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        callback.activity.handler.sendEmptyMessage(0);
    }
}
