/*
 * Runs the two-draw setup of a new pattern. The first draw is kept if it is long enough, and the
 * second must match it. Each outcome is passed to activity.updateStage, and the stage it sets
 * decides how the next draw is read.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.widget.lockpattern.Cell;
import com.seldato.yiban.widget.lockpattern.OnPatternListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码：先绘制（至少4个点），再绘制一次确认
 */
class PatternListener implements OnPatternListener {
    final CreateLockPatternActivity activity;

    PatternListener(CreateLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Starting or clearing a draw cancels any pending run of clearPatternRunnable, so a
        // delayed clear cannot wipe the pattern being drawn.
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
    }

    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
    }

    @Override
    public void onPatternCellAdded(List<Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        // While the stage is ChoiceConfirmed, neither branch matches, so further draws are
        // ignored.
        if (activity.stage == PatternStage.NeedToConfirm
                || activity.stage == PatternStage.ConfirmWrong) {
            // List equality compares cell by cell in order; because each dot has one shared Cell,
            // this matches the same dots only in the same order.
            if (pattern.equals(activity.pattern)) {
                activity.updateStage(PatternStage.ChoiceConfirmed);
            } else {
                activity.updateStage(PatternStage.ConfirmWrong);
            }
        } else if (activity.stage == PatternStage.Introduction
                || activity.stage == PatternStage.ChoiceTooShort) {
            // Fewer than 4 dots is refused. For example, 3 dots gives ChoiceTooShort and the user
            // draws again, while 4 dots moves on to NeedToConfirm.
            if (pattern.size() < 4) {
                activity.updateStage(PatternStage.ChoiceTooShort);
            } else {
                // Copied, so the stored choice stays fixed whatever happens later to the list
                // passed in.
                activity.pattern = new ArrayList<Cell>(pattern);
                activity.displayPattern = activity.pattern;
                activity.updatePreviewViews();
                activity.updateStage(PatternStage.NeedToConfirm);
            }
        }
    }
}
