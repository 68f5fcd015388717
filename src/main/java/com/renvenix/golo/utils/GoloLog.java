/*
 * Forwards to android.util.Log and turns a null message into the text "null" through
 * String.valueOf, so Log is never handed a null message. The one-argument forms use the fixed tag,
 * and the two- and three-argument forms take the caller's tag.
 */
package com.renvenix.golo.utils;

import android.util.Log;

/**
 * Log wrapper of the golo library; the one-argument forms use the tag "golo".
 */
public class GoloLog {
	private static final String TAG = "golo";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg, Throwable tr) {
		Log.d(tag, String.valueOf(msg), tr);
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
