/*
 * Runnable that clears the pattern on the unlock screen's lockView, so the clearing can be posted
 * to run later on the UI thread.
 */
package com.seldato.yiban.ui.activity;

class ClearWrongPatternRunnable implements Runnable {
    final UnlockPatternActivity activity;

    ClearWrongPatternRunnable(UnlockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockView.clearPattern();
    }
}
