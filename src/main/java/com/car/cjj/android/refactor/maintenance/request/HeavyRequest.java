/*
 * Wraps one heavy_code and names the path user/getHeavy, the only path under user/ among these
 * request classes.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class HeavyRequest extends BaseRequest{
	private String heavy_code;
	
	/**
	 * The code must be passed at construction since there is no no-argument constructor; null is
	 * stored as is and can later be replaced through the setter.
	 */
	public HeavyRequest(String heavy_code) {
		super();
		this.heavy_code = heavy_code;
	}

	public String getHeavy_code() {
		return heavy_code;
	}

	public void setHeavy_code(String heavy_code) {
		this.heavy_code = heavy_code;
	}

	@Override
	public String getSubUrl() {
		return "user/getHeavy";
	}

}
