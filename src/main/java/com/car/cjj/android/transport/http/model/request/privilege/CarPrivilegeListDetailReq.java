/*
 * Request for the myStore/getTeHuiDetail path, keyed by one id string that the caller sets with
 * setId and that otherwise stays null.
 */
package com.car.cjj.android.transport.http.model.request.privilege;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Detail of one special car.
 */
public class CarPrivilegeListDetailReq extends BaseRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getSubUrl() {
        return "myStore/getTeHuiDetail";
    }
}
