/*
 * Carries six String values for one item (pgoods_id, image, name, body, sale and price), each with
 * a plain getter and setter and no other logic.
 */
package com.car.cjj.android.transport.http.model.response.carlife;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

/**
 * Has only the implicit no-argument constructor, so a fresh instance has all six fields null until
 * the setters fill them; sale and price stay text and are never parsed here.
 */
public class TourItem extends BaseBean {

	private String pgoods_id;
	private String pgoods_image;
	private String pgoods_name;
	private String pgoods_body;
	private String pgoods_sale;
	private String pgoods_price;

	public String getPgoods_id() {
		return pgoods_id;
	}

	public void setPgoods_id(String pgoods_id) {
		this.pgoods_id = pgoods_id;
	}

	public String getPgoods_image() {
		return pgoods_image;
	}

	public void setPgoods_image(String pgoods_image) {
		this.pgoods_image = pgoods_image;
	}

	public String getPgoods_name() {
		return pgoods_name;
	}

	public void setPgoods_name(String pgoods_name) {
		this.pgoods_name = pgoods_name;
	}

	public String getPgoods_body() {
		return pgoods_body;
	}

	public void setPgoods_body(String pgoods_body) {
		this.pgoods_body = pgoods_body;
	}

	public String getPgoods_sale() {
		return pgoods_sale;
	}

	public void setPgoods_sale(String pgoods_sale) {
		this.pgoods_sale = pgoods_sale;
	}

	public String getPgoods_price() {
		return pgoods_price;
	}

	public void setPgoods_price(String pgoods_price) {
		this.pgoods_price = pgoods_price;
	}

}
