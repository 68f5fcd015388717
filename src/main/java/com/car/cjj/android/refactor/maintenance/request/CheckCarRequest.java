/*
 * Asks whether any store in an area can do the maintenance package for a brand and sub-brand, for
 * a given member, at store/checkCar. The class has setters only, so any field left unset stays
 * null.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 查询本城市是否有门店能做该车的保养套餐
 */
public class CheckCarRequest extends BaseRequest {

	private String area_id;
	private String brand_id;
	private String brand2_id;
	private String member_id;

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public void setBrand2_id(String brand2_id) {
		this.brand2_id = brand2_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	@Override
	public String getSubUrl() {
		return "store/checkCar";
	}
}
