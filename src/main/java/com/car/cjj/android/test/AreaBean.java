/*
 * Plain data holder for one area record: an id, name, initial, depth, parent id, sort value and
 * show value, each with a getter and setter.
 */
package com.car.cjj.android.test;

public class AreaBean {
	private  String area_id;
	private String area_name;
	private String area_initial;
	private String area_deep;
	/**
	 * Held as a String, like area_id and area_deep, while sort and show are ints.
	 */
	private String area_parent_id;
	private int area_sort;
	private int area_show;
	
	/**
	 * Sets only id, name, depth and parent id. area_initial stays null, and area_sort and
	 * area_show stay 0 until their setters are called.
	 */
	public AreaBean(String id,String name,String deep,String pid){
		this.area_id = id;
		this.area_name = name;
		this.area_deep = deep;
		this.area_parent_id = pid;
	}
	
	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_parent_id() {
		return area_parent_id;
	}

	public void setArea_parent_id(String area_parent_id) {
		this.area_parent_id = area_parent_id;
	}

	public int getArea_sort() {
		return area_sort;
	}

	public void setArea_sort(int area_sort) {
		this.area_sort = area_sort;
	}

	public int getArea_show() {
		return area_show;
	}

	public void setArea_show(int area_show) {
		this.area_show = area_show;
	}

	public String getArea_deep() {
		return area_deep;
	}

	public void setArea_deep(String area_deep) {
		this.area_deep = area_deep;
	}

	public String getArea_initial() {
		return area_initial;
	}

	public void setArea_initial(String area_initial) {
		this.area_initial = area_initial;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}



}
