package com.renvenix.golo.carmonitor;

/**
 * Receives what CarMonitoringTask reads from the connector.
 */
public interface CarMonitorCallBack {
	void onSuccess(CarMonitorBean result);

	void onConnectStatus(int statusCode, String msg);
}
