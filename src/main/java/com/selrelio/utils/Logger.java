/*
 * Writes debug messages to the Android log under the tag weather.
 */
package com.selrelio.utils;

import android.util.Log;

public class Logger {

	public static void log(String message) {
		Log.d("weather", message);
	}
}
