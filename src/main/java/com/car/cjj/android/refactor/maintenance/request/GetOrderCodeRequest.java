/*
 * Fetches the service code and recommended goods for a paid package reservation from
 * store/getPackageCode. It also sends the car brand and mileage, with no format enforced on the
 * mileage string.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 套餐支付成功后取服务码和推荐商品
 */
public class GetOrderCodeRequest extends BaseRequest {

	private String reservation_id;
	private String brand_id;
	private String mileage;

	public void setReservation_id(String reservation_id) {
		this.reservation_id = reservation_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	@Override
	public String getSubUrl() {
		return "store/getPackageCode";
	}
}
