/*
 * Paged request for the store/getStoreDetails path with a single store_id field, which stays null
 * until setStore_id is called.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class GetShopDetailRequest extends PageRequest {

    private String store_id;

    @Override
    public String getSubUrl() {
        return "store/getStoreDetails";
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
