/*
 * Exercises standalone screens: two offline map lists, the question list, creating and unlocking a
 * gesture pattern, the province and city picker, and the child-info screen. Rows are read by
 * asking a list's adapter to build the view for a position, so checks do not depend on what the
 * list has laid out. Gestures reach LockPatternView as synthetic touch events through draw, and
 * the saved pattern is then checked with PatternStorage. The background unlock test fakes the
 * app's process state through the shadow ActivityManager.
 */
package com.seldato.yiban.ui.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;
import com.seldato.yiban.widget.lockpattern.Cell;
import com.seldato.yiban.widget.lockpattern.LockPatternView;
import com.seldato.yiban.widget.lockpattern.PatternStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline maps, questions and answers, the gesture password, the address picker, the child info. */
public class ToolJobsTest extends AppTestBase {

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so it reflects the adapter's data
     * at call time, even for positions not on screen.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(ListView list, int position) {
        // Passes the built row as the clicked view, for listeners that read it, then idles so the
        // click's follow-up work has run before the caller checks anything.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** Drags a finger across the dots given by index (row * 3 + column) on a 300 x 300 view. */
    static void draw(LockPatternView view, int... dots) {
        // Laying the view out at 300 x 300 gives each dot of the 3 x 3 grid a 100-pixel cell,
        // centred at 50, 150 and 250.
        view.layout(0, 0, 300, 300);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The first dot presses and the rest move; dot 5, for example, is column 5 % 3 = 2 and
            // row 5 / 3 = 1, so the touch lands at x = 250, y = 150.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    50 + dots[i] % 3 * 100, 50 + dots[i] / 3 * 100, 0));
        }
        // The finger lifts over the last dot, which ends the drawing.
        int last = dots[dots.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                50 + last % 3 * 100, 50 + last / 3 * 100, 0));
        idle();
    }

    @Test
    public void offlineMapGroupsCitiesAndDownloadInstalled() {
        OffLineMapNewActivity maps = start(OffLineMapNewActivity.class);
        ExpandableListView list = maps.findViewById(R.id.map_lv);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Six groups in all; the first four are checked by name, then 安徽省 and 江苏省, where a
        // province's first child repeats its own name before its cities.
        assertEquals(6, adapter.getGroupCount());
        assertEquals(Arrays.asList("概要图", "直辖市", "港澳", "安徽省"), Arrays.asList(adapter.getGroup(0),
                adapter.getGroup(1), adapter.getGroup(2), adapter.getGroup(3)));
        assertEquals(4, adapter.getChildrenCount(1));
        assertEquals("安徽省", adapter.getChild(3, 0));
        assertEquals("合肥市", adapter.getChild(3, 1));
        assertEquals("江苏省", adapter.getGroup(4));
        assertEquals("南京市", adapter.getChild(4, 1));

        // The group must be expanded and laid out before a child has a flat position; the packed
        // position for group 1, child 0 is turned into that flat index for the click.
        list.expandGroup(1);
        idle();
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(null, flat, 0);
        // Child views are rebuilt on each check so the status follows the download; the next city
        // in the group keeps an empty status.
        waitFor(() -> "安装完成".equals(rowText(adapter.getChildView(1, 0, false, null, list), R.id.city_down)));
        assertEquals(View.GONE, adapter.getChildView(1, 0, false, null, list)
                .findViewById(R.id.download_btn).getVisibility());
        // The finished download leaves the city's .dat file in the map library's storage
        // directory.
        assertTrue(new File(MapsInitializer.sdcardDir, "北京市.dat").isFile());
        assertEquals("", rowText(adapter.getChildView(1, 1, false, null, list), R.id.city_down));
    }

    @Test
    public void offlineMapListDownloadsACity() {
        OffLineMapActivity maps = start(OffLineMapActivity.class);
        ListView list = maps.findViewById(R.id.map_lv);
        assertEquals("合肥市", rowText(row(list, 0), R.id.name_tv));
        assertEquals("下载", rowText(row(list, 0), R.id.download_btn));
        // performClick returns true only when a click listener is attached, so this also checks
        // the row's button is wired.
        assertTrue(row(list, 0).findViewById(R.id.download_btn).performClick());
        // When done the button reads as downloaded and is disabled; the second row is untouched.
        waitFor(() -> "已下载".equals(rowText(row(list, 0), R.id.download_btn)));
        assertFalse(row(list, 0).findViewById(R.id.download_btn).isEnabled());
        assertTrue(new File(MapsInitializer.sdcardDir, "合肥市.dat").isFile());
        assertEquals("下载", rowText(row(list, 1), R.id.download_btn));
    }

    @Test
    public void questionsAndAnswersListed() {
        QaActivity qa = start(QaActivity.class);
        ListView list = qa.findViewById(R.id.qa_lv);
        assertEquals("常见问题", qa.titleMiddleTextView.getText().toString());
        // Only a lower bound on the count is checked, so added entries do not break the test.
        assertTrue(list.getAdapter().getCount() >= 4);
        assertEquals("1.如何绑定手表？", rowText(row(list, 0), R.id.question_tv));
        assertTrue(rowText(row(list, 0), R.id.answer_tv).startsWith("在首页进入“绑定手表”"));
        assertEquals("4.如何设置手势密码？", rowText(row(list, 3), R.id.question_tv));
    }

    @Test
    public void gestureCreatedAfterTooShortAndMismatch() {
        CreateLockPatternActivity create = start(CreateLockPatternActivity.class);
        assertEquals("绘制解锁图案", text(create, R.id.gesturepwd_create_text));
        // Three dots are fewer than the four the screen requires, so it asks again without moving
        // to the confirm step.
        draw(create.lockPatternView, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text(create, R.id.gesturepwd_create_text));
        draw(create.lockPatternView, 0, 1, 2, 5);
        assertEquals("再次绘制解锁图案", text(create, R.id.gesturepwd_create_text));
        // The mismatch keeps the first drawing: drawing 0, 1, 2, 5 again next completes the setup
        // without starting over.
        draw(create.lockPatternView, 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", text(create, R.id.gesturepwd_create_text));
        assertFalse(prefs.getBoolean("isSetGesturePassword", false));
        draw(create.lockPatternView, 0, 1, 2, 5);
        assertEquals("手势密码设置完成", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("isSetGesturePassword", false));
        PatternStorage storage = new PatternStorage(create);
        // Dots 0, 1, 2, 5 become cells (0,0), (0,1), (0,2), (1,2) as row and column, so only that
        // list matches the saved pattern.
        assertTrue(storage.checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 2))));
        assertFalse(storage.checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 1))));
        assertTrue(create.isFinishing());
    }

    @Test
    public void gestureAskedBackFromBackgroundWrongCountedRightUnlocksForgottenLogsIn() {
        loggedIn();
        // A logged-in user with a saved pattern running down the first column, dots 0, 3, 6, then
        // across to 7.
        prefs.putBoolean("isSetGesturePassword", true);
        new PatternStorage(RuntimeEnvironment.getApplication()).saveLockPattern(
                Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1)));
        ActivityController<ChildInfoActivity> screen = Robolectric.buildActivity(ChildInfoActivity.class).setup();
        // Before the process is marked as in the background, a stop and restart starts no unlock
        // screen.
        screen.pause().stop().restart().start().resume();
        idle();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // With the app's process listed as cached, the same stop and restart now starts
        // UnlockPatternActivity.
        RunningAppProcessInfo process = new RunningAppProcessInfo("com.seldato.yiban", 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        screen.pause().stop();
        screen.restart().start().resume();
        Intent toUnlock = nextStarted(screen.get());
        assertEquals(UnlockPatternActivity.class.getName(), toUnlock.getComponent().getClassName());

        UnlockPatternActivity unlock = start(UnlockPatternActivity.class, toUnlock);
        // Three dots do not match, so the counter shows four tries left and the screen stays open.
        draw(unlock.lockView, 0, 3, 6);
        assertEquals("密码错误，还可以再输入4次", text(unlock, R.id.unlock_pattern_wrongCount_tv));
        assertFalse(unlock.isFinishing());
        draw(unlock.lockView, 0, 3, 6, 7);
        assertTrue(unlock.isFinishing());

        // A fresh unlock screen from the same intent is used for the forgot path, which clears
        // both the gesture flag and the login flag and opens LoginActivity.
        UnlockPatternActivity forgot = start(UnlockPatternActivity.class, toUnlock);
        click(forgot, R.id.unlock_pattern_forget_btn);
        assertEquals(LoginActivity.class.getName(), nextStarted(forgot).getComponent().getClassName());
        assertFalse(prefs.getBoolean("isSetGesturePassword", true));
        assertFalse(prefs.getBoolean("isLogin", true));
    }

    @Test
    public void addressSelectedFromCityDatabase() {
        // The lists come from the city database: 广东省 sits at position 2, and clicking it fills
        // select.cityList with its three cities.
        SelectAddressActivity select = start(SelectAddressActivity.class);
        ListView provinces = select.findViewById(R.id.province_lv);
        assertEquals("北京市", rowText(row(provinces, 0), R.id.province_tv));
        assertEquals("广东省", rowText(row(provinces, 2), R.id.province_tv));
        clickRow(provinces, 2);
        assertEquals(3, select.cityList.getAdapter().getCount());
        assertEquals("深圳市", rowText(row(select.cityList, 1), R.id.city_tv));
        clickRow(select.cityList, 1);
        click(select, R.id.title_right_btn);
        assertTrue(select.isFinishing());
        // Pressing the title's right button returns province and city joined into one string in
        // extra "01" and closes the screen.
        assertEquals("广东省深圳市", shadowOf(select).getResultIntent().getStringExtra("01"));

        SelectAddressActivity again = start(SelectAddressActivity.class);
        ListView provinces2 = again.findViewById(R.id.province_lv);
        clickRow(provinces2, 2);
        // Picking another province after a city replaces the earlier choice: the result is 浙江省杭州市,
        // not a 广东省 city.
        clickRow(again.cityList, 2);
        clickRow(provinces2, 3);
        click(again, R.id.title_right_btn);
        assertEquals("浙江省杭州市", shadowOf(again).getResultIntent().getStringExtra("01"));
    }

    @Test
    public void childInfoScreenOpens() {
        ChildInfoActivity info = start(ChildInfoActivity.class);
        assertEquals("用户资料", text(info, R.id.title_middle_tv));
        // The left title button closes the screen.
        click(info, R.id.title_left_ibtn);
        assertTrue(info.isFinishing());
    }
}
