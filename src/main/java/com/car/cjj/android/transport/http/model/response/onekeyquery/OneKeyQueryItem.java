/*
 * Groups vehicle entries under one brand initial. The outer object carries the initial and a list
 * of detail records. Each detail repeats its own initial along with brand, image, price and
 * parent-brand name.
 */
package com.car.cjj.android.transport.http.model.response.onekeyquery;

import java.util.ArrayList;

public class OneKeyQueryItem {
	
	private String brand_initial;
	/**
	 * The list is null until setXilie runs, and the getter returns the stored list itself, so
	 * callers share it.
	 */
	private ArrayList<OneKeyQueryDetail> xilie;
	
	
	public String getBrand_initial() {
		return brand_initial;
	}
	public void setBrand_initial(String brand_initial) {
		this.brand_initial = brand_initial;
	}
	public ArrayList<OneKeyQueryDetail> getXilie() {
		return xilie;
	}
	public void setXilie(ArrayList<OneKeyQueryDetail> xilie) {
		this.xilie = xilie;
	}


	/**
	 * This nested class is static, so details can be built without an outer OneKeyQueryItem.
	 * Nothing here keeps a detail's brand_initial in step with its group's.
	 */
	public static class OneKeyQueryDetail{
		
		private String bf_id;
		private String brand_id;
		private String brand_initial;
		private String brand_name;
		private String brand_img;
		/**
		 * The price is stored as text with no default.
		 */
		private String price;
		private String brand_father_name;
		
		public String getBf_id() {
			return bf_id;
		}
		public void setBf_id(String bf_id) {
			this.bf_id = bf_id;
		}
		public String getBrand_initial() {
			return brand_initial;
		}
		public void setBrand_initial(String brand_initial) {
			this.brand_initial = brand_initial;
		}
		public String getBrand_name() {
			return brand_name;
		}
		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}
		public String getBrand_img() {
			return brand_img;
		}
		public void setBrand_img(String brand_img) {
			this.brand_img = brand_img;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getBrand_father_name() {
			return brand_father_name;
		}
		public void setBrand_father_name(String brand_father_name) {
			this.brand_father_name = brand_father_name;
		}
		public String getBrand_id() {
			return brand_id;
		}
		public void setBrand_id(String brand_id) {
			this.brand_id = brand_id;
		}
		
	}
}
