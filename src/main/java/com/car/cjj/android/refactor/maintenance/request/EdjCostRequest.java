/*
 * Requests the price of a designated driver fetching and returning the car, at
 * store/getDaijiaPrice. The start and end points are split into separate latitude and longitude
 * strings rather than one combined point string, and any unset field stays null.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 查询代驾取送车费用: 起点(取车点)、终点(门店)和预约时间 yyyyMMddHHmmss
 */
public class EdjCostRequest extends BaseRequest {

	private String startLat;
	private String startLng;
	private String endLat;
	private String endLng;
	private String bookingTime;

	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}

	public void setStartLng(String startLng) {
		this.startLng = startLng;
	}

	public void setEndLat(String endLat) {
		this.endLat = endLat;
	}

	public void setEndLng(String endLng) {
		this.endLng = endLng;
	}

	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	@Override
	public String getSubUrl() {
		return "store/getDaijiaPrice";
	}
}
