/*
 * Carries one reservation_id and names the path store/packageComplete; the id is the only value
 * set on it and stays null until setReservation_id runs.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class SureServiceDoneRequest extends BaseRequest {

	private String reservation_id;

	public String getReservation_id() {
		return reservation_id;
	}

	public void setReservation_id(String reservation_id) {
		this.reservation_id = reservation_id;
	}

	@Override
	public String getSubUrl() {
		return "store/packageComplete";
	}
	
}
