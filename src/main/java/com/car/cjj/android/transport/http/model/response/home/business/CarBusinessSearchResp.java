/*
 * Holds car-business search results as a list of CarBusinessSearchBean rows, each with brand and
 * t2 ids, car image, brand name and price.
 */
package com.car.cjj.android.transport.http.model.response.home.business;

import java.util.List;

/**
 * 汽车业务按车名搜索的结果
 */
public class CarBusinessSearchResp {
	private List<CarBusinessSearchBean> list;

	public List<CarBusinessSearchBean> getList() {
		return list;
	}

	public static class CarBusinessSearchBean {
		private String brand_id;
		private String t2_id;
		private String car_image;
		private String brand_name;
		/**
		 * Price stays a String, so sorting or comparing rows by price needs parsing first.
		 */
		private String price;

		public String getBrand_id() {
			return brand_id;
		}

		public String getT2_id() {
			return t2_id;
		}

		public String getCar_image() {
			return car_image;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public String getPrice() {
			return price;
		}
	}
}
