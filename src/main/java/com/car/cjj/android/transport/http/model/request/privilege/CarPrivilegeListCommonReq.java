/*
 * Request for the myStore/getTeHuiList path, filtered by a single type string. type is null until
 * setType is called, and the class does not check its value.
 */
package com.car.cjj.android.transport.http.model.request.privilege;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Special cars of one type.
 */
public class CarPrivilegeListCommonReq extends BaseRequest {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getSubUrl() {
        return "myStore/getTeHuiList";
    }
}
