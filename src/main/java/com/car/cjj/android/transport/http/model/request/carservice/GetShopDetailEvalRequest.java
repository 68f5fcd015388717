/*
 * Paged request for the store/getsComment path that carries one store id. It has the same field
 * and accessors as GetShopDetailRequest and differs from it only in the path.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class GetShopDetailEvalRequest extends PageRequest {

    private String store_id;

    @Override
    public String getSubUrl() {
        return "store/getsComment";
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
