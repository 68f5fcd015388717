/*
 * Holds id and store_id, each with a getter and setter, and always returns "myStore/getCarDetail".
 * A field left unset stays null, because the class gives no defaults.
 */
package com.car.cjj.android.transport.http.model.request.onekeyquery;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Detail of one car model (id), with the dealers of store_id.
 */
public class OneKeyQueryDetailReq extends BaseRequest {
    private String id;
    private String store_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getSubUrl() {
        return "myStore/getCarDetail";
    }
}
