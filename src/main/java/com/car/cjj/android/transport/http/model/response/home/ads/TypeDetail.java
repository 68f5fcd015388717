/*
 * Describes one points good under a car-life category with id, names and image. pgoods_paynum and
 * pgoods_pointnum are strings, so callers must parse them before any arithmetic.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

/**
 * 车生活分类下的一个积分商品
 */
public class TypeDetail {
	private String pgoods_id;
	private String pgoods_name;
	private String name;
	private String image;
	private String pgoods_paynum;
	private String pgoods_pointnum;

	public String getPgoods_id() {
		return pgoods_id;
	}

	public String getPgoods_name() {
		return pgoods_name;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getPgoods_paynum() {
		return pgoods_paynum;
	}

	public String getPgoods_pointnum() {
		return pgoods_pointnum;
	}
}
