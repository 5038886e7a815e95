/*
 * Checks the shared rules beneath the screens: how NetworkRequest and ResponseCallback route an
 * answer to the consumer or to a toast, how a stale login token logs the user out, the PhoneUtils
 * format checks, date formatting in the device zone, the date picker's day count, the question
 * list file, storing watch and location data in preferences, and ViewValidator's empty-field
 * check. Most tests start a LoginActivity only to have an activity to pass in.
 */
package com.seldato.yiban.util;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;
import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.BaseResponse;
import com.seldato.yiban.entity.CheckViewBean;
import com.seldato.yiban.entity.MobileExistResponse;
import com.seldato.yiban.entity.QaInfo;
import com.seldato.yiban.entity.RealLocationInfo;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.activity.LoginActivity;
import com.seldato.yiban.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {
    /**
     * Prefix joined to each path in send.
     */
    private static final String URL = "http://www.app-server.example/";

    /** Sends as the screens do and idles until the loading dialog is gone; returns what reached the consumer. */
    private static Object send(LoginActivity activity, String path, boolean toast, String... form) {
        RequestParams params = new RequestParams();
        // form holds names and values in turn, so its length must be even; with an odd length
        // form[i + 1] runs past the end.
        for (int i = 0; i < form.length; i += 2) {
            params.addBodyParameter(form[i], form[i + 1]);
        }
        // The list carries the consumer's argument out of the anonymous class; null is returned
        // when the consumer was never called.
        List<Object> got = new ArrayList<>();
        NetworkRequest.sendRequest(activity, URL + path, params, MobileExistResponse.class, toast,
                new ObjectConsumer() {
                    @Override
                    public void accept(Object object) {
                        got.add(object);
                    }
                });
        // sendRequest shows a loading dialog at once; its closing marks the request as finished,
        // whichever way it ended.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        return got.isEmpty() ? null : got.get(0);
    }

    @Test
    public void resultCodesAndFailures() {
        server.addUser(MOBILE, PASSWORD, "妈妈", "mama@example.com");
        LoginActivity activity = start(LoginActivity.class);
        // A registered number gives obj 1 in the parsed MobileExistResponse.
        assertEquals(1, ((MobileExistResponse) send(activity, "isMobileRegisted", true, "phoneNum", MOBILE)).getObj());
        // A failing result never reaches the consumer, and with toast false nothing is shown.
        assertNull(send(activity, "login", false, "phoneNum", MOBILE, "password", "wrong"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // An unknown path also yields nothing and, even with toast true, no toast.
        assertNull(send(activity, "noSuchPath", true));
        assertNull(ShadowToast.getTextOfLatestToast());
        // With toast true the server's failure message is shown.
        assertNull(send(activity, "login", true, "phoneNum", MOBILE, "password", "wrong"));
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        // onFailure is called directly with a constructed HttpException, so the
        // network-unavailable toast is checked without a real connection failing.
        new ResponseCallback(Dialogs.createLoadingDialog(activity), activity, new ObjectConsumer(),
                BaseResponse.class, false).onFailure(new HttpException(0, "refused"), "refused");
        assertEquals("网络连接不可用！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staleTokenLogsOut() {
        loggedIn();
        prefs.putString("loginToken", "stale");
        // Two screens are open so the test can see the logout finish both, not only the one that
        // sent the request.
        LoginActivity first = start(LoginActivity.class);
        LoginActivity current = start(LoginActivity.class);
        // The stale token is refused: the callback clears isLogin and loginToken, opens
        // LoginActivity and toasts that the login expired.
        assertNull(send(current, "getMessage", false));
        assertFalse(prefs.getBoolean("isLogin", true));
        assertEquals("", prefs.getString("loginToken", null));
        assertEquals(LoginActivity.class.getName(), nextStarted(current).getComponent().getClassName());
        assertTrue(current.isFinishing() && first.isFinishing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneChecks() {
        // Eleven digits starting with 1 pass; a leading 2, ten or twelve digits, a letter and null
        // fail.
        assertTrue(PhoneUtils.isValidPhone("13800000001"));
        for (String bad : new String[] {"23800000001", "1380000000", "138000000012", "1380000000a", null}) {
            assertFalse(bad, PhoneUtils.isValidPhone(bad));
        }
        // IMEIs must be exactly 15 digits: 14, 16 and a trailing letter fail.
        assertTrue(PhoneUtils.isValidImei("867530900000001"));
        for (String bad : new String[] {"86753090000000", "8675309000000012", "86753090000000x", null}) {
            assertFalse(bad, PhoneUtils.isValidImei(bad));
        }
        // Leading zeros pass; the empty string, a sign and a decimal point do not.
        assertTrue(PhoneUtils.isAllDigits("0123"));
        for (String bad : new String[] {"", "-1", "1.5", "12a", null}) {
            assertFalse(bad, PhoneUtils.isAllDigits(bad));
        }
        assertTrue(PhoneUtils.isEmail("mama.li+1@mail.example.cn"));
        for (String bad : new String[] {"mama@example", "@example.com", "mama example.com", "mama@.com", null}) {
            assertFalse(bad, PhoneUtils.isEmail(bad));
        }
    }

    @Test
    public void datesInDeviceZone() {
        TimeZone saved = TimeZone.getDefault();
        // Fixing GMT+08:00 makes the expected strings independent of the machine's zone; finally
        // puts the old default back for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // In GMT+08:00 local midnight of 1970-01-02 is 16 hours after the epoch, so 57,600,000
            // ms is that day's first instant and one millisecond less is still 1970-01-01.
            assertEquals("1970-01-01", PhoneUtils.formatDate(16 * 3600000L - 1));
            assertEquals("1970-01-02", PhoneUtils.formatDate(16 * 3600000L));
            // formatTimestamp takes milliseconds as a string: 0 is 08:00 local, and 951839999000
            // is 15:59:59 UTC, the last second of leap day 2000-02-29 locally.
            assertEquals("1970-01-01 08:00:00", AppUtils.formatTimestamp("0"));
            assertEquals("2000-02-29 23:59:59", AppUtils.formatTimestamp("951839999000"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** Sets the wheel's item and ends a drag on it, as a finger lifted there would. */
    private static void drag(WheelView wheel, int index) {
        // The down and up events end a drag at the set item, which is what the test relies on for
        // the picker to act on the new value.
        wheel.setCurrentItem(index);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void datePickerDayCount() {
        Dialogs.showDatePickerDialog(start(LoginActivity.class), date -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView year = dialog.findViewById(R.id.year);
        WheelView month = dialog.findViewById(R.id.month);
        WheelView day = dialog.findViewById(R.id.day);
        assertEquals(31, day.getViewAdapter().getItemsCount());
        // Year index is year minus 1971: 1972 is a leap year, so February (month index 1) has 29
        // days; in 1973 it has 28; April (index 3) has 30 and December (index 11) 31.
        drag(year, 1972 - 1971);
        drag(month, 1);
        assertEquals(29, day.getViewAdapter().getItemsCount());
        drag(year, 1973 - 1971);
        assertEquals(28, day.getViewAdapter().getItemsCount());
        drag(month, 3);
        assertEquals(30, day.getViewAdapter().getItemsCount());
        drag(month, 11);
        assertEquals(31, day.getViewAdapter().getItemsCount());
    }

    @Test
    public void qaListTriplets() {
        List<QaInfo> qa = FileUtils.loadQaList(start(LoginActivity.class));
        // Five entries, each split into index, question and answer; the index is kept as a bare
        // string without the dot the list screen shows.
        assertEquals(5, qa.size());
        assertEquals("1", qa.get(0).getIndex());
        assertEquals("如何绑定手表？", qa.get(0).getQuestion());
        assertTrue(qa.get(0).getAnswer().startsWith("在首页进入“绑定手表”"));
        assertEquals("5", qa.get(4).getIndex());
    }

    @Test
    public void watchAndLocationStored() {
        WatchInfo watch = new WatchInfo();
        watch.setAvatar("kid.png");
        watch.setPhoneNo("13900000002");
        watch.setNickname("小明");
        watch.setHobby("画画");
        watch.setHeight(120);
        watch.setWeight(25);
        watch.setAge(7);
        watch.setFirmwareNo("FW-1");
        watch.setImeiNo("867530900000001");
        // Saving writes every field and also the plain keys watchImei and childPhotoUrl.
        AppUtils.saveWatchInfo(watch, prefs);
        WatchInfo read = AppUtils.readWatchInfo(prefs);
        assertEquals(Arrays.asList("kid.png", "13900000002", "小明", "画画", 120, 25, 7, "FW-1", "867530900000001"),
                Arrays.asList(read.getAvatar(), read.getPhoneNo(), read.getNickname(), read.getHobby(),
                        read.getHeight(), read.getWeight(), read.getAge(), read.getFirmwareNo(), read.getImeiNo()));
        // the keys that other screens read directly
        assertEquals("867530900000001", prefs.getString("watchImei", ""));
        assertEquals("kid.png", prefs.getString("childPhotoUrl", ""));

        RealLocationInfo location = new RealLocationInfo();
        location.setLatitude("39.9");
        location.setLongitude("116.4");
        location.setAddress("北京");
        location.setTime("1400000000000");
        // Location values are stored and read back as strings, the time included.
        AppUtils.saveRealLocation(location, prefs);
        RealLocationInfo at = AppUtils.readRealLocation(prefs);
        assertEquals(Arrays.asList("39.9", "116.4", "北京", "1400000000000"),
                Arrays.asList(at.getLatitude(), at.getLongitude(), at.getAddress(), at.getTime()));
        // an empty one, as the login stores, clears it
        AppUtils.saveRealLocation(new RealLocationInfo(), prefs);
        // A fresh RealLocationInfo reads back with an empty latitude, not null.
        assertEquals("", AppUtils.readRealLocation(prefs).getLatitude());
    }

    @Test
    public void checkAllFilledStopsAtFirstEmpty() {
        LoginActivity activity = start(LoginActivity.class);
        TextView name = new TextView(activity), mail = new TextView(activity), code = new TextView(activity);
        name.setText("妈妈");
        List<CheckViewBean> views = Arrays.asList(new CheckViewBean(name, "请输入昵称"),
                new CheckViewBean(mail, "请输入邮箱"), new CheckViewBean(code, "请输入验证码"));
        // Checking stops at the first empty view and toasts its message, so the code field's
        // message never shows.
        assertFalse(ViewValidator.checkAllFilled(activity, views));
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        mail.setText("mama@example.com");
        code.setText("1234");
        // Clearing the recorded toasts lets the null check below show that a passing check raises
        // no toast.
        ShadowToast.reset();
        assertTrue(ViewValidator.checkAllFilled(activity, views));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
