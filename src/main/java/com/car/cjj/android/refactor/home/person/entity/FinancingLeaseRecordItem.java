/*
 * Holds one record as twelve string fields, filled through the full constructor or through setters
 * after the empty constructor. No field is converted or validated: the signup time, the deal flag
 * and every id stay raw text, and nulls pass through unchanged. It has a field named fl_id, as
 * FinancingLeaseItemDetail does, but nothing in either class links the two objects.
 */
package com.car.cjj.android.refactor.home.person.entity;

public class FinancingLeaseRecordItem {
	private String flr_id;
	private String flr_title_name;
	private String flr_store_id;
	private String flr_user_name;
	private String flr_user_mobile;
	private String flr_member_id;
	private String flr_signup_time;
	private String flr_is_deal;
	private String flr_store_name;
	private String fl_id;
	private String flr_car_id;
	private String flr_brand_id;
	
	/**
	 * Every field starts as null until a setter assigns it.
	 */
	public FinancingLeaseRecordItem() {
		super();
	}
	
	/**
	 * All twelve parameters are Strings assigned one-to-one to the fields in declaration order, so
	 * swapped arguments compile without error and silently end up in the wrong fields.
	 */
	public FinancingLeaseRecordItem(String flr_id, String flr_title_name,
			String flr_store_id, String flr_user_name, String flr_user_mobile,
			String flr_member_id, String flr_signup_time, String flr_is_deal,
			String flr_store_name, String fl_id, String flr_car_id,
			String flr_brand_id) {
		super();
		this.flr_id = flr_id;
		this.flr_title_name = flr_title_name;
		this.flr_store_id = flr_store_id;
		this.flr_user_name = flr_user_name;
		this.flr_user_mobile = flr_user_mobile;
		this.flr_member_id = flr_member_id;
		this.flr_signup_time = flr_signup_time;
		this.flr_is_deal = flr_is_deal;
		this.flr_store_name = flr_store_name;
		this.fl_id = fl_id;
		this.flr_car_id = flr_car_id;
		this.flr_brand_id = flr_brand_id;
	}



	public String getFlr_id() {
		return flr_id;
	}
	public void setFlr_id(String flr_id) {
		this.flr_id = flr_id;
	}
	public String getFlr_title_name() {
		return flr_title_name;
	}
	public void setFlr_title_name(String flr_title_name) {
		this.flr_title_name = flr_title_name;
	}
	public String getFlr_store_id() {
		return flr_store_id;
	}
	public void setFlr_store_id(String flr_store_id) {
		this.flr_store_id = flr_store_id;
	}
	public String getFlr_user_name() {
		return flr_user_name;
	}
	public void setFlr_user_name(String flr_user_name) {
		this.flr_user_name = flr_user_name;
	}
	public String getFlr_user_mobile() {
		return flr_user_mobile;
	}
	public void setFlr_user_mobile(String flr_user_mobile) {
		this.flr_user_mobile = flr_user_mobile;
	}
	public String getFlr_member_id() {
		return flr_member_id;
	}
	public void setFlr_member_id(String flr_member_id) {
		this.flr_member_id = flr_member_id;
	}
	/**
	 * Returns the time exactly as stored; callers that need a date or a time value must parse the
	 * text themselves.
	 */
	public String getFlr_signup_time() {
		return flr_signup_time;
	}
	public void setFlr_signup_time(String flr_signup_time) {
		this.flr_signup_time = flr_signup_time;
	}
	/**
	 * The flag is a String rather than a boolean, so callers must compare its text; this class
	 * does not restrict which values it can hold.
	 */
	public String getFlr_is_deal() {
		return flr_is_deal;
	}
	public void setFlr_is_deal(String flr_is_deal) {
		this.flr_is_deal = flr_is_deal;
	}
	public String getFlr_store_name() {
		return flr_store_name;
	}
	public void setFlr_store_name(String flr_store_name) {
		this.flr_store_name = flr_store_name;
	}
	public String getFl_id() {
		return fl_id;
	}
	public void setFl_id(String fl_id) {
		this.fl_id = fl_id;
	}
	public String getFlr_car_id() {
		return flr_car_id;
	}
	public void setFlr_car_id(String flr_car_id) {
		this.flr_car_id = flr_car_id;
	}
	public String getFlr_brand_id() {
		return flr_brand_id;
	}
	public void setFlr_brand_id(String flr_brand_id) {
		this.flr_brand_id = flr_brand_id;
	}
}
