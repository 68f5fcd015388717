/*
 * Describes one entry in a group-purchase list, with string values for its names, ids, images,
 * start and end times, web address and headcount, plus a city map. It is Serializable, so an entry
 * can be written out or passed on as a whole. The only way to build one is the ten-argument
 * constructor, and after that any field can still be replaced through its setter.
 */
package com.car.cjj.android.transport.http.model.response.groupbuy;

import java.io.Serializable;
import java.util.HashMap;

public class GroupBuyListBean implements Serializable {

	/**
	 * Fixed version id: changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2015897133783178566L;
	private String brand_group_name;// 名字
	private String brand_group_id;// 团ID
	private String brand_group_img;// 车图
	private String brand_img_car;// 车辆图
	private String brand_group_start;// 时间
	private String group_url;// wap地址

	/**
	 * HashMap and String both serialize, so every field here goes out with the object.
	 */
	private HashMap<String, String> city_relation;// 城市

	public String getBrand_group_end() {
		return brand_group_end;
	}

	public void setBrand_group_end(String brand_group_end) {
		this.brand_group_end = brand_group_end;
	}

	private String num;// 人数
	private String car_brand_id;

	private String brand_group_end;// 结束时间

	/**
	 * Parameter order differs from field order: the end value follows the start value, and the web
	 * address comes after the headcount. Because all of these are Strings, mixing up their
	 * positions still compiles without error.
	 */
	public GroupBuyListBean(String brand_group_name, String brand_group_id, String brand_group_img, String brand_img_car, String brand_group_start, String brand_group_end,
			HashMap<String, String> city_relation, String num, String group_url, String car_brand_id) {
		this.brand_group_name = brand_group_name;
		this.brand_group_id = brand_group_id;
		this.brand_group_img = brand_group_img;
		this.brand_img_car = brand_img_car;
		this.brand_group_start = brand_group_start;
		this.brand_group_end = brand_group_end;
		this.city_relation = city_relation;
		this.num = num;
		this.group_url = group_url;
		this.car_brand_id = car_brand_id;
	}

	public String getGroup_url() {
		return group_url;
	}

	public void setGroup_url(String group_url) {
		this.group_url = group_url;
	}

	public HashMap<String, String> getCity_relation() {
		return city_relation;
	}

	public void setCity_relation(HashMap<String, String> city_relation) {
		this.city_relation = city_relation;
	}

	public String getBrand_group_name() {
		return brand_group_name;
	}

	public void setBrand_group_name(String brand_group_name) {
		this.brand_group_name = brand_group_name;
	}

	public String getBrand_group_id() {
		return brand_group_id;
	}

	public void setBrand_group_id(String brand_group_id) {
		this.brand_group_id = brand_group_id;
	}

	public String getBrand_group_img() {
		return brand_group_img;
	}

	public void setBrand_group_img(String brand_group_img) {
		this.brand_group_img = brand_group_img;
	}

	public String getBrand_img_car() {
		return brand_img_car;
	}

	public void setBrand_img_car(String brand_img_car) {
		this.brand_img_car = brand_img_car;
	}

	public String getBrand_group_start() {
		return brand_group_start;
	}

	public void setBrand_group_start(String brand_group_start) {
		this.brand_group_start = brand_group_start;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCar_brand_id() {
		return car_brand_id;
	}

	public void setCar_brand_id(String car_brand_id) {
		this.car_brand_id = car_brand_id;
	}

}
