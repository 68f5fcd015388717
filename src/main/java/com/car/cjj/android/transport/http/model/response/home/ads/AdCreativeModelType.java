/*
 * Holds one car-life goods category: its id and name plus the list of TypeDetail goods under it,
 * all read through getters only.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

import java.util.List;

/**
 * 车生活的一个商品分类及其商品
 */
public class AdCreativeModelType {
	private String category_id;
	private String category_name;
	private List<TypeDetail> data;

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public List<TypeDetail> getData() {
		return data;
	}
}
