/*
 * Answers two device queries: whether the app's process is running in the foreground, and the
 * current screen size in pixels.
 */
package com.seldato.yiban.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Iterator;
import java.util.List;

public class SystemUtils {
	/**
	 * App是否前台正在运行
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String name = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> processInfos = manager
				.getRunningAppProcesses();
		if (processInfos == null) {
			return false;
		}
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos
				.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = iterator.next();
			// Only a process named exactly after the package counts, and only with foreground
			// importance; a null process list returns false.
			if (info.processName.equals(name)) {
				if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 得到活动屏幕的大小
	 */
	public static int[] getScreenSize(Activity act) {
		int[] size = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Index 0 holds the width and index 1 the height, both from the default display's metrics.
		size[0] = dm.widthPixels;
		size[1] = dm.heightPixels;
		return size;
	}
}
