/*
 * Login screen: checks that username and password are filled, posts them to the login endpoint and
 * leaves the reply to LoginResponseCallback, which can move on through enterHome. The remember
 * flag saved in enterHome decides whether onCreate prefills the username from the stored mobile
 * number. Resume and pause are reported to JPush, a username can be passed in by a new intent, and
 * a request-code-1 result either finishes the screen or enters home.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.LoginResponse;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.username_edt)
    EditText usernameEdit;
    @ViewInject(R.id.password_edt)
    EditText passwordEdit;
    @ViewInject(R.id.remember_account_cb)
    CheckBox rememberCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // The username is prefilled only when the flag saved at the last entry to home was true;
        // the value shown is the mobileNumber preference.
        if (preferences.getBoolean("isRememberAccount", false)) {
            usernameEdit.setText(preferences.getString("mobileNumber", ""));
            rememberCheckBox.setChecked(true);
        }
        // INVISIBLE hides the left title button but keeps its space, so the title layout does not
        // shift.
        titleLeftImageButton.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.login_btn, R.id.register_btn, R.id.forget_password_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_btn: {
                String username = usernameEdit.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showToast(context, "请输入用户名");
                    break;
                }
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(context, "请输入密码");
                    break;
                }
                login();
                break;
            }
            case R.id.register_btn: {
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.forget_password_btn: {
                // Last case in the switch, so no break is needed.
                startActivity(new Intent(context, ForgetPasswordActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(context);
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(context);
        super.onPause();
    }

    private void login() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNum", usernameEdit.getText().toString());
        params.addBodyParameter("password", passwordEdit.getText().toString());
        NetworkRequest.sendRequest(context, "http://www.app-server.example/login", params, LoginResponse.class, new LoginResponseCallback(this));
    }

    /**
     * Saves the checkbox state for the next onCreate, then replaces this screen with HomeActivity;
     * finish keeps Back from returning to login.
     */
    final void enterHome(boolean needLoadWatchList) {
        preferences.putBoolean("isRememberAccount", rememberCheckBox.isChecked());
        Intent intent = new Intent(context, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // A RESULT_OK reply without the "01" extra closes the login screen, while one
                    // carrying it goes on to home; data must be non-null here, since it is read
                    // without a check.
                    if (data.getSerializableExtra("01") == null) {
                        finish();
                    } else {
                        enterHome(true);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance receives a new intent, its "01" string replaces the username
        // field; a missing extra gives null, which empties the field.
        usernameEdit.setText(intent.getStringExtra("01"));
    }
}
