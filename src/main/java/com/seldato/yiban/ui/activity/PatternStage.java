/*
 * Lists the steps of setting a pattern, each with the string resource shown for it and whether
 * drawing is allowed.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.R;

/**
 * 设置手势密码的各个阶段：提示文字和是否允许输入
 */
enum PatternStage {
    Introduction(R.string.lockpattern_recording_intro, true),
    ChoiceTooShort(R.string.lockpattern_recording_too_short, true),
    NeedToConfirm(R.string.lockpattern_need_to_confirm, true),
    ConfirmWrong(R.string.lockpattern_confirm_wrong, true),
    /**
     * Only this last stage turns drawing off.
     */
    ChoiceConfirmed(R.string.lockpattern_pattern_confirmed, false);

    /**
     * A string resource id from R, for the prompt text.
     */
    final int messageId;
    final boolean enableInput;

    PatternStage(int messageId, boolean enableInput) {
        this.messageId = messageId;
        this.enableInput = enableInput;
    }
}
