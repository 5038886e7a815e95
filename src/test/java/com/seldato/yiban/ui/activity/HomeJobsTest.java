/*
 * Robolectric tests of the home screen, the settings screen and the default-watch switch. Each
 * test runs as a logged-in user with two bound watches from twoWatches(). It seeds server data and
 * shared preferences, starts the screen, then checks shown texts, map markers, started intents and
 * the preferences the screen writes.
 */
package com.seldato.yiban.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home, settings and the switch of the default watch. */
public class HomeJobsTest extends AppTestBase {
    private static final String IMEI1 = "860000000000001";
    private static final String IMEI2 = "860000000000002";

    /** Binds two watches, the first (default) one with child 小明 and number 13900000001. */
    private void twoWatches() {
        loggedIn();
        // fluentPut returns the same map, so the calls chain; only the first watch gets an age,
        // which home shows as 8岁.
        server.addWatch(MOBILE, IMEI1, "13900000001", "2").fluentPut("nickname", "小明").fluentPut("age", 8);
        server.addWatch(MOBILE, IMEI2, "13900000002", "2").fluentPut("nickname", "小红");
    }

    /** The view of a list row as the list shows it. */
    static View row(ListView list, int position) {
        // Unlike the adapter-built rows in other tests, this returns the list's laid-out child, so
        // a click reaches the CheckBox the screen really shows; it is null when the row is not
        // laid out.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void homeShowsDefaultChildLocationUnreadAndOpensTiles() {
        twoWatches();
        // One message reported for MOBILE makes the unread counter show 1.
        server.reportMessage(MOBILE, "3", "请来接我。");
        // The three location preferences alone feed the single home map marker, its title and its
        // latitude.
        prefs.putString("real_location_latitude", "39.9");
        prefs.putString("real_location_longitude", "116.4");
        prefs.putString("real_location_address", "学校门口");
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> text(home, R.id.user_name_tv).equals("小明"));
        assertEquals("8岁", text(home, R.id.user_age_tv));
        waitFor(() -> text(home, R.id.message_count_tv).equals("1"));
        assertEquals(View.VISIBLE, home.messageCountView.getVisibility());
        List<Marker> markers = ((MapView) home.findViewById(R.id.map_mv)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("学校门口", markers.get(0).getTitle());
        assertEquals(39.9, markers.get(0).getPosition().latitude, 1e-6);

        // tiles and screens are parallel arrays, and tile i must start screens[i]. Both the
        // personal-centre tile and the bind-watch tile lead to WatchListActivity.
        int[] tiles = {R.id.personal_center_layout, R.id.activity_track_layout, R.id.focus_area_layout,
                R.id.message_center_layout, R.id.add_family_layout, R.id.short_message_layout,
                R.id.map_layout, R.id.bind_watch_layout, R.id.community_layout, R.id.settings_layout};
        Class<?>[] screens = {WatchListActivity.class, ActivityTrackActivity.class,
                FocusPersonListActivity.class, MessageCenterActivity.class, FamilyPersonListActivity.class,
                MessageTemplateActivity.class, RealLocationActivity.class, WatchListActivity.class,
                CommunityActivity.class, SettingsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
        // The dial tile calls the default child's number; the check accepts either ACTION_CALL or
        // ACTION_DIAL.
        click(home, R.id.dial_layout);
        Intent dial = nextStarted(home);
        assertTrue(Intent.ACTION_CALL.equals(dial.getAction()) || Intent.ACTION_DIAL.equals(dial.getAction()));
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void settingsShowWatchAndSwitchGestureAndLogOut() {
        twoWatches();
        // A battery report of 80 must show both as the 80% text and as the seek bar's progress.
        server.reportBattery(IMEI1, 80);
        prefs.putString("watchImei", IMEI1);
        prefs.putBoolean("isSetGesturePassword", true);
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals(IMEI1, text(settings, R.id.mobile_hardware_tv));
        assertEquals("V1.0", text(settings, R.id.software_version_tv));
        waitFor(() -> text(settings, R.id.terminal_state_percent_tv).equals("80%"));
        assertEquals(80, ((SeekBar) settings.findViewById(R.id.terminal_state_sb)).getProgress());

        assertEquals(View.VISIBLE, settings.lockScreenEditBtn.getVisibility());
        // Turning the lock toggle off clears isSetGesturePassword and makes the edit button
        // INVISIBLE, which keeps its space in the layout.
        settings.findViewById(R.id.lock_screen_indicator_tb).performClick();
        assertFalse(prefs.getBoolean("isSetGesturePassword", true));
        assertEquals(View.INVISIBLE, settings.lockScreenEditBtn.getVisibility());

        click(settings, R.id.exit_account_layout);
        // Cancel in the logout dialog leaves isLogin true; only confirm logs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(prefs.getBoolean("isLogin", false));
        click(settings, R.id.exit_account_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertFalse(prefs.getBoolean("isLogin", true));
        // Logout stores an empty token rather than removing the key, so the null default is not
        // returned.
        assertEquals("", prefs.getString("loginToken", null));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void switchMakesAnotherWatchTheDefault() {
        twoWatches();
        prefs.putString("real_location_address", "学校门口");
        SwitchWatchActivity switcher = start(SwitchWatchActivity.class);
        ListView list = switcher.findViewById(R.id.area_lv);
        // getChildCount counts laid-out rows, so 2 means both watches are on screen.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.status_cb)).isChecked());
        // Clicking the second row's checkbox makes that watch the default. The preferences then
        // get its IMEI and nickname, and the stored address is cleared.
        row(list, 1).findViewById(R.id.status_cb).performClick();
        waitForToast("切换成功！");
        assertEquals(IMEI2, prefs.getString("watchImei", ""));
        assertEquals("小红", prefs.getString("childUserName", ""));
        assertEquals("", prefs.getString("real_location_address", ""));

        // A new switch screen reads the default again and must check row 1 only.
        Activity again = start(SwitchWatchActivity.class);
        ListView list2 = again.findViewById(R.id.area_lv);
        waitFor(() -> list2.getChildCount() == 2);
        assertFalse(((CheckBox) row(list2, 0).findViewById(R.id.status_cb)).isChecked());
        assertTrue(((CheckBox) row(list2, 1).findViewById(R.id.status_cb)).isChecked());
    }
}
