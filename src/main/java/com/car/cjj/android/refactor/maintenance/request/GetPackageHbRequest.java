/*
 * Asks store/getPackageHongbao which red packets a store accepts for packages, keyed only by the
 * store id.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 门店可用于套餐的红包
 */
public class GetPackageHbRequest extends BaseRequest {

	private String store_id;

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	@Override
	public String getSubUrl() {
		return "store/getPackageHongbao";
	}
}
