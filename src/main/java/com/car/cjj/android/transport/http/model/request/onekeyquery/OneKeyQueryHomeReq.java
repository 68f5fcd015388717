/*
 * Request model holding one id, declared after its accessors and null until setId is called, for
 * the sub-URL myStore/getCarHome.
 */
package com.car.cjj.android.transport.http.model.request.onekeyquery;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class OneKeyQueryHomeReq extends BaseRequest {


    @Override
    public String getSubUrl() {
        return "myStore/getCarHome";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;
}
