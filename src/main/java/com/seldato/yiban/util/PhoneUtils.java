package com.seldato.yiban.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks of what the user types, and the date text that EditChildActivity parses back.
 */
public class PhoneUtils {

	/**
	 * 手机号：以1开头的11位数字
	 */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 手表IMEI号：15位数字
	 */
	public static boolean isValidImei(String imei) {
		return imei != null && imei.matches("\\d{15}");
	}

	public static boolean isAllDigits(String text) {
		return text != null && text.matches("\\d+");
	}

	public static boolean isEmail(String email) {
		return email != null
				&& email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the device's time zone.
	 */
	public static String formatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
