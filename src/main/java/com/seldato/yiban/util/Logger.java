/*
 * Writes info-level logcat messages under three fixed tags: general app messages, HTTP request
 * info and HTTP responses.
 */
package com.seldato.yiban.util;

import android.util.Log;

public class Logger {

	public static void logMain(String msg) {
		Log.i("APP_TAG", msg);
	}

	public static void logHttpInfo(String msg) {
		Log.i("HTTP_INFO", msg);
	}

	public static void logHttpResponse(String msg) {
		Log.i("HttpResponse", msg);
	}
}
