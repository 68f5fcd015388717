/*
 * Reports whether the device has a connected active network; a missing connectivity service or no
 * active network both give false.
 */
package com.brisalor.android.obd.yz_downloadbin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device helpers of the firmware download.
 */
public class LibTools {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
