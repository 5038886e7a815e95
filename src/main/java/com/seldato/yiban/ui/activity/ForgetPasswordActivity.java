/*
 * Lets a user reset a password in three server steps: fetch an image code, request an identify
 * code for a phone number, then submit that code with the new password. refreshImageCode runs on
 * create and whenever the image button is tapped. sendIdentifyCode reads imageCodeResponse's obj
 * as the codePath, so the send-code button refuses to go on while that field is null. The confirm
 * button requires every field filled and both passwords equal before submitNewPassword sends them.
 * Each request's reply goes to its own callback class, which receives this activity.
 */
package com.seldato.yiban.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.seldato.yiban.R;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;
import com.seldato.yiban.entity.ImageIdentifyCodeResponse;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.util.NetworkRequest;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ForgetPasswordActivity extends BaseActivity {

    @ViewInject(R.id.phone_edt)
    private EditText phoneEdit;
    @ViewInject(R.id.image_code_edt)
    private EditText imageCodeEdit;
    @ViewInject(R.id.image_code_ibtn)
    ImageButton imageCodeButton;
    @ViewInject(R.id.identify_code_edt)
    private EditText identifyCodeEdit;
    @ViewInject(R.id.gain_identify_code_btn)
    Button getCodeButton;
    @ViewInject(R.id.password_edt)
    private EditText passwordEdit;
    @ViewInject(R.id.password_confirm_edt)
    private EditText passwordConfirmEdit;

    Handler handler;
    BitmapUtils bitmapUtils;

    ImageIdentifyCodeResponse imageCodeResponse;

    /**
     * Package-private like handler, getCodeButton and imageCodeButton, so classes in this package,
     * such as the callbacks given this activity, can read and change them.
     */
    int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forget_password);
        titleMiddleTextView.setText(R.string.forget_password);
        handler = new CountdownHandler(this);
        bitmapUtils = BitmapLoader.getBitmapUtils(context);
        refreshImageCode();
    }

    private void refreshImageCode() {
        RequestParams params = new RequestParams();
        // The request carries no parameters; only the reply, handled by ImageIdentifyCallback,
        // matters here.
        NetworkRequest.sendRequest(context, "http://www.app-server.example/refreshCode", params, ImageIdentifyCodeResponse.class, new ImageIdentifyCallback(this));
    }

    private void sendIdentifyCode() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNum", phoneEdit.getText().toString());
        // codePath ties the typed image code to the particular image the server issued;
        // imageCodeResponse must be non-null at this point, which the check in onClick ensures.
        params.addBodyParameter("codePath", imageCodeResponse.getObj());
        params.addBodyParameter("imgCode", imageCodeEdit.getText().toString());
        NetworkRequest.sendRequest(context, "http://www.app-server.example/sendCode", params, BaseResponse.class, new SendCodeCallback(this));
    }

    private void submitNewPassword() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNum", phoneEdit.getText().toString());
        // Only the first password field is sent; onClick has already required it to equal the
        // confirmation field.
        params.addBodyParameter("code", identifyCodeEdit.getText().toString());
        params.addBodyParameter("newPassword", passwordEdit.getText().toString());
        NetworkRequest.sendRequest(context, "http://www.app-server.example/forgetPassword", params, BaseResponse.class, new ForgetPasswordResultCallback(this));
    }

    @OnClick({R.id.gain_identify_code_btn, R.id.image_code_ibtn, R.id.confirm_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.gain_identify_code_btn: {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(context, "请输入手机号！");
                    break;
                }
                String imageCode = imageCodeEdit.getText().toString();
                // Checking the response for null before sending means a tap made before any image
                // code reply has arrived shows the prompt instead of failing inside
                // sendIdentifyCode.
                if (imageCodeResponse == null || TextUtils.isEmpty(imageCode)) {
                    ToastUtil.showToast(context, "请输入图片验证码！");
                    break;
                }
                sendIdentifyCode();
                break;
            }
            case R.id.image_code_ibtn: {
                refreshImageCode();
                break;
            }
            case R.id.confirm_btn: {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(context, "请输入手机号！");
                    break;
                }
                String identifyCode = identifyCodeEdit.getText().toString();
                if (TextUtils.isEmpty(identifyCode)) {
                    ToastUtil.showToast(context, "请输入验证码！");
                    break;
                }
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(context, "请输入密码！");
                    break;
                }
                String passwordConfirm = passwordConfirmEdit.getText().toString();
                if (TextUtils.isEmpty(passwordConfirm)) {
                    ToastUtil.showToast(context, "请确认密码！");
                    break;
                }
                // Reached only after both emptiness checks, so this fires just for two non-empty,
                // different passwords; e.g. "abc1" and "abc2" stop here and nothing is sent.
                if (!password.equals(passwordConfirm)) {
                    ToastUtil.showToast(context, "两次密码输入不一致！");
                    break;
                }
                submitNewPassword();
                break;
            }
        }
    }
}
