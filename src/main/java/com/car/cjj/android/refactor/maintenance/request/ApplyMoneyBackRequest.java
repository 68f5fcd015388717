/*
 * Carries a refund application for one reservation together with a reason. getSubUrl names the
 * store/refund endpoint path.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 申请退款: reservation_id 和退款原因
 */
public class ApplyMoneyBackRequest extends BaseRequest {

	private String reservation_id;
	private String reason;

	public void setReservation_id(String reservation_id) {
		this.reservation_id = reservation_id;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public String getSubUrl() {
		return "store/refund";
	}
}
