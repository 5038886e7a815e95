/*
 * Robolectric tests of the map screens: real-time location, the activity track, the focus-person
 * list, and adding, editing and deleting focus areas. watchBound() seeds one watch and stores its
 * IMEI as the default. Positions and areas are seeded through the server object or posted with
 * userPost(). Results are read back from map markers, text views, adapter rows and getArea
 * replies. Each child screen starts with the intent its parent produced, and the parent is made to
 * refresh by calling receiveResult with RESULT_OK.
 */
package com.seldato.yiban.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;
import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;
import com.seldato.yiban.entity.FocusAreaInfo;
import com.seldato.yiban.entity.WatchInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-time location, activity track and focus areas, on the map. */
public class MapJobsTest extends AppTestBase {
    private static final String IMEI = "861234567890123";
    /**
     * Report time in epoch milliseconds; later reports use T1 + 60000 and T1 + 120000.
     */
    private static final long T1 = 1700000000000L;

    /** A logged-in user with a bound watch, stored as the home screen stores the default one. */
    private void watchBound() {
        loggedIn();
        server.addWatch(MOBILE, IMEI, "13900000002", "爸爸").put("nickname", "小明");
        // The map screens read the watch from the watchImei preference, where the home screen
        // keeps the default.
        prefs.putString("watchImei", IMEI);
    }

    private static List<Marker> markers(Activity activity) {
        // Reads the markers from the map view's map, so each check sees what the screen drew.
        return ((MapView) activity.findViewById(R.id.map_mv)).getMap().getMapScreenMarkers();
    }

    private static String at(long millis) {
        // The expected time text uses this pattern in the JVM's default time zone, for example T1
        // + 60000 formatted as date and seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
    }

    private static View row(Activity activity, int listId, int index) {
        ListView list = activity.findViewById(listId);
        // Adapter-built row, so it can be read before the list is laid out.
        return list.getAdapter().getView(index, null, list);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /** Posts a form to the stand-in server as the logged-in user, and returns the reply's objList. */
    private JSONArray userPost(String path, String... pairs) throws Exception {
        // The form starts with the user's uid and the stored login token.
        StringBuilder form = new StringBuilder("uid=" + MOBILE + "&token=" + prefs.getString("loginToken", ""));
        // pairs come as name then value, so their count must be even; only the values are
        // URL-encoded.
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // Returns the objList array of the JSON reply, or null when the reply has no such key.
        return JSON.parseObject(post(path, form.toString())).getJSONArray("objList");
    }

    private FocusAreaListActivity areaListWithOneArea() throws Exception {
        watchBound();
        // Adds one area, named 学校, on the server before the list screen starts.
        userPost("doAddArea", "imeiNo", IMEI, "name", "学校", "address", "上海市黄浦区人民大道200号",
                "latitude", "31.231", "longitude", "121.473");
        WatchInfo watch = new WatchInfo();
        watch.setImeiNo(IMEI);
        // The list screen takes the watch as a Serializable extra under "01", with only the IMEI
        // filled in.
        FocusAreaListActivity areas = start(FocusAreaListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), FocusAreaListActivity.class).putExtra("01", watch));
        waitFor(() -> rows(areas, R.id.area_lv) == 1);
        return areas;
    }

    @Test
    public void realLocationShowsLastReportedPosition() {
        watchBound();
        server.reportPosition(IMEI, 31.251, 121.478, "上海市虹口区四川北路1800号", T1);
        // Of the two reports, the later one at T1 + 60000 must be the one shown.
        server.reportPosition(IMEI, 31.231, 121.473, "上海市黄浦区人民大道200号", T1 + 60000);
        RealLocationActivity activity = start(RealLocationActivity.class);
        waitFor(() -> text(activity, R.id.address_tv).equals("上海市黄浦区人民大道200号"));
        assertEquals(at(T1 + 60000), text(activity, R.id.time_tv));
        assertEquals(1, markers(activity).size());
        assertEquals(31.231, markers(activity).get(0).getPosition().latitude, 1e-9);
        assertEquals("上海市黄浦区人民大道200号", markers(activity).get(0).getTitle());
        // The screen stores the shown latitude in the preferences as text.
        assertEquals("31.231", prefs.getString("real_location_latitude", ""));
    }

    @Test
    public void activityTrackDrawsDottedLineAndShowsMarkerPlace() throws Exception {
        watchBound();
        server.reportPosition(IMEI, 31.231, 121.473, "人民大道200号", T1);
        server.reportPosition(IMEI, 31.232, 121.474, "人民大道300号", T1 + 60000);
        server.reportPosition(IMEI, 31.231, 121.475, "人民大道100号", T1 + 120000);
        ActivityTrackActivity activity = start(ActivityTrackActivity.class);
        // Three reported points give three markers, and the address and time shown first belong to
        // the latest point.
        waitFor(() -> markers(activity).size() == 3);
        assertEquals("人民大道100号", text(activity, R.id.address_tv));
        assertEquals(at(T1 + 120000), text(activity, R.id.time_tv));
        // polyline is a private field, so it is read by reflection to check that the track is
        // drawn dotted.
        Field field = ActivityTrackActivity.class.getDeclaredField("polyline");
        field.setAccessible(true);
        assertTrue(((Polyline) field.get(activity)).isDottedLine());
        for (Marker marker : markers(activity)) {
            // An exact double compare works because the marker keeps the reported longitude;
            // clicking the first point must show its address and time T1.
            if (marker.getPosition().longitude == 121.473) {
                activity.onMarkerClick(marker);
            }
        }
        assertEquals("人民大道200号", text(activity, R.id.address_tv));
        assertEquals(at(T1), text(activity, R.id.time_tv));
    }

    @Test
    public void personLeadsToAreasAndAreaIsAddedByTappingMap() {
        watchBound();
        FocusPersonListActivity persons = start(FocusPersonListActivity.class);
        waitFor(() -> rows(persons, R.id.person_lv) == 1);
        View person = row(persons, R.id.person_lv, 0);
        assertEquals("小明", rowText(person, R.id.name_tv));
        ((ListView) persons.findViewById(R.id.person_lv)).performItemClick(person, 0, 0);
        Intent toAreas = nextStarted(persons);
        assertEquals(IMEI, ((WatchInfo) toAreas.getSerializableExtra("01")).getImeiNo());
        FocusAreaListActivity areas = start(FocusAreaListActivity.class, toAreas);
        click(areas, R.id.title_right_ibtn);
        Intent toAdd = nextStarted(areas);
        AddFocusAreaActivity add = start(AddFocusAreaActivity.class, toAdd);
        click(add, R.id.commit_btn);
        // Committing with no chosen place is refused, and the screen stays open.
        assertEquals("关注区域不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The map tap comes from calling onMapClick directly. The address lookup completes during
        // idle() and fills in the address, the district name and one marker.
        add.onMapClick(new LatLng(31.2312, 121.4731));
        idle();
        assertEquals("上海市黄浦区人民大道200号", text(add, R.id.focus_area_edt));
        assertEquals("黄浦区", text(add, R.id.area_name_edt));
        assertEquals(1, markers(add).size());
        click(add, R.id.commit_btn);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Feeding RESULT_OK back makes the list reload. The new area shows the district name, the
        // tapped address and a 500 m safety range.
        shadowOf(areas).receiveResult(toAdd, Activity.RESULT_OK, null);
        waitFor(() -> rows(areas, R.id.area_lv) == 1);
        View area = row(areas, R.id.area_lv, 0);
        assertEquals("黄浦区", rowText(area, R.id.name_tv));
        assertEquals("关注区域：上海市黄浦区人民大道200号", rowText(area, R.id.focus_area_tv));
        assertEquals("安全范围：500米", rowText(area, R.id.security_range_tv));
    }

    @Test
    public void areaIsAddedBySearchingAndChoosing() throws Exception {
        watchBound();
        WatchInfo watch = new WatchInfo();
        watch.setImeiNo(IMEI);
        AddFocusAreaActivity add = start(AddFocusAreaActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), AddFocusAreaActivity.class).putExtra("01", watch));
        // A search with no match shows the not-found toast.
        type(add, R.id.search_edt, "火星");
        click(add, R.id.search_ibtn);
        assertEquals("找不到相关搜索内容！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.search_edt, "滨江");
        click(add, R.id.search_ibtn);
        // A search with matches draws one marker per result and opens a dialog listing the same
        // three.
        assertEquals(3, markers(add).size());
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.content_lv);
        assertEquals(3, choices.getAdapter().getCount());
        // Choosing index 1 fills the address and name from that result, and after commit getArea
        // returns its latitude of 31.2355.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertEquals("上海市浦东新区滨江大道2号", text(add, R.id.focus_area_edt));
        assertEquals("东方滨江公园", text(add, R.id.area_name_edt));
        click(add, R.id.commit_btn);
        waitFor(add::isFinishing);
        FocusAreaInfo stored = userPost("getArea", "imeiNo", IMEI).getObject(0, FocusAreaInfo.class);
        assertEquals("东方滨江公园", stored.getName());
        assertEquals(31.2355, Double.parseDouble(stored.getLatitude()), 1e-9);
    }

    @Test
    public void areaIsEdited() throws Exception {
        FocusAreaListActivity areas = areaListWithOneArea();
        // performClick returns true only when a click listener is set, so the assert also checks
        // that the edit button is wired.
        assertTrue(row(areas, R.id.area_lv, 0).findViewById(R.id.edit_ibtn).performClick());
        Intent toEdit = nextStarted(areas);
        EditFocusAreaActivity edit = start(EditFocusAreaActivity.class, toEdit);
        assertEquals("学校", text(edit, R.id.area_name_edt));
        // The new tap replaces the address, and clicking its marker keeps that address and fills
        // in the district name.
        edit.onMapClick(new LatLng(31.2515, 121.4780));
        idle();
        assertEquals("上海市虹口区四川北路1800号", text(edit, R.id.focus_area_edt));
        edit.onMarkerClick(markers(edit).get(0));
        assertEquals("上海市虹口区四川北路1800号", text(edit, R.id.focus_area_edt));
        assertEquals("虹口区", text(edit, R.id.area_name_edt));
        // The typed name replaces the suggested one and is what the list shows after the reload.
        type(edit, R.id.area_name_edt, "公园");
        click(edit, R.id.commit_btn);
        waitForToast("编辑成功！");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(areas).receiveResult(toEdit, Activity.RESULT_OK, null);
        waitFor(() -> rowText(row(areas, R.id.area_lv, 0), R.id.name_tv).equals("公园"));
        assertEquals("关注区域：上海市虹口区四川北路1800号", rowText(row(areas, R.id.area_lv, 0), R.id.focus_area_tv));
        // getArea returns the latitude as a string, equal to the tapped point's value.
        assertEquals("31.2515", userPost("getArea", "imeiNo", IMEI).getJSONObject(0).getString("latitude"));
    }

    @Test
    public void areaIsDeletedOnlyAfterConfirming() throws Exception {
        FocusAreaListActivity areas = areaListWithOneArea();
        View delete = row(areas, R.id.area_lv, 0).findViewById(R.id.delete_ibtn);
        delete.performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        // After cancel the dialog is closed and the latest dialog is still the same one, so no
        // further dialog was opened.
        asked.findViewById(R.id.cancel_btn).performClick();
        assertFalse(asked.isShowing());
        assertSame("no request on cancel", asked, ShadowDialog.getLatestDialog());
        delete.performClick();
        // Only confirm deletes: the list empties and getArea then returns no areas.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForToast("删除成功！");
        assertEquals(0, rows(areas, R.id.area_lv));
        assertEquals(0, userPost("getArea", "imeiNo", IMEI).size());
    }
}
