/*
 * Static helpers that pass a message to android.util.Log under one fixed tag. Every level checks
 * the DEBUG flag, which is true, and a null message is logged as the text "null" instead of being
 * passed on.
 */
package com.brisalor.android.obd.yz_golo.logger;

@SuppressWarnings("ALL")
public class GoloLog {
	public final static boolean DEBUGCLOSE = true;
	private static final String TAG = "golo";
	private static final boolean DEBUG = true;

	public static void d(String msg) {
		if (DEBUG) {
			android.util.Log.d(TAG, msg == null ? "null" : msg);
		}
	}

	public static void i(String msg) {
		if (DEBUG) {
			android.util.Log.i(TAG, msg == null ? "null" : msg);

		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			android.util.Log.e(TAG, msg == null ? "null" : msg);

		}
	}
	public static void w(String msg) {
		if (DEBUG) {
			android.util.Log.w(TAG, msg == null ? "null" : msg);

		}
	}
	public static void e(String msg, Throwable tr) {
		if (DEBUG) {
			android.util.Log.e(TAG, msg == null ? "null" : msg, tr);

		}
	}
}
