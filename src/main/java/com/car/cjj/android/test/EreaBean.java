/*
 * Holds a single int, tommorrow_available, with a getter and setter; it is 0 until set.
 */
package com.car.cjj.android.test;

public class EreaBean {
	private int tommorrow_available;

	public int getTommorrow_available() {
		return tommorrow_available;
	}

	public void setTommorrow_available(int tommorrow_available) {
		this.tommorrow_available = tommorrow_available;
	}
	
	
	
}
