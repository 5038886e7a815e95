/*
 * Robolectric tests of the message centre and of the push path that leads to it. A push is
 * simulated by broadcasting the push client's message-received action to the app's package. The
 * app posts a notification under the id from the message's extra JSON, and opening that
 * notification starts a screen chosen by the running task list that topActivity() sets.
 * pushAndOpen() runs the broadcast, the notification check and the opening in that order.
 */
package com.seldato.yiban.ui.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, and the pushed messages that open it. */
public class MessageJobsTest extends AppTestBase {
    private static final String IMEI = "861234567890123";
    /**
     * One application instance is used for the broadcasts, the system services and the
     * started-activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void watchBound() {
        loggedIn();
        server.addWatch(MOBILE, IMEI, "13900000002", "爸爸");
    }

    private static TextView messageRow(MessageCenterActivity activity, int index) {
        ListView list = activity.messageListView;
        // The message text sits in a TextView whose left compound drawable is the type icon.
        return list.getAdapter().getView(index, null, list).findViewById(R.id.message_tv);
    }

    /** The device's part: the task whose top activity is the given one. */
    private void topActivity(String packageName, String className) {
        // Only topActivity is set, and the task list holds just this one task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, className);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** The push client delivers a custom message, the user opens its notification; the screen started. */
    private Intent pushAndOpen(int id, String text) throws Exception {
        // The category is the app's package name, and the id in the extra JSON becomes the
        // notification id looked up below.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":" + id + "}")
                .putExtra(JPushInterface.EXTRA_MESSAGE, text));
        idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(id);
        assertEquals(text, shadowOf(notification).getContentText());
        // Sending the content PendingIntent plays the user's tap on the notification.
        notification.contentIntent.send();
        idle();
        // The notification must be gone once it has been opened.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // The screen is started from the application context, so the started intent is read from
        // the application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void messageCentreListsMessagesWithTypeIcons() {
        watchBound();
        // Type codes 2, 5 and 3 must give the battery, area and person icons, and the list shows
        // the newest message first.
        server.reportMessage(IMEI, "2", "手表电量低");
        server.reportMessage(IMEI, "5", "小明离开了学校");
        server.reportMessage(MOBILE, "3", "小明呼叫了您");
        MessageCenterActivity activity = start(MessageCenterActivity.class);
        waitFor(() -> activity.messageListView.getAdapter() != null);
        assertEquals(3, activity.messageListView.getAdapter().getCount());
        String[] texts = {"小明呼叫了您", "小明离开了学校", "手表电量低"};
        int[] icons = {R.drawable.ic_message_type_person, R.drawable.ic_message_type_area,
                R.drawable.ic_message_type_battery};
        for (int i = 0; i < 3; i++) {
            TextView row = messageRow(activity, i);
            assertEquals(texts[i], row.getText().toString());
            // getCreatedFromResId identifies the drawable by its resource id.
            assertEquals(icons[i], shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        }
    }

    @Test
    public void customPushNotifiedWhenTheAppHasNoTask() {
        // the push started the process: the device lists no task of the app's
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":7}")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "手表电量低"));
        idle();
        // With no login and no task list set up, the notification must still appear with the
        // message text.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("手表电量低", shadowOf(notification).getContentText());
    }

    @Test
    public void openedPushShowsItsMessageWhileAppRuns() throws Exception {
        watchBound();
        server.reportMessage(IMEI, "2", "手表电量低");
        int id = server.reportMessage(IMEI, "5", "小明离开了学校");
        // With the home screen as top activity, the app counts as running, so the opened push goes
        // straight to the message centre.
        topActivity(app.getPackageName(), HomeActivity.class.getName());
        Intent next = pushAndOpen(id, "小明离开了学校");
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        MessageCenterActivity activity = start(MessageCenterActivity.class, next);
        waitFor(() -> activity.messageListView.getAdapter() != null);
        // Only the pushed message is listed, not the earlier battery message, so the centre shows
        // just the id it was opened for.
        assertEquals(1, activity.messageListView.getAdapter().getCount());
        assertEquals("小明离开了学校", messageRow(activity, 0).getText().toString());
    }

    @Test
    public void openedPushStartsAppThenHomeOpensMessageOnce() throws Exception {
        watchBound();
        // isFirstRun is false, so the welcome screen goes on to home after its delay.
        prefs.putBoolean("isFirstRun", false);
        int id = server.reportMessage(IMEI, "5", "小明离开了学校");
        // A launcher on top means the app is not in front, so opening the push must start the
        // welcome screen.
        topActivity("com.android.launcher3", "com.android.launcher3.Launcher");
        Intent welcome = pushAndOpen(id, "小明离开了学校");
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity splash = start(WelcomeActivity.class, welcome);
        // idleFor(2500) lets the welcome screen's delay pass before its next screen is read.
        idleFor(2500);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity first = start(HomeActivity.class, home);
        Intent opened = shadowOf(first).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), opened.getComponent().getClassName());
        // Home passes the message id on to the message centre under "01".
        assertEquals(id, opened.getIntExtra("01", 0));
        // A second home start with the same intent opens nothing, so the message is opened only
        // once.
        assertNull(shadowOf(start(HomeActivity.class, home)).getNextStartedActivity());
    }
}
