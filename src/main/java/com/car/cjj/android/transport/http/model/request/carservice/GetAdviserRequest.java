/*
 * Lists one store's advisers from "reservation/getAdviser", keyed by the store_id set through its
 * only setter.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 门店的服务顾问
 */
public class GetAdviserRequest extends BaseRequest {
    private String store_id;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getSubUrl() {
        return "reservation/getAdviser";
    }
}
