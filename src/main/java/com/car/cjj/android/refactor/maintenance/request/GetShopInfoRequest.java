/*
 * Queries store/getPackageStore for stores that can do the package on a given date near a point,
 * filtered by area, brand and member. Each store in the result has the shape of ShopPackage, whose
 * store_point uses the same longitude-then-latitude order as points here.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 某天可做套餐的门店及时段; points 为 "经度,纬度"
 */
public class GetShopInfoRequest extends BaseRequest {

	private String points;
	private String date;
	private String area_id;
	private String brand_id;
	private String member_id;

	public void setPoints(String points) {
		this.points = points;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	@Override
	public String getSubUrl() {
		return "store/getPackageStore";
	}
}
