/*
 * Holds one read-only ifa String and no other data.
 */
package com.car.cjj.android.transport.http.model.response.home;

/**
 * 设备登记的回执
 */
public class EquipmentBean {
	private String ifa;

	public String getIfa() {
		return ifa;
	}
}
