/*
 * Has no fields of its own and only reports the fixed path ads/getReservation.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MyMaintenanceRequest extends BaseRequest {

	@Override
	public String getSubUrl() {
		return "ads/getReservation";
	}
}
