/*
 * Tests the watch list, binding a watch and editing a child's details against the test server,
 * along with the screens these open: the relation picker, the QR scanner and the camera. Results
 * move between screens by hand: the test takes the intent a screen started, starts that screen
 * itself, then feeds its result intent back with receiveResult. Pictures the scanner and camera
 * would produce are drawn with java.awt and written to files; the scanner's frame is named by the
 * camera.frame system property, and MediaStoreStandIn answers the photo scan.
 */
package com.seldato.yiban.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.function.BiPredicate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watch list, binding a watch and editing the child. */
public class WatchJobsTest extends AppTestBase {
    /**
     * Tests append one digit to this 14-digit prefix, giving the 15-digit numbers the add screen
     * accepts.
     */
    private static final String IMEI = "86000000000000";

    private static String rowText(ListView list, int position, int id) {
        // Builds the row from the adapter through HomeJobsTest.row rather than reading the list's
        // laid-out children.
        return ((TextView) HomeJobsTest.row(list, position).findViewById(id)).getText().toString();
    }

    /** A picture of size x size pixels, black where the painter says, written to a temp file. */
    private static File picture(int size, BiPredicate<Integer, Integer> black,
            String type) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // Pixels where the painter returns true are black (0) and the rest white
                // (0xFFFFFF); with a BitMatrix's get as painter, its set modules come out black.
                image.setRGB(x, y, black.test(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The suffix doubles as the ImageIO format name, so type must be one ImageIO can write,
        // such as png or jpg.
        File file = File.createTempFile("picture", "." + type);
        ImageIO.write(image, type, file);
        return file;
    }

    /** The device's media store, asked to scan the camera's output file: it gives back the file's address. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The call's arg is taken as a file path and its file URI is handed back under
            // EXTRA_STREAM; the other methods return null, 0 or true.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void listShowsWatchesRefusesFourthAndUnbindsAfterConfirming() {
        loggedIn();
        for (int i = 1; i <= 3; i++) {
            // Three watches, the most the add button allows, each named 孩子 plus its index with a
            // phone number ending in that index.
            server.addWatch(MOBILE, IMEI + i, "1390000000" + i, "2").put("nickname", "孩子" + i);
        }
        WatchListActivity watches = start(WatchListActivity.class);
        ListView list = watches.findViewById(R.id.watch_lv);
        // The rows appear only after the server answers, so the test waits for three children.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("孩子1", rowText(list, 0, R.id.user_name_tv));
        assertEquals("IMEI号：" + IMEI + "1", rowText(list, 0, R.id.imei_number_tv));
        assertEquals("电话号：13900000001", rowText(list, 0, R.id.phone_number_tv));
        click(watches, R.id.title_right_ibtn);
        waitForToast("最多只能绑定3块手表！");
        // The refused add starts no screen.
        assertNull(shadowOf(watches).getNextStartedActivity());

        HomeJobsTest.row(list, 2).findViewById(R.id.delete_btn).performClick();
        // Cancelling the dialog must leave the watch bound; only the second, confirmed try unbinds
        // the third watch.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        HomeJobsTest.row(list, 2).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForToast("解绑成功！");
        waitFor(() -> list.getChildCount() == 2);
        // A new list screen loads from the server again, proving the unbind was stored there and
        // not only in the adapter.
        WatchListActivity again = start(WatchListActivity.class);
        ListView list2 = again.findViewById(R.id.watch_lv);
        waitFor(() -> list2.getChildCount() == 2);
        assertEquals("孩子2", rowText(list2, 1, R.id.user_name_tv));
    }

    @Test
    public void addWatchChecksInputPicksRelationAndScansImei() throws Exception {
        loggedIn();
        WatchListActivity watches = start(WatchListActivity.class);
        click(watches, R.id.title_right_ibtn);
        Intent addIntent = nextStarted(watches);
        AddWatchActivity add = start(AddWatchActivity.class, addIntent);
        // Eight digits fail the IMEI format check.
        type(add, R.id.imei_edt, "86000000");
        click(add, R.id.confirm_btn);
        waitForToast("请填写正确格式的手表IMEI号！");

        click(add, R.id.pulldown_ibtn);
        Intent relationIntent = nextStarted(add);
        ChildRelationActivity relation = start(ChildRelationActivity.class, relationIntent);
        ListView relations = relation.findViewById(R.id.relation_lv);
        // Position 1 of the relation list is 妈妈; the picker's result is then fed back to the add
        // screen as its returned result.
        relations.performItemClick(HomeJobsTest.row(relations, 1), 1, 1);
        shadowOf(add).receiveResult(relationIntent, Activity.RESULT_OK, shadowOf(relation).getResultIntent());
        assertEquals("妈妈", text(add, R.id.relation_edt));

        click(add, R.id.arcode_btn);
        Intent scanIntent = nextStarted(add);
        // Encodes IMEI + "7" into a 200 x 200 QR code, which picture turns into the png the
        // scanner reads.
        BitMatrix qr = new QRCodeWriter().encode(IMEI + "7", BarcodeFormat.QR_CODE, 200, 200);
        System.setProperty("camera.frame", picture(200, qr::get, "png").getPath());
        // the ringer stays on: the device tells the beep's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        CaptureActivity capture = start(CaptureActivity.class, scanIntent);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(
                (SurfaceView) capture.findViewById(R.id.capture_preview))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Calling surfaceCreated on each callback registered on the fake holder is what starts
            // the scanner here.
            callback.surfaceCreated(holder);
        }
        waitFor(capture::isFinishing);
        // Cleared once scanning ends so the property does not carry over to other tests.
        System.clearProperty("camera.frame");
        shadowOf(add).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals(IMEI + "7", text(add, R.id.imei_edt));

        // A ten-digit number starting with 2 fails the phone check.
        type(add, R.id.phone_edt, "2390000000");
        click(add, R.id.confirm_btn);
        waitForToast("请填写正确格式的手机号！");
        type(add, R.id.phone_edt, "13900000007");
        click(add, R.id.confirm_btn);
        waitForToast("绑定成功！");
        assertTrue(add.isFinishing());
        WatchInfo bound = (WatchInfo) shadowOf(add).getResultIntent().getSerializableExtra("01");
        // The bound WatchInfo carries relation "2" for the 妈妈 picked earlier.
        assertEquals("2", bound.getRelation());
        shadowOf(watches).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        ListView list = watches.findViewById(R.id.watch_lv);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("电话号：13900000007", rowText(list, 0, R.id.phone_number_tv));
        // Binding also stores the IMEI in preferences under watchImei.
        assertEquals(IMEI + "7", prefs.getString("watchImei", ""));
    }

    @Test
    public void editChildSetsBirthdayAgePhotoAndSaves() throws Exception {
        loggedIn();
        // The server's watch object is kept so the saved edit can be checked on it directly at the
        // end.
        JSONObject watch = server.addWatch(MOBILE, IMEI + "1", "13900000001", "2")
                .fluentPut("nickname", "小明").fluentPut("school", "一小");
        WatchListActivity watches = start(WatchListActivity.class);
        ListView list = watches.findViewById(R.id.watch_lv);
        waitFor(() -> list.getChildCount() == 1);
        HomeJobsTest.row(list, 0).findViewById(R.id.edit_btn).performClick();
        Intent editIntent = nextStarted(watches);
        // Built through a controller so the screen can be recreated later, as after a rotation.
        ActivityController<EditChildActivity> editScreen = Robolectric.buildActivity(
                EditChildActivity.class, editIntent).setup();
        EditChildActivity edit = editScreen.get();
        assertEquals("小明", text(edit, R.id.nickname_edt));
        assertEquals("一小", text(edit, R.id.school_edt));
        click(edit, R.id.complete_btn);
        // Without an avatar the save is refused even though the text fields are filled.
        waitForToast("请设置头像！");

        click(edit, R.id.birthday_btn);
        // Ten and a half years back, on day 10, so the derived age is 10 whatever today is: the
        // gap always falls between ten years five months and ten years seven months.
        LocalDate birthday = LocalDate.now().minusYears(10).minusMonths(6).withDayOfMonth(10);
        // Wheel items are set by index: the year wheel starts at 1971, so its index is year minus
        // 1971; months count from 0; day index 9 is day 10.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(birthday.getYear() - 1971);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(birthday.getMonthValue() - 1);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(9);
        picker.findViewById(R.id.complete_btn).performClick();
        assertEquals(birthday.toString(), text(edit, R.id.birthday_btn));
        // Completing the picker writes the ISO date to the button and derives the age.
        assertEquals("10", text(edit, R.id.age_edt));

        // Registered before the photo choice so the screen's scan request reaches
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        click(edit, R.id.photo_iv);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.content_lv);
        // Choice 0 opens the camera with an EXTRA_OUTPUT file URI, the file the photo must be
        // written to.
        choices.performItemClick(null, 0, 0);
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 64 x 64 jpg, black below the diagonal, is copied into that file as the camera's photo.
        Files.copy(picture(64, (x, y) -> x < y, "jpg").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the phone was turned while the camera was open: the screen is made anew from its saved state
        edit = editScreen.recreate().get();
        // The birthday surviving recreation shows it is kept in the saved state.
        assertEquals(birthday.toString(), text(edit, R.id.birthday_btn));
        // The camera returns no data intent, so the screen has to find the photo at the file it
        // chose.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

        type(edit, R.id.nickname_edt, "小明明");
        type(edit, R.id.height_edt, "140");
        type(edit, R.id.weight_edt, "35");
        click(edit, R.id.complete_btn);
        waitForToast("编辑成功！");
        assertEquals("小明明", watch.getString("nickname"));
        assertEquals(10, (int) watch.getInteger("age"));
        assertEquals(140, (int) watch.getInteger("height"));
        assertNotNull(watch.getJSONObject("birthday"));
        assertTrue(watch.getString("avatar").startsWith("avatar"));
        // Feeding the edit result back to the list refreshes the row with the new nickname.
        shadowOf(watches).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> rowText(list, 0, R.id.user_name_tv).equals("小明明"));
    }
}
