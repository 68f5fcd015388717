/*
 * Request model holding one id for the sub-URL user/removeAddress; id stays null until setId is
 * called.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class DelAddressRequest extends BaseRequest {

    private String id;


    @Override
    public String getSubUrl() {
        return "user/removeAddress";
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
