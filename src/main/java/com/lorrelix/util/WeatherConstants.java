/*
 * Holds public static mutable values shared across the app: six message strings written as Unicode
 * escapes, several numeric settings, two int fields starting at 0, and the external storage path.
 */
package com.lorrelix.util;

import android.os.Environment;

public class WeatherConstants {
	public static String messageOne = "\u062a\u0648\u0631\u0649\u06ad\u0649\u0632\u0646\u0649 \u062a\u06d5\u0643\u0634\u06c8\u0631\u06c8\u06ad";
	public static String messageTwo = "\u062a\u0648\u0631\u062f\u0627 \u0645\u06d5\u0633\u0644\u06d5 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649 \u060c\u0628\u0649\u0631 \u0626\u0627\u0632\u062f\u0649\u0646 \u0643\u0649\u064a\u0649\u0646 \u0642\u0627\u064a\u062a\u0627 \u0633\u0649\u0646\u0627\u067e \u0628\u0649\u0642\u0649\u06ad";
	public static String messageThree = "\u062a\u06d5\u06cb\u0633\u0649\u064a\u06d5\u0644\u0649\u0643 \u0642\u0648\u0644\u0644\u0649\u0646\u0649\u0634\u0686\u0627\u0646\u0644\u0627\u0631";
	public static String messageFour = "\u0686\u06c8\u0634\u06c8\u0631\u06c8\u0644\u06af\u06d5\u0646";
	public static String messageFive = "\u0686\u06c8\u0634\u06c8\u0631\u06c8\u0644\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7";
	public static String messageSix = "\u0633\u0627\u0646\u0644\u0649\u0642 \u0645\u06d5\u0644\u06c7\u0645\u0627\u062a \u06be\u0627\u0632\u0649\u0631 \u0642\u0648\u0634\u0649\u0644\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7";

	/**
	 * Evaluates to 3,600,000.
	 */
	public static int cacheTimeoutMs = 60 * 60 * 1000;
	public static long retentionHours = 24;
	/**
	 * The product, 43,200,000, is computed in int arithmetic and then widened to long; it fits
	 * within int range.
	 */
	public static long longCacheMs = cacheTimeoutMs * 12;
	public static int thumbnailSize = 800;
	public static long maxAgeHours = 24;

	public static int state = 0;
	public static int flag = 0;

	/**
	 * Read once when the class is first initialized, so later storage changes are not reflected.
	 */
	public static String externalStoragePath = Environment
			.getExternalStorageDirectory().getPath();
}
