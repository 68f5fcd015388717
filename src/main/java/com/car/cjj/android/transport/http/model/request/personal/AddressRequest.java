/*
 * Request model with one string field, hangzhou, for the sub-URL user/getAddress; the field is
 * null until setHangzhou is called.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class AddressRequest extends BaseRequest
{

    private String hangzhou;

    public String getHangzhou() {
        return hangzhou;
    }

    public void setHangzhou(String hangzhou) {
        this.hangzhou = hangzhou;
    }

    @Override
    public String getSubUrl()
    {
        return "user/getAddress";
    }
}
