/*
 * Two probes of ConnectivityManager. checkedNetwork reports whether an active network exists and
 * is available. currentNetwork classifies the link by checking Wi‑Fi first, then mobile, then
 * Ethernet on API 13 and up, which it reports as the WIFI status. Both catch every exception and
 * fall back to false or MC_NETWORK_STATUS_NONE.
 */
package com.car.cjj.android.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 检查网络状态
 * 
 */
public class NetworkUtils {
	public enum MCNetworkStatus {

		/*
		 * 未知或未连接互联网
		 */
		MC_NETWORK_STATUS_NONE(0),

		/*
		 * WIFI连接
		 */
		MC_NETWORK_STATUS_WIFI(1),

		/*
		 * 网络连接（2/3G）
		 */
		MC_NETWORK_STATUS_WWAN(2);

		private MCNetworkStatus(int value) {
			_value = value;
		}

		/**
		 * Numeric code 0, 1 or 2 set by each constant and exposed only through value().
		 */
		int _value;

		public int value() {
			return _value;
		}
	}

	/*
	 * 检测网络是否连接
	 */
	public static boolean checkedNetwork(Context context) {
		boolean flag = false;
		try {
			ConnectivityManager con = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo is queried twice. With no active network, flag stays false.
			if (con.getActiveNetworkInfo() != null) {
				flag = con.getActiveNetworkInfo().isAvailable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/*
	 * 获取当前网络状态
	 */
	public static MCNetworkStatus currentNetwork(Context context) {
		MCNetworkStatus result = MCNetworkStatus.MC_NETWORK_STATUS_NONE;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				// Connecting counts too, so a link still being set up already returns WIFI here.
				if (info.isConnectedOrConnecting()) {
					result = MCNetworkStatus.MC_NETWORK_STATUS_WIFI;
					return result;
				}
			}

			info = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null) {
				if (info.isConnectedOrConnecting()) {
					result = MCNetworkStatus.MC_NETWORK_STATUS_WWAN;
					return result;
				}
			}

			// TYPE_ETHERNET exists only from API 13. A connected wired link is mapped to
			// MC_NETWORK_STATUS_WIFI, so callers cannot tell the two apart.
			if (Build.VERSION.SDK_INT >= 13) {
				info = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
				if (info != null) {
					if (info.isConnectedOrConnecting()) {
						result = MCNetworkStatus.MC_NETWORK_STATUS_WIFI;
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
}
