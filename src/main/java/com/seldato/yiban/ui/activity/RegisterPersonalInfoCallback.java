/*
 * Finishes registration once the personal info is saved: it tells the user to log in again and
 * opens the login screen with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an
 * existing login screen in the task.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;

class RegisterPersonalInfoCallback extends ObjectConsumer {
    final RegisterPersonalInfoActivity activity;

    RegisterPersonalInfoCallback(RegisterPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        ToastUtil.showToast(activity.context, "注册完成请重新登录！");
        Intent intent = new Intent(activity.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
