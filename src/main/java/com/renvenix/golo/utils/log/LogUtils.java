/*
 * Forwards to android.util.Log with the fixed tag "golo_diag" and prints a null message as "null"
 * through String.valueOf. The form of e that takes a Throwable logs it with its stack trace.
 */
package com.renvenix.golo.utils.log;

import android.util.Log;

/**
 * Log wrapper of the diagnosis code, tag "golo_diag".
 */
public class LogUtils {
	private static final String TAG = "golo_diag";

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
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
}
