/*
 * Has no fields of its own and only reports the fixed path store/getPackageList.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class OrderListRequest extends BaseRequest {

	@Override
	public String getSubUrl() {
		return "store/getPackageList";
	}

}
