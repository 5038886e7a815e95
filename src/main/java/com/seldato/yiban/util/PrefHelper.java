/*
 * Wraps one private SharedPreferences file named AppPrefs, and each put is committed at once.
 * prefs and editor are static, so each construction, not only the one made through getInstance,
 * resets them for every instance.
 */
package com.seldato.yiban.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	private final String prefName = "AppPrefs";

	private static PrefHelper instance = null;

	public static synchronized PrefHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PrefHelper(context);
		}
		return instance;
	}

	public PrefHelper(Context context) {
		prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		beginEdit();
	}

	public void beginEdit() {
		editor = prefs.edit();
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
		// commit writes synchronously on the calling thread and returns whether it succeeded; that
		// result is not passed on.
		editor.commit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

}
