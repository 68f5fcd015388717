/*
 * Pairs a list of CarMallItem objects with a has_next_page string. getList returns the same
 * ArrayList reference that was set, and both fields are null until their setters run.
 */
package com.car.cjj.android.transport.http.model.response.carmall;

import java.util.ArrayList;

public class CarMallListResopnse {
	private ArrayList<CarMallItem> list;
	private String has_next_page;

	public ArrayList<CarMallItem> getList() {
		return list;
	}

	public void setList(ArrayList<CarMallItem> list) {
		this.list = list;
	}

	public String getHas_next_page() {
		return has_next_page;
	}

	public void setHas_next_page(String has_next_page) {
		this.has_next_page = has_next_page;
	}

}
