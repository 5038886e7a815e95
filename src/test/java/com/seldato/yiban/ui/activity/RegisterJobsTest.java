/*
 * Drives the registration screens and the forgotten-password screen end to end against the test
 * server from AppTestBase, typing into fields, clicking buttons and waiting for the toasts the
 * screens raise. The first-step test covers the taken-number, captcha, SMS-code and password
 * checks and ends with the RegisterInfo handed on in extra "01". The second-step test builds that
 * RegisterInfo itself, so it runs alone, then walks the province and city pickers and logs in.
 * Logging in reuses the AccountJobsTest helpers.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;
import com.seldato.yiban.entity.ProvinceInfo;
import com.seldato.yiban.entity.RegisterInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static com.seldato.yiban.ui.activity.AccountJobsTest.logIn;
import static com.seldato.yiban.ui.activity.AccountJobsTest.screen;
import static com.seldato.yiban.ui.activity.AccountJobsTest.waitForAddWatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering in two steps with the region picked, and a forgotten password. */
public class RegisterJobsTest extends AppTestBase {
    /**
     * A number no test adds to the server beforehand, so it is free to register; MOBILE is the one
     * the tests add as already taken.
     */
    private static final String NEW_MOBILE = "13900000002";

    /** Waits for the captcha picture (100 x 40) that the screen fetched from the server. */
    private static void waitForCaptcha(ImageView button) {
        // The wait ends only once the drawable is a BitmapDrawable whose bitmap is 100 pixels
        // wide; the height is not checked.
        waitFor(() -> button.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) button.getDrawable()).getBitmap().getWidth() == 100);
    }

    @Test
    public void registerFirstStep() {
        server.addUser(MOBILE, PASSWORD, "妈妈", "mama@example.com");
        RegisterActivity register = start(RegisterActivity.class);
        waitForCaptcha(register.imageCodeBtn);
        // Focus goes to the number field first, so moving it to the captcha field triggers the
        // number check, which clears the field and raises the already-registered toast.
        register.mobileEdt.requestFocus();
        type(register, R.id.mobile_num_edt, MOBILE);
        register.findViewById(R.id.image_code_edt).requestFocus();
        waitForToast("该手机号已经被注册过了！");
        assertEquals("", text(register, R.id.mobile_num_edt));

        type(register, R.id.mobile_num_edt, NEW_MOBILE);
        type(register, R.id.image_code_edt, "0000");
        click(register, R.id.identify_code_btn);
        waitForToast("图片验证码错误！");
        type(register, R.id.image_code_edt, server.captchaText());
        click(register, R.id.identify_code_btn);
        waitForToast("验证码已发送！");
        // During the countdown the label carries the remaining seconds in brackets and the button
        // stays disabled.
        waitFor(() -> text(register, R.id.identify_code_btn).matches("获取验证码\\(\\d+\\)"));
        assertFalse(register.identifyCodeBtn.isEnabled());
        // Zeroing the screen's countdown cuts the wait short, so the button gets back its plain
        // label and is enabled again without waiting out the real count.
        register.countdownSeconds = 0;
        waitFor(register.identifyCodeBtn::isEnabled);
        assertEquals("获取验证码", text(register, R.id.identify_code_btn));

        // lastSmsCode reads the code the server recorded as sent to this number.
        type(register, R.id.identify_code_edt, server.lastSmsCode(NEW_MOBILE));
        type(register, R.id.password_edt, "pass1");
        type(register, R.id.password_confirm_edt, "pass2");
        click(register, R.id.next_step_btn);
        waitForToast("两次密码输入不相同！");
        // A password mismatch must keep the screen from moving to the second step, so no activity
        // has been started.
        assertNull(shadowOf(register).getNextStartedActivity());
        type(register, R.id.password_confirm_edt, "pass1");
        click(register, R.id.next_step_btn);
        RegisterInfo info = (RegisterInfo) nextStarted(register).getSerializableExtra("01");
        assertEquals(NEW_MOBILE, info.getMobileNum());
        assertEquals(server.lastSmsCode(NEW_MOBILE), info.getIdentifyCode());
        assertEquals("pass1", info.getPassword());
    }

    @Test
    public void registerSecondStepThenLogin() throws IOException {
        // The captcha and SMS code are requested directly over HTTP, passing refreshCode's obj
        // back as codePath, so the server holds a code for NEW_MOBILE without driving the first
        // screen.
        String captcha = JSON.parseObject(post("refreshCode", "")).getString("obj");
        post("sendCode", "phoneNum=" + NEW_MOBILE + "&codePath=" + captcha + "&imgCode=" + server.captchaText());
        RegisterInfo info = new RegisterInfo();
        info.setMobileNum(NEW_MOBILE);
        info.setIdentifyCode(server.lastSmsCode(NEW_MOBILE));
        info.setPassword("pass1");
        // Built through a controller rather than start() because the city picker's answer is
        // delivered later with controller.newIntent.
        ActivityController<RegisterPersonalInfoActivity> controller = Robolectric.buildActivity(
                RegisterPersonalInfoActivity.class, new Intent().putExtra("01", info)).setup();
        RegisterPersonalInfoActivity personal = controller.get();
        // An all-digit nickname is refused before the e-mail check is reached.
        type(personal, R.id.name_edt, "12345");
        click(personal, R.id.complete_btn);
        waitForToast("昵称不能为纯数字！");
        type(personal, R.id.name_edt, "小明妈妈");
        type(personal, R.id.email_edt, "mama@example");
        click(personal, R.id.complete_btn);
        waitForToast("请输入正确格式的邮件地址！");
        type(personal, R.id.email_edt, "mama@example.com");

        click(personal, R.id.address_btn);
        AddressProvinceActivity provinces = start(AddressProvinceActivity.class, nextStarted(personal));
        waitFor(() -> provinces.provinceListView.getAdapter() != null);
        // Position 1 of the province list is 江苏省, whose ProvinceInfo the city screen then
        // receives.
        provinces.provinceListView.performItemClick(null, 1, 1);
        Intent cityIntent = nextStarted(provinces);
        assertEquals("江苏省", ((ProvinceInfo) cityIntent.getSerializableExtra("01")).getRegionName());
        AddressCityActivity cities = start(AddressCityActivity.class, cityIntent);
        ListView cityList = cities.findViewById(R.id.city_lv);
        // Picking a city finishes the city screen and starts the personal screen again; delivering
        // that intent with newIntent puts province and city together on the address button.
        cityList.performItemClick(null, 2, 2);
        assertTrue(cities.isFinishing());
        controller.newIntent(nextStarted(cities));
        assertEquals("江苏省苏州市", text(personal, R.id.address_btn));

        click(personal, R.id.complete_btn);
        waitForToast("注册完成请重新登录！");
        // After registering the screen sends the user to LoginActivity; logging in there with the
        // new number and password proves the account exists.
        Intent back = nextStarted(personal);
        assertEquals(LoginActivity.class.getName(), screen(back));
        waitForAddWatch(logIn(start(LoginActivity.class, back), NEW_MOBILE, "pass1"));
    }

    @Test
    public void forgottenPasswordThenLogin() {
        // The account must exist on the server for the reset code to be sent.
        server.addUser(MOBILE, PASSWORD, "妈妈", "mama@example.com");
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        waitForCaptcha(forget.imageCodeButton);
        type(forget, R.id.phone_edt, MOBILE);
        type(forget, R.id.image_code_edt, server.captchaText());
        click(forget, R.id.gain_identify_code_btn);
        waitForToast("验证码已发送！");
        // Here the disabled button, not its label, marks that the countdown began.
        waitFor(() -> !forget.getCodeButton.isEnabled());
        forget.countdownSeconds = 0;
        waitFor(forget.getCodeButton::isEnabled);
        type(forget, R.id.identify_code_edt, server.lastSmsCode(MOBILE));
        type(forget, R.id.password_edt, "newpass");
        type(forget, R.id.password_confirm_edt, "newpas");
        click(forget, R.id.confirm_btn);
        waitForToast("两次密码输入不一致！");
        type(forget, R.id.password_confirm_edt, "newpass");
        click(forget, R.id.confirm_btn);
        waitForToast("密码重置成功！");
        // A successful reset closes the screen; logging in with the new password then proves the
        // change reached the server.
        assertTrue(forget.isFinishing());
        waitForAddWatch(logIn(start(LoginActivity.class), MOBILE, "newpass"));
    }
}
