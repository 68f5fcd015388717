/*
 * Wrapper around a list of car estimate items. Most item getters turn a null text field into a
 * fallback, so display code can use them without null checks. car_id, eval_price, status_txt,
 * car_name and brand_icon pass null through unchanged.
 */
package com.car.cjj.android.transport.http.model.response.car;

import java.util.List;

public class CarEstimate {

	/**
	 * The list is null until it is set or filled, and getList returns it as is, so callers must
	 * handle null as well as an empty list.
	 */
	private List<CarEstimateItem> list;

	public List<CarEstimateItem> getList() {
		return list;
	}

	public void setList(List<CarEstimateItem> list) {
		this.list = list;
	}

	/**
	 * This is a non-static inner class, so creating one in code needs an enclosing instance, e.g.
	 * estimate.new CarEstimateItem().
	 */
	public class CarEstimateItem {

		private String car_id;

		private String eval_price;
		private String car_info;
		private String plate_number;
		private String status;
		private String ucar_man_name;
		private String ucar_man_title;
		private String status_txt;
		private String car_name;
		private String brand_icon;

		public String getBrand_icon() {
			return brand_icon;
		}

		public void setBrand_icon(String brand_icon) {
			this.brand_icon = brand_icon;
		}

		public String getCar_name() {
			return car_name;
		}

		public void setCar_name(String car_name) {
			this.car_name = car_name;
		}

		public String getStatus_txt() {
			return status_txt;
		}

		public void setStatus_txt(String status_txt) {
			this.status_txt = status_txt;
		}

		public String getUcar_man_title() {
			// Null becomes "", so a title that was never sent prints as empty text; a real empty
			// string from the server looks the same to the caller.
			return ucar_man_title == null ? "" : ucar_man_title;
		}

		public void setUcar_man_title(String ucar_man_title) {
			this.ucar_man_title = ucar_man_title;
		}

		public String getUcar_man_name() {
			return ucar_man_name == null ? "" : ucar_man_name;
		}

		public void setUcar_man_name(String ucar_man_name) {
			this.ucar_man_name = ucar_man_name;
		}

		public String getCar_info() {
			return car_info == null ? "" : car_info;
		}

		public void setCar_info(String car_info) {
			this.car_info = car_info;
		}

		public String getPlate_number() {
			return plate_number == null ? "" : plate_number;
		}

		public void setPlate_number(String plate_number) {
			this.plate_number = plate_number;
		}

		/** Defaults to "0" when the server sent no status. */
		public String getStatus() {
			return status == null ? "0" : status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getCar_id() {
			return car_id;
		}

		public void setCar_id(String car_id) {
			this.car_id = car_id;
		}

		public String getEval_price() {
			return eval_price;
		}

		public void setEval_price(String eval_price) {
			this.eval_price = eval_price;
		}
	}
}
