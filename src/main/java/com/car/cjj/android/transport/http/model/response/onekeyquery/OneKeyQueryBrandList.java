/*
 * Holds two lists of the same brand type, a full list and a hot list, each null until its setter
 * runs and returned by reference.
 */
package com.car.cjj.android.transport.http.model.response.onekeyquery;

import java.util.ArrayList;

public class OneKeyQueryBrandList {
	
	private ArrayList<OneKeyBrand> brand;
	private ArrayList<OneKeyBrand> hotbrand;
	public ArrayList<OneKeyBrand> getBrand() {
		return brand;
	}
	public void setBrand(ArrayList<OneKeyBrand> brand) {
		this.brand = brand;
	}
	public ArrayList<OneKeyBrand> getHotbrand() {
		return hotbrand;
	}
	public void setHotbrand(ArrayList<OneKeyBrand> hotbrand) {
		this.hotbrand = hotbrand;
	}
}
