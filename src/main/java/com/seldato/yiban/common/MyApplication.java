/*
 * Application object that holds a list of activities, an exiting flag and the logout routine, and
 * starts the push service when the process starts. The list is created empty in onCreate; nothing
 * here adds to it, so it holds only what callers put in through getActivities, and
 * finishAllActivities finishes each of those.
 */
package com.seldato.yiban.common;

import android.app.Activity;
import android.app.Application;

import com.seldato.yiban.util.PrefHelper;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private List<Activity> activities;
    private boolean exiting = false;

    public void finishAllActivities() {
        for (Activity activity : activities)
            activity.finish();
    }

    /**
     * Finishes every listed activity, then clears the stored login token to an empty string and
     * sets the login flag to false.
     */
    public void logout() {
        finishAllActivities();
        PrefHelper preferences = PrefHelper.getInstance(this);
        preferences.putString("loginToken", "");
        preferences.putBoolean("isLogin", false);
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public boolean isExiting() {
        return exiting;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        activities = new ArrayList<>();

        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
    }
}
