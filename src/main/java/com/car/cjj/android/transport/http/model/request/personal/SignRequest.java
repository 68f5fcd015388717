/*
 * Declares no fields of its own; it only supplies the sub-URL user/getUserSign.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class SignRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "user/getUserSign";
    }
}
