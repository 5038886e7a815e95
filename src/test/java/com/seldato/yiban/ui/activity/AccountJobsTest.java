/*
 * Drives the start, guide, login, password and session screens under Robolectric against the
 * server that AppTestBase starts. Each test checks which screen a step opens and which toast it
 * shows. The helpers here type into fields and wait for screens. loggedIn() and prefs let a test
 * begin logged in and check what a screen stored.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, guide, login, modifying the password, and a login elsewhere. */
public class AccountJobsTest extends AppTestBase {

    static String screen(Intent intent) {
        // Full class name, compared with Class.getName() in the asserts.
        return intent.getComponent().getClassName();
    }

    /** Logs in on the login screen and returns it. */
    static LoginActivity logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.username_edt, mobile);
        type(login, R.id.password_edt, password);
        click(login, R.id.login_btn);
        return login;
    }

    /** Waits for the login screen to start AddWatchActivity for result 1, as it does with no watch. */
    static void waitForAddWatch(LoginActivity login) {
        IntentForResult[] next = new IntentForResult[1];
        // The login screen starts this screen for a result, so only the shadow's for-result queue
        // shows it.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
        assertEquals(AddWatchActivity.class.getName(), screen(next[0].intent));
        assertEquals(1, next[0].requestCode);
        // Emptied so a later nextStarted call sees only a screen started after this point.
        clearStarted();
    }

    private String afterSplash() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // The splash is expected to last about two seconds: nothing is started at 1900 ms, and by
        // 2100 ms the next screen is started and the splash is finishing.
        idleFor(1900);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        idleFor(200);
        assertTrue(welcome.isFinishing());
        return screen(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void startGoesToGuideThenLoginThenHome() {
        // The first launch is expected to reach the guide and a second one the login screen; after
        // loggedIn() stores a session, a launch reaches HomeActivity.
        assertEquals(GuideActivity.class.getName(), afterSplash());
        assertEquals(LoginActivity.class.getName(), afterSplash());
        loggedIn();
        assertEquals(HomeActivity.class.getName(), afterSplash());
    }

    @Test
    public void guidePagesEnterLogin() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        idle();
        // Reads the indicator's currentPage field to check that the pager's page change reached
        // it.
        assertEquals(2, (int) ReflectionHelpers.getField(guide.findViewById(R.id.guide_cpi), "currentPage"));
        // Takes the pager's last child as the third page, the one that carries the enter button.
        View enter = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btn_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertTrue(enter.performClick());
        assertEquals(LoginActivity.class.getName(), screen(nextStarted(guide)));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginRefusesThenGoesToAddWatchOrHome() {
        server.addUser(MOBILE, PASSWORD, "妈妈", "mama@example.com");
        LoginActivity login = start(LoginActivity.class);
        // An empty form is refused before the server is asked; a wrong password then gets the
        // server's refusal.
        click(login, R.id.login_btn);
        waitForToast("请输入用户名");
        logIn(login, MOBILE, "wrong");
        waitForToast("密码错误！");
        logIn(login, MOBILE, PASSWORD);
        waitForAddWatch(login);
        assertEquals(MOBILE, prefs.getString("mobileNumber", ""));
        assertTrue(prefs.getString("loginToken", "").length() > 0);

        // With a watch bound to the account, the same login goes to HomeActivity instead of
        // AddWatchActivity.
        server.addWatch(MOBILE, "861234567890123", "13900000009", "妈妈");
        login = logIn(start(LoginActivity.class), MOBILE, PASSWORD);
        assertEquals(HomeActivity.class.getName(), screen(nextStarted(login)));
        assertTrue(login.isFinishing());
    }

    @Test
    public void modifyPassword() throws IOException {
        loggedIn();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        type(modify, R.id.old_password_edt, PASSWORD);
        type(modify, R.id.new_password_edt, "newpass");
        // The confirmation differs from the new password by one letter, so the mismatch toast
        // comes first.
        type(modify, R.id.confirm_password_edt, "newpas");
        click(modify, R.id.confirm_btn);
        waitForToast("确认密码和新密码不相同，请重新输入！");
        type(modify, R.id.confirm_password_edt, "newpass");
        click(modify, R.id.confirm_btn);
        waitForToast("密码修改成功！");
        assertTrue(modify.isFinishing());
        // Logging in straight to the server with the new password proves the change was stored
        // there, result 0 marking success.
        assertTrue(post("login", "phoneNum=" + MOBILE + "&password=newpass").contains("\"result\":0"));
    }

    @Test
    public void loginElsewhereLogsOut() throws IOException {
        loggedIn();
        // A second login from outside is expected to make the token saved by loggedIn() fail on
        // the watch list's first request.
        post("login", "phoneNum=" + MOBILE + "&password=" + PASSWORD);
        WatchListActivity watches = start(WatchListActivity.class);
        waitForToast("登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), screen(nextStarted(watches)));
        assertTrue(watches.isFinishing());
        // Logging out is expected to clear the saved token and the login flag.
        assertEquals("", prefs.getString("loginToken", "x"));
        assertTrue(!prefs.getBoolean("isLogin", true));
    }
}
