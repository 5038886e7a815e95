/*
 * Checks each drawn pattern against the saved one. A match shows the correct colour and posts
 * hideRunnable. A miss counts up, shows the tries left and, after five misses, turns input off for
 * 30 seconds. wrongCount lives on the activity, so it persists across draws.
 */
package com.seldato.yiban.ui.activity;

import android.os.CountDownTimer;

import com.seldato.yiban.widget.lockpattern.Cell;
import com.seldato.yiban.widget.lockpattern.DisplayMode;
import com.seldato.yiban.widget.lockpattern.OnPatternListener;
import com.seldato.yiban.widget.lockpattern.PatternStorage;

import java.util.List;

/**
 * 手势解锁：正确则关闭解锁界面；错误5次后30秒内不能输入
 */
class UnlockPatternListener implements OnPatternListener {
    final UnlockPatternActivity activity;

    UnlockPatternListener(UnlockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // A new draw cancels any pending run of clearPatternRunnable, so the delayed clear cannot
        // wipe it.
        activity.lockView.removeCallbacks(activity.clearPatternRunnable);
    }

    @Override
    public void onPatternCleared() {
        activity.lockView.removeCallbacks(activity.clearPatternRunnable);
    }

    @Override
    public void onPatternCellAdded(List<Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        // A new PatternStorage is built from the activity context for each check.
        if (new PatternStorage(activity.context).checkPattern(pattern)) {
            activity.lockView.setDisplayMode(DisplayMode.Correct);
            // Returning here skips the miss counting.
            activity.handler.post(activity.hideRunnable);
            return;
        }
        activity.wrongCount++;
        activity.lockView.setDisplayMode(DisplayMode.Wrong);
        // The wrong pattern stays drawn in the wrong colour for 2 seconds before
        // clearPatternRunnable wipes it.
        activity.lockView.postDelayed(activity.clearPatternRunnable, 2000L);
        // For example, after the second miss left is 3 and the message shows three tries
        // remaining; the fifth miss makes left 0 and falls through to the lockout.
        int left = 5 - activity.wrongCount;
        if (left > 0) {
            activity.wrongCountTv.setText("密码错误，还可以再输入" + left + "次");
            return;
        }
        // Drawing is refused until onFinish turns it back on.
        activity.lockView.disableInput();
        // Runs for 30000 ms with a tick each 1000 ms, and is kept on the activity in
        // countDownTimer.
        activity.countDownTimer = new CountDownTimer(30 * 1000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down; for example, 29500 ms shows 29.
                activity.wrongCountTv.setText(millisUntilFinished / 1000 + "秒后再试");
            }

            @Override
            public void onFinish() {
                // Resetting the count gives five fresh tries after the wait.
                activity.wrongCount = 0;
                activity.wrongCountTv.setText("");
                activity.lockView.enableInput();
            }
        }.start();
    }
}
