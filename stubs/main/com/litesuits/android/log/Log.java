/*
 * Small working replacement for the litesuits log (not served by Maven Central): prints through
 * android.util.Log while isPrint is set.
 */
package com.litesuits.android.log;

public class Log {

	public static boolean isPrint = false;

	public static void i(String tag, String msg) {
		if (isPrint) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isPrint) {
			android.util.Log.e(tag, msg);
		}
	}
}
