/*
 * Request model that holds a store_id and reports "/store/getAvailable" as its sub-URL through the
 * getSubUrl override.
 */
package com.car.cjj.android.test;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class EarRequestRequest extends BaseRequest {
    private String store_id;
    
    @Override
    public String getSubUrl() {
        return "/store/getAvailable";
    }

    

    public String getStore_id() {
        return store_id;
    }



    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }


   
    
}
