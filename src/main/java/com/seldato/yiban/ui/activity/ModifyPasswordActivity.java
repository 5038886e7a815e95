/*
 * Lets the user change the account password. The confirm button first checks that all three fields
 * are filled, then checks that the new and confirmation passwords match, and stops with a toast if
 * either check fails. It then posts the stored mobile number with the old and new passwords, and
 * the reply goes to ModifyPasswordCallback.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seldato.yiban.R;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ModifyPasswordActivity extends BaseActivity {

    @ViewInject(R.id.old_password_edt)
    private EditText oldPasswordEdt;
    @ViewInject(R.id.new_password_edt)
    private EditText newPasswordEdt;
    @ViewInject(R.id.confirm_password_edt)
    private EditText confirmPasswordEdt;

    private void submitNewPassword() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNum", preferences.getString("mobileNumber", ""));
        params.addBodyParameter("srcPassword", oldPasswordEdt.getText().toString());
        // Only the new password is sent; the confirmation field is used only for the local match
        // check.
        params.addBodyParameter("destPassword", newPasswordEdt.getText().toString());
        NetworkRequest.sendRequest(context, "http://www.app-server.example/updatePassword", params, BaseResponse.class, new ModifyPasswordCallback(this));
    }

    @Override
    @OnClick({R.id.confirm_btn})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Emptiness is checked first, so the mismatch toast appears only when all three
                // fields have text.
                if (TextUtils.isEmpty(oldPasswordEdt.getText().toString()) || TextUtils.isEmpty(newPasswordEdt.getText().toString()) || TextUtils.isEmpty(confirmPasswordEdt.getText().toString())) {
                    ToastUtil.showToast(context, "输入不能为空！");
                    return;
                }
                // This is an exact string comparison, so "abc " and "abc" count as different and
                // the request is not sent.
                if (!newPasswordEdt.getText().toString().equals(confirmPasswordEdt.getText().toString())) {
                    ToastUtil.showToast(context, "确认密码和新密码不相同，请重新输入！");
                    return;
                }
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modify_password);
        titleMiddleTextView.setText(R.string.modify_password);
    }
}
