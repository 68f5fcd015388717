/*
 * Looks up one package order's details by reservation id through store/getPackageDetail. Unlike
 * the sibling requests, it also exposes a getter for the id.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 套餐订单详情
 */
public class GetOrderDetailRequest extends BaseRequest {

	private String reservation_id;

	public String getReservation_id() {
		return reservation_id;
	}

	public void setReservation_id(String reservation_id) {
		this.reservation_id = reservation_id;
	}

	@Override
	public String getSubUrl() {
		return "store/getPackageDetail";
	}
}
