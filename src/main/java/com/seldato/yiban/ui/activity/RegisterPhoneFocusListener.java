/*
 * When the mobile field loses focus and holds a valid phone number, asks the activity to check
 * whether that number is already registered; gaining focus or invalid input does nothing.
 */
package com.seldato.yiban.ui.activity;

import android.view.View;

import com.seldato.yiban.util.PhoneUtils;

class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPhoneFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (PhoneUtils.isValidPhone(activity.mobileEdt.getText().toString())) {
                activity.checkMobileExists();
            }
        }
    }
}
