package com.renvenix.golo.settings;

/**
 * Receives the replies of the connector's WiFi settings commands.
 */
public interface SettingsCallBack {
	void onSuccess(goloWiFiBean result);

	void onConnectStatus(int statusCode, String msg);
}
