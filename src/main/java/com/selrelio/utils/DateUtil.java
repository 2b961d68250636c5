package com.selrelio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

	/**
	 * "yyyy-MM-dd HH:mm:ss" as "HH:mm"; text that is not such a time comes back as given.
	 */
	public static String parseTime(String time) {
		try {
			return new SimpleDateFormat("HH:mm", Locale.US).format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
