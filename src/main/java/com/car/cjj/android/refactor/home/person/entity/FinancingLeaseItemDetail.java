/*
 * Holds one entry's car and store details as plain strings. They are set either all at once
 * through the nine-argument constructor or one by one through the setters after the empty
 * constructor. Nothing is parsed or checked, so each getter returns exactly what was last stored,
 * including null.
 */
package com.car.cjj.android.refactor.home.person.entity;

public class FinancingLeaseItemDetail {
	private String fl_id;
	private String car_name;
	private String car_detail_name;
	private String car_image;
	private String store_id;
	private String store_name;
	private String store_address;
	private String store_point;
	private String store_tel;

	/**
	 * Leaves every field null until setters assign values.
	 */
	public FinancingLeaseItemDetail() {
		super();
	}

	
	/**
	 * Every parameter is a String, so arguments passed in the wrong order still compile and land
	 * in the wrong fields; callers must follow this order: fl_id, the two car names, the image,
	 * then the five store values.
	 */
	public FinancingLeaseItemDetail(String fl_id, String car_name,
			String car_detail_name, String car_image, String store_id,
			String store_name, String store_address, String store_point,
			String store_tel) {
		super();
		this.fl_id = fl_id;
		this.car_name = car_name;
		this.car_detail_name = car_detail_name;
		this.car_image = car_image;
		this.store_id = store_id;
		this.store_name = store_name;
		this.store_address = store_address;
		this.store_point = store_point;
		this.store_tel = store_tel;
	}


	public String getFl_id() {
		return fl_id;
	}

	public void setFl_id(String fl_id) {
		this.fl_id = fl_id;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getCar_detail_name() {
		return car_detail_name;
	}

	public void setCar_detail_name(String car_detail_name) {
		this.car_detail_name = car_detail_name;
	}

	public String getCar_image() {
		return car_image;
	}

	public void setCar_image(String car_image) {
		this.car_image = car_image;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_address() {
		return store_address;
	}

	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}

	public String getStore_point() {
		return store_point;
	}

	/**
	 * Accepts any text, empty or null, and overwrites the previous value with no format check.
	 */
	public void setStore_point(String store_point) {
		this.store_point = store_point;
	}

	public String getStore_tel() {
		return store_tel;
	}

	public void setStore_tel(String store_tel) {
		this.store_tel = store_tel;
	}
}
