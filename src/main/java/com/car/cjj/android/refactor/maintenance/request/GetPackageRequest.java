/*
 * Gathers area, brand, plate-date, mileage and member values as Strings with plain accessors and
 * names the path store/getProject. No setter parses or validates, so a date keeps whatever text
 * format the caller supplies.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class GetPackageRequest extends BaseRequest {


	private String area_id;

	private String plate_date;

	private String brand2_id;

	/**
	 * Mileage is a String, so no unit or numeric range is enforced here.
	 */
	private String mileage;

	private String member_id;

	private String brand_id;
	
	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getPlate_date() {
		return plate_date;
	}

	public void setPlate_date(String plate_date) {
		this.plate_date = plate_date;
	}

	public String getBrand2_id() {
		return brand2_id;
	}

	public void setBrand2_id(String brand2_id) {
		this.brand2_id = brand2_id;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	/**
	 * The path ends in getProject rather than in the class name's wording, so search by this
	 * string when tracing the endpoint.
	 */
	@Override
	public String getSubUrl() {
		return "store/getProject";
	}

}
