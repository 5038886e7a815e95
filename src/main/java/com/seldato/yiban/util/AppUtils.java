/*
 * Converts between entity objects and flat preference keys, and formats a few app values. The read
 * and write pairs for WatchInfo and RealLocationInfo use the same key names, so a value saved by
 * one is found by the other. Keys that were never written come back as empty strings or 0.
 */
package com.seldato.yiban.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.seldato.yiban.entity.RealLocationInfo;
import com.seldato.yiban.entity.WatchInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

	/**
	 * Missing keys read as empty strings, and as 0 for height, weight and age, so a fresh install
	 * yields a WatchInfo with blank fields rather than nulls.
	 */
	public static WatchInfo readWatchInfo(PrefHelper helper) {
		WatchInfo info = new WatchInfo();
		info.setAvatar(helper.getString("childPhotoUrl", ""));
		info.setPhoneNo(helper.getString("childMobileNum", ""));
		info.setNickname(helper.getString("childUserName", ""));
		info.setHobby(helper.getString("childUserHobby", ""));
		info.setHeight(helper.getInt("childHeight", 0));
		info.setWeight(helper.getInt("childWeight", 0));
		info.setAge(helper.getInt("childAge", 0));
		info.setFirmwareNo(helper.getString("hardwareNumber", ""));
		info.setImeiNo(helper.getString("watchImei", ""));
		return info;
	}

	public static void saveWatchInfo(WatchInfo info, PrefHelper helper) {
		helper.putString("childPhotoUrl", info.getAvatar());
		helper.putString("childMobileNum", info.getPhoneNo());
		helper.putString("childUserName", info.getNickname());
		helper.putString("childUserHobby", info.getHobby());
		helper.putInt("childHeight", info.getHeight());
		helper.putInt("childWeight", info.getWeight());
		helper.putInt("childAge", info.getAge());
		helper.putString("hardwareNumber", info.getFirmwareNo());
		helper.putString("watchImei", info.getImeiNo());
	}

	/**
	 * Returns null when the package lookup fails, after printing the stack trace.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Treats the string as epoch milliseconds and formats it in the device's default time zone, so
	 * "0" gives 1970-01-01 00:00:00 only when that zone is UTC; a non-numeric or null string
	 * throws NumberFormatException.
	 */
	public static String formatTimestamp(String timeStamp) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(Long.valueOf(timeStamp));
		return format.format(date);
	}

	/**
	 * Stores the four location fields as strings under the real_location_ keys that
	 * readRealLocation reads back.
	 */
	public static void saveRealLocation(RealLocationInfo info, PrefHelper helper) {
		helper.putString("real_location_latitude", info.getLatitude());
		helper.putString("real_location_longitude",
				info.getLongitude());
		helper.putString("real_location_address", info.getAddress());
		helper.putString("real_location_time", info.getTime());
	}

	public static RealLocationInfo readRealLocation(PrefHelper helper) {
		RealLocationInfo info = new RealLocationInfo();
		info.setLatitude(helper.getString("real_location_latitude", ""));
		info.setLongitude(helper.getString("real_location_longitude",
				""));
		info.setAddress(helper.getString("real_location_address", ""));
		info.setTime(helper.getString("real_location_time", ""));
		return info;
	}
}
