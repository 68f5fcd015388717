/*
 * Describes one goods entry of a points-mall listing as plain string fields that are set and read
 * through accessors. The point and count getters turn missing values into "0", while the other
 * getters return the stored value unchanged.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import android.text.TextUtils;

public class SellingGoodsListBean {
	
	private String pgoods_id;
	private String pgoods_name;
	private String pgoods_image;
	private String pgoods_price;
	private String pgoods_points;
	private String pgoods_ifpay;
	private String pgoods_pointnum;
	private String pgoods_paynum;
	private String pgoods_virtual;
	private String num;
	
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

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

	public String getPgoods_price() {
		return pgoods_price;
	}

	public void setPgoods_price(String pgoods_price) {
		this.pgoods_price = pgoods_price;
	}

	public String getPgoods_points() {
		// Falls back to "0" for null, for "" and for the literal text "null". So "120" is returned
		// as it is, while a stored "null" reads as "0"; the same rule applies to pgoods_pointnum
		// and pgoods_paynum.
		return !"null".equals(pgoods_points) && !TextUtils.isEmpty(pgoods_points) ? pgoods_points : "0";
	}

	public void setPgoods_points(String pgoods_points) {
		this.pgoods_points = pgoods_points;
	}

	public String getPgoods_ifpay() {
		return pgoods_ifpay;
	}

	public void setPgoods_ifpay(String pgoods_ifpay) {
		this.pgoods_ifpay = pgoods_ifpay;
	}

	public String getPgoods_pointnum() {
		return !"null".equals(pgoods_pointnum) && !TextUtils.isEmpty(pgoods_pointnum) ? pgoods_pointnum : "0";
	}

	public void setPgoods_pointnum(String pgoods_pointnum) {
		this.pgoods_pointnum = pgoods_pointnum;
	}

	public String getPgoods_paynum() {
		return !"null".equals(pgoods_paynum) && !TextUtils.isEmpty(pgoods_paynum) ? pgoods_paynum : "0";
	}

	public void setPgoods_paynum(String pgoods_paynum) {
		this.pgoods_paynum = pgoods_paynum;
	}

	/**
	 * There is no fallback here: a null or "null" virtual value reaches the caller as stored.
	 */
	public String getPgoods_virtual() {
		return pgoods_virtual;
	}

	public void setPgoods_virtual(String pgoods_virtual) {
		this.pgoods_virtual = pgoods_virtual;
	}

	

}
