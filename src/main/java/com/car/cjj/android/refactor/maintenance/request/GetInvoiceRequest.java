/*
 * Adds no fields and only overrides getSubUrl to return the fixed path store/getInvoice.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class GetInvoiceRequest extends BaseRequest {

	@Override
	public String getSubUrl() {
		return "store/getInvoice";
	}
}
