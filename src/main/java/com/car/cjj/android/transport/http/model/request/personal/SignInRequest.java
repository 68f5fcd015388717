/*
 * Declares no fields of its own; it only supplies the sub-URL sycee/doSign.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class SignInRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "sycee/doSign";
    }
}
