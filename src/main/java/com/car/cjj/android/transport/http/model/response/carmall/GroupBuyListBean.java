/*
 * Wraps a list of MyGroupBuyListBean records, each a set of twenty-four String fields with
 * matching getters and setters. The outer class only stores and returns the list it was given, and
 * the nested class only stores and returns text values; neither parses, validates or relates
 * fields to one another. Both rely on their implicit no-argument constructors, so every field
 * starts null.
 */
package com.car.cjj.android.transport.http.model.response.carmall;

import java.util.List;

public class GroupBuyListBean {

	/**
	 * Null until setList runs. getList hands back the same List instance that was stored, so
	 * changes made through it are seen by every holder of this bean.
	 */
	private List<MyGroupBuyListBean> list;

	public List<MyGroupBuyListBean> getList() {
		return list;
	}

	public void setList(List<MyGroupBuyListBean> list) {
		this.list = list;
	}

	/**
	 * As a static nested class, an instance holds no reference to an enclosing GroupBuyListBean
	 * and can be created on its own.
	 */
	public static class MyGroupBuyListBean {

		/**
		 * Every field is a String and starts null; with no constructor of its own, the class fills
		 * fields only through the setters.
		 */
		private String brand_banner;
		private String brand_group_address;
		/**
		 * brand_group_addtime, brand_group_date, brand_group_start and brand_group_end are all
		 * plain text; nothing here checks their format or that start comes before end.
		 */
		private String brand_group_addtime;
		private String brand_group_date;
		private String brand_group_desc;
		private String brand_group_detail;
		private String brand_group_end;
		private String brand_group_id;
		private String brand_group_img;
		private String brand_group_key;
		private String brand_group_name;
		/**
		 * brand_group_price and initialvalue are kept as text, so any arithmetic on them needs
		 * parsing by the caller.
		 */
		private String brand_group_price;
		private String brand_group_qq;
		private String brand_group_sort;
		private String brand_group_spot;
		private String brand_group_start;
		/**
		 * brand_group_state is a String rather than an enum or number, so any value set is
		 * returned verbatim.
		 */
		private String brand_group_state;
		private String brand_img_car;
		private String brand_type_name;
		/**
		 * car_brand_id, car_brand_relation, city_relation and store_id are each stored as a single
		 * string; the class does not split or interpret them.
		 */
		private String car_brand_id;
		private String car_brand_relation;
		private String city_relation;
		private String initialvalue;
		private String store_id;

		/**
		 * The accessors are ordered differently from the field declarations, but each getter
		 * returns, and each setter overwrites, exactly its same-named field.
		 */
		public String getBrand_group_id() {
			return brand_group_id;
		}

		public void setBrand_group_id(String brand_group_id) {
			this.brand_group_id = brand_group_id;
		}

		public String getBrand_group_name() {
			return brand_group_name;
		}

		public void setBrand_group_name(String brand_group_name) {
			this.brand_group_name = brand_group_name;
		}

		public String getBrand_type_name() {
			return brand_type_name;
		}

		public void setBrand_type_name(String brand_type_name) {
			this.brand_type_name = brand_type_name;
		}

		public String getBrand_group_date() {
			return brand_group_date;
		}

		public void setBrand_group_date(String brand_group_date) {
			this.brand_group_date = brand_group_date;
		}

		public String getBrand_group_address() {
			return brand_group_address;
		}

		public void setBrand_group_address(String brand_group_address) {
			this.brand_group_address = brand_group_address;
		}

		public String getBrand_group_price() {
			return brand_group_price;
		}

		public void setBrand_group_price(String brand_group_price) {
			this.brand_group_price = brand_group_price;
		}

		public String getBrand_group_spot() {
			return brand_group_spot;
		}

		public void setBrand_group_spot(String brand_group_spot) {
			this.brand_group_spot = brand_group_spot;
		}

		public String getBrand_group_desc() {
			return brand_group_desc;
		}

		public void setBrand_group_desc(String brand_group_desc) {
			this.brand_group_desc = brand_group_desc;
		}

		public String getBrand_group_img() {
			return brand_group_img;
		}

		public void setBrand_group_img(String brand_group_img) {
			this.brand_group_img = brand_group_img;
		}

		public String getCar_brand_id() {
			return car_brand_id;
		}

		public void setCar_brand_id(String car_brand_id) {
			this.car_brand_id = car_brand_id;
		}

		public String getCar_brand_relation() {
			return car_brand_relation;
		}

		public void setCar_brand_relation(String car_brand_relation) {
			this.car_brand_relation = car_brand_relation;
		}

		public String getCity_relation() {
			return city_relation;
		}

		public void setCity_relation(String city_relation) {
			this.city_relation = city_relation;
		}

		public String getBrand_group_start() {
			return brand_group_start;
		}

		public void setBrand_group_start(String brand_group_start) {
			this.brand_group_start = brand_group_start;
		}

		public String getBrand_group_end() {
			return brand_group_end;
		}

		public void setBrand_group_end(String brand_group_end) {
			this.brand_group_end = brand_group_end;
		}

		public String getBrand_group_state() {
			return brand_group_state;
		}

		public void setBrand_group_state(String brand_group_state) {
			this.brand_group_state = brand_group_state;
		}

		public String getBrand_group_sort() {
			return brand_group_sort;
		}

		public void setBrand_group_sort(String brand_group_sort) {
			this.brand_group_sort = brand_group_sort;
		}

		public String getBrand_group_addtime() {
			return brand_group_addtime;
		}

		public void setBrand_group_addtime(String brand_group_addtime) {
			this.brand_group_addtime = brand_group_addtime;
		}

		public String getBrand_group_qq() {
			return brand_group_qq;
		}

		public void setBrand_group_qq(String brand_group_qq) {
			this.brand_group_qq = brand_group_qq;
		}

		public String getBrand_group_detail() {
			return brand_group_detail;
		}

		public void setBrand_group_detail(String brand_group_detail) {
			this.brand_group_detail = brand_group_detail;
		}

		public String getBrand_group_key() {
			return brand_group_key;
		}

		public void setBrand_group_key(String brand_group_key) {
			this.brand_group_key = brand_group_key;
		}

		public String getStore_id() {
			return store_id;
		}

		public void setStore_id(String store_id) {
			this.store_id = store_id;
		}

		public String getBrand_banner() {
			return brand_banner;
		}

		public void setBrand_banner(String brand_banner) {
			this.brand_banner = brand_banner;
		}

		public String getBrand_img_car() {
			return brand_img_car;
		}

		public void setBrand_img_car(String brand_img_car) {
			this.brand_img_car = brand_img_car;
		}

		public String getInitialvalue() {
			return initialvalue;
		}

		public void setInitialvalue(String initialvalue) {
			this.initialvalue = initialvalue;
		}
	}
}
