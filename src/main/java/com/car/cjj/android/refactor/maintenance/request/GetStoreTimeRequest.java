/*
 * Asks store/getPackageTime for the arrival times a store offers within one slot of one day. The
 * class has no setters, so all four values are fixed at construction and each slot needs a new
 * request.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 门店某天某时段内可预约的到店时间
 */
public class GetStoreTimeRequest extends BaseRequest {

	private String store_id;
	private String date;
	private String start_time;
	private String end_time;

	public GetStoreTimeRequest(String store_id, String date, String start_time, String end_time) {
		this.store_id = store_id;
		this.date = date;
		this.start_time = start_time;
		this.end_time = end_time;
	}

	@Override
	public String getSubUrl() {
		return "store/getPackageTime";
	}
}
