/*
 * First step of registration: collects the mobile number, image captcha, SMS code and the password
 * twice. onCreate creates the RegisterInfo, the countdown handler and a focus listener on the
 * phone field, then requests the first image captcha. Requesting an SMS code needs a valid phone
 * number, a non-null imageIdentifyCode and typed captcha text. Next step checks that every field
 * is filled and that the two passwords match, copies the values into registerInfo and passes it to
 * RegisterPersonalInfoActivity. The other server call checks whether the mobile number is already
 * registered.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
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
import com.seldato.yiban.entity.CheckViewBean;
import com.seldato.yiban.entity.ImageIdentifyCodeResponse;
import com.seldato.yiban.entity.MobileExistResponse;
import com.seldato.yiban.entity.RegisterInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.util.NetworkRequest;
import com.seldato.yiban.util.PhoneUtils;
import com.seldato.yiban.util.ViewValidator;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册第一步(输入手机号，验证码)
 */
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.mobile_num_edt)
    EditText mobileEdt;

    @ViewInject(R.id.image_code_edt)
    private EditText imageCodeEdt;
    @ViewInject(R.id.image_code_ibtn)
    ImageButton imageCodeBtn;
    @ViewInject(R.id.identify_code_edt)
    private EditText identifyCodeEdt;
    @ViewInject(R.id.identify_code_btn)
    Button identifyCodeBtn;

    @ViewInject(R.id.password_edt)
    private EditText passwordEdt;
    @ViewInject(R.id.password_confirm_edt)
    private EditText passwordConfirmEdt;

    private RegisterInfo registerInfo;

    Handler handler;
    BitmapUtils bitmapUtils;

    /**
     * Latest captcha response; its obj is sent as codePath. While it is null, the SMS-code request
     * is blocked.
     */
    ImageIdentifyCodeResponse imageIdentifyCode;
    /**
     * Starts at 60 and is package-visible, like handler and identifyCodeBtn.
     */
    int countdownSeconds = 60;

    private boolean checkInputs() {
        List<CheckViewBean> checkViews = new ArrayList<CheckViewBean>();
        checkViews.add(new CheckViewBean(mobileEdt, "请输入手机号"));
        checkViews.add(new CheckViewBean(identifyCodeEdt, "请输入验证码"));
        checkViews.add(new CheckViewBean(passwordEdt, "请输入密码"));
        checkViews.add(new CheckViewBean(passwordConfirmEdt, "请确认密码"));
        // Checks the field and message pairs in the listed order; the image-code field is not
        // among them.
        return ViewValidator.checkAllFilled(context, checkViews);
    }

    final void checkMobileExists() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNum", mobileEdt.getText().toString());
        // The reply is parsed as a MobileExistResponse and passed to MobileExistCallback.
        NetworkRequest.sendRequest(context, "http://www.app-server.example/isMobileRegisted", params, MobileExistResponse.class, new MobileExistCallback(this));
    }

    private void refreshImageCode() {
        RequestParams params = new RequestParams();
        // Sends no parameters; each call asks for a new captcha.
        NetworkRequest.sendRequest(context, "http://www.app-server.example/refreshCode", params, ImageIdentifyCodeResponse.class, new RegisterCaptchaCallback(this));
    }

    private void sendIdentifyCode() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNum", mobileEdt.getText().toString());
        params.addBodyParameter("imgCode", imageCodeEdt.getText().toString());
        // codePath links the typed image code to the captcha the server issued.
        params.addBodyParameter("codePath", imageIdentifyCode.getObj());
        NetworkRequest.sendRequest(context, "http://www.app-server.example/sendCode", params, BaseResponse.class, new RegisterSendCodeCallback(this));
    }

    @Override
    @OnClick({R.id.next_step_btn, R.id.identify_code_btn, R.id.image_code_ibtn})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next_step_btn:
                if (checkInputs()) {
                    // The passwords are compared only after every required field has been filled.
                    if (!passwordEdt.getText().toString().equals(passwordConfirmEdt.getText().toString())) {
                        ToastUtil.showToast(context, "两次密码输入不相同！");
                        return;
                    }

                    registerInfo.setMobileNum(mobileEdt.getText().toString());
                    registerInfo.setIdentifyCode(identifyCodeEdt.getText().toString());
                    registerInfo.setPassword(passwordEdt.getText().toString());

                    Intent intent = new Intent(context, RegisterPersonalInfoActivity.class);
                    // The same registerInfo object is reused, so each tap overwrites its mobile,
                    // code and password before it is passed under the key "01".
                    intent.putExtra("01", registerInfo);
                    startActivity(intent);
                }
                break;
            case R.id.identify_code_btn:
                // Checks run in order: phone format, then a captcha response and typed captcha
                // text, and only then is the code sent.
                if (!PhoneUtils.isValidPhone(mobileEdt.getText().toString())) {
                    ToastUtil.showToast(context, getString(R.string.please_input_right_phone_num));
                } else if (imageIdentifyCode == null || TextUtils.isEmpty(imageCodeEdt.getText().toString())) {
                    ToastUtil.showToast(context, "请输入图片验证码！");
                } else {
                    sendIdentifyCode();
                }
                break;
            case R.id.image_code_ibtn:
                refreshImageCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        titleMiddleTextView.setText(R.string.register);

        registerInfo = new RegisterInfo();
        handler = new RegisterCountdownHandler(this);

        mobileEdt.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
        bitmapUtils = BitmapLoader.getBitmapUtils(context);
        // A captcha is requested at start so that one is ready before the user asks for an SMS
        // code.
        refreshImageCode();
    }

}
