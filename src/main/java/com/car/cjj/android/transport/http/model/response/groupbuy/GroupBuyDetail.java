/*
 * Carries one group purchase's details: start value, meeting address, headcount and two
 * string-to-string maps, each exposed through a getter and setter pair.
 */
package com.car.cjj.android.transport.http.model.response.groupbuy;

import java.util.HashMap;

/**
 * 团购相关详情
 */
public class GroupBuyDetail {
	private String brand_group_start;// 时间
	private String brand_group_address;// 集合地点
	private HashMap<String, String> car_brand_relation;// 品牌
	/**
	 * Held as a String, so numeric use needs a parse first, which fails on null or non-digit text.
	 */
	private String num;// 人数
	private HashMap<String, String> city_relation;

	public HashMap<String, String> getCity_relation() {
		return city_relation;
	}

	/**
	 * Stores the caller's map itself, so later edits made through that reference show up here too.
	 */
	public void setCity_relation(HashMap<String, String> city_relation) {
		this.city_relation = city_relation;
	}

	public String getBrand_group_start() {
		return brand_group_start;
	}

	public void setBrand_group_start(String brand_group_start) {
		this.brand_group_start = brand_group_start;
	}

	public String getBrand_group_address() {
		return brand_group_address;
	}

	public void setBrand_group_address(String brand_group_address) {
		this.brand_group_address = brand_group_address;
	}

	public HashMap<String, String> getCar_brand_relation() {
		return car_brand_relation;
	}

	public void setCar_brand_relation(HashMap<String, String> car_brand_relation) {
		this.car_brand_relation = car_brand_relation;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
