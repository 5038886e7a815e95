/*
 * Handles JPush broadcasts. A custom message triggers a refresh broadcast when HomeActivity is on
 * top, and it is always posted as a local notification whose tap sends the same
 * ACTION_NOTIFICATION_OPENED action this receiver handles. When a notification is opened, its
 * extras are stored in the static pendingBundle. If the app has a task, the message center opens
 * at once; otherwise WelcomeActivity starts and the bundle stays pending.
 * openMessageCenterFromPending consumes the bundle and clears it, so each opened notification
 * leads to at most one message-center start.
 */
package com.seldato.yiban.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.seldato.yiban.R;
import com.seldato.yiban.entity.MyJPushContent;
import com.seldato.yiban.ui.activity.HomeActivity;
import com.seldato.yiban.ui.activity.MessageCenterActivity;
import com.seldato.yiban.ui.activity.WelcomeActivity;

import java.util.List;
import java.util.UUID;

/**
 * pendingBundle is static so it outlives a single onReceive call and can be consumed by
 * openMessageCenterFromPending from any caller that has a Context.
 */
public class MyJPushReceiver extends BroadcastReceiver {
    
    // 存放收到的暂未打开的通知中携带的有用信息
    public static Bundle pendingBundle;
    
    /**
     * 从暂存在pendingBundle中的bundle中取出通知内容，打开消息中心Activity
     */
    public static void openMessageCenterFromPending(Context context) {
        // When nothing is pending the method returns without effect, so a second call after a
        // successful one does nothing.
        if (pendingBundle == null) {
            return;
        }
        
        // 拿出消息中心页面要用到的信息
        String content = pendingBundle.getString(JPushInterface.EXTRA_EXTRA);
        // The EXTRA_EXTRA value is JSON text mapped onto MyJPushContent. Only its id is passed on
        // to the message center.
        MyJPushContent jPushContent = JSON.parseObject(content, MyJPushContent.class);
        // 生成用于跳转的intent
        Intent intent = new Intent();
        // NEW_TASK is needed because the context may be a receiver context with no task. CLEAR_TOP
        // together with SINGLE_TOP reuses an existing MessageCenterActivity, delivering the intent
        // to it instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, MessageCenterActivity.class);
        // The id travels under the extra key "01", so MessageCenterActivity must read it back with
        // that same key.
        intent.putExtra("01", jPushContent.getId());
        
        // pendingBundle is cleared only after startActivity returns, so an exception from the
        // start leaves the bundle pending.
        context.startActivity(intent);
        
        // 清空待处理的pendingBundle
        pendingBundle = null;
    }

    /**
     * Deprecation warnings are suppressed for the Notification.Builder(Context) constructor and
     * for writing the icon and defaults fields directly.
     */
    @SuppressWarnings("deprecation")
    private void showNotification(Context context, Bundle bundle) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent();
        // Only EXTRA_EXTRA is copied, which is the one value openMessageCenterFromPending reads
        // when the notification is tapped.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, bundle.getString(JPushInterface.EXTRA_EXTRA));
        intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // A random request code gives each notification its own PendingIntent, so a newer message
        // does not overwrite the extras of an older one. FLAG_CANCEL_CURRENT drops any earlier
        // PendingIntent that happens to match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification.Builder builder = new Notification.Builder(context).setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher).setTicker(context.getString(R.string.app_name))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE)).setDefaults(Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        Notification notification = builder.build();
        notification.icon = R.drawable.ic_launcher;
        // Assigning defaults after build replaces the DEFAULT_VIBRATE value set on the builder, so
        // the posted notification uses only the default sound.
        notification.defaults = Notification.DEFAULT_SOUND;// 默认声音

        String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
        MyJPushContent jPushContent = JSON.parseObject(content, MyJPushContent.class);
        // The message's own id becomes the notification id, so a later message with the same id
        // replaces the earlier notification instead of adding a new one.
        nm.notify(jPushContent.getId(), notification);
    }
    
    /**
     * 判断当前应用是否在运行（不论是否在前台）
     */
    private boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task. Newer Android versions return only the caller's
        // own tasks from this call.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(Integer.MAX_VALUE);
        // Returns true at the first task whose top activity belongs to this package, and false
        // when there is none, including when the list is empty.
        for (ActivityManager.RunningTaskInfo task : tasksInfo) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 判断首页是否在前台
     */
    private boolean isHomeActivityOnTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top activity of the top task; with no task of the app's, it is not on top.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
        // Compares the exact class name, so a subclass of HomeActivity or any other activity on
        // top gives false.
        if (taskInfo.topActivity.getClassName().equals(HomeActivity.class.getName())) {
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Branches on the broadcast action; any action other than these three is ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 自定义消息不会展示在通知栏，完全要开发者写代码去处理
            Log.i("JPush", "自定义消息：" + intent.getExtras().getString(JPushInterface.EXTRA_EXTRA));
            
            // HomeActivity is told to refresh through the com.seldato.receiver.home broadcast only
            // while it is on top.
            if (isHomeActivityOnTop(context)) {
                // The refresh broadcast carries no extras; only the action name signals that a
                // refresh is needed.
                Intent refreshIntent = new Intent("com.seldato.receiver.home");
                context.sendBroadcast(refreshIntent);
            }
            // The notification is posted whether or not the refresh was sent, using the extras of
            // the received message.
            showNotification(context, intent.getExtras());
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 在通知栏显示
            Log.i("JPush", "通知：" + intent.getExtras().getString(JPushInterface.EXTRA_ALERT));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // This branch is reached both for notifications opened from JPush itself and for the
            // local notifications posted by showNotification.
            Log.i("JPush", "用户点击通知！");
            
            // 清除所有通知栏消息
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has shown, not only the one that was
            // tapped.
            nm.cancelAll();
            // 存入当前收到的bundle
            pendingBundle = intent.getExtras();
            
            // 判断应用是否在运行（不论是否在前台）
            if (isAppRunning(context)) {
                // The app already has a task, so the message center opens right away and
                // pendingBundle is cleared.
                openMessageCenterFromPending(context);
            } else {
                // 应用还未运行中，进入应用
                Intent welcomeIntent = new Intent(context, WelcomeActivity.class);
                // Only NEW_TASK is set because the receiver context has no task. pendingBundle
                // stays set, so a later call to openMessageCenterFromPending can still open the
                // message center.
                welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(welcomeIntent);
            }
        }
    }
}
