/*
 * Declares no fields of its own; it only supplies the sub-URL user/getAccount2.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class UserLoginBeanRequest extends BaseRequest {

    @Override
    public String getSubUrl()
    {
        return "user/getAccount2";
    }
}
