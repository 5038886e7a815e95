/*
 * Runnable that clears the create screen's lockPatternView, so the clearing can be posted with a
 * delay and cancelled before it runs.
 */
package com.seldato.yiban.ui.activity;

class ClearPatternRunnable implements Runnable {
    final CreateLockPatternActivity activity;

    ClearPatternRunnable(CreateLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
    }
}
