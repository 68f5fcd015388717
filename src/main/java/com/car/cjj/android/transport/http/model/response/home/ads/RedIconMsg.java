/*
 * Holds one count as a String, so callers parse it before arithmetic.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

public class RedIconMsg {
	
	private String redCount;

	public String getRedCount() {
		return redCount;
	}

	public void setRedCount(String redCount) {
		this.redCount = redCount;
	}

}
