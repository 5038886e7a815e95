/*
 * Handles a successful login reply by storing the token, account details and auto-login choice in
 * preferences, then routing to either adding a watch or the home screen. When the number typed
 * differs from the stored one, the cached location and watch are reset first, so a new account
 * does not show the previous account's data.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.LoginResponse;
import com.seldato.yiban.entity.RealLocationInfo;
import com.seldato.yiban.entity.UserInfo;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.util.AppUtils;

class LoginResponseCallback extends ObjectConsumer {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        LoginResponse response = (LoginResponse) o;
        UserInfo userInfo = response.getObj();
        String loginMobile = activity.preferences.getString("mobileNumber", "");
        // The stored number is read here, before it is overwritten below; with the empty default,
        // a first login always counts as a changed account.
        if (!loginMobile.equals(activity.usernameEdit.getText().toString())) {
            AppUtils.saveRealLocation(new RealLocationInfo(), activity.preferences);  // clear real location
            AppUtils.saveWatchInfo(new WatchInfo(), activity.preferences);
        }
        activity.preferences.putBoolean("isAutoLogin", activity.rememberCheckBox.isChecked());
        activity.preferences.putString("loginToken", response.getToken());
        activity.preferences.putString("username", userInfo.getUsername());
        activity.preferences.putString("password", activity.passwordEdit.getText().toString());
        activity.preferences.putString("email", userInfo.getEmail());
        activity.preferences.putString("mobileNumber", activity.usernameEdit.getText().toString());
        // Zero or fewer bound watches sends the user to add one, using request code 1 for the
        // returned result.
        if (response.getCombineCount() <= 0) {
            Intent intent = new Intent(activity.context, AddWatchActivity.class);
            activity.startActivityForResult(intent, 1);
        } else {
            activity.enterHome(true);
        }
    }
}
