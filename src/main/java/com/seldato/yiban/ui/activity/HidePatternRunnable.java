/*
 * Runnable that closes the unlock screen, so the closing can be posted to a handler instead of
 * being done inside the touch callback.
 */
package com.seldato.yiban.ui.activity;

/**
 * 解锁成功后关闭手势解锁界面
 */
class HidePatternRunnable implements Runnable {
    final UnlockPatternActivity activity;

    HidePatternRunnable(UnlockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
