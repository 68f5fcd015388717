/*
 * Has no fields of its own and only fixes the path "userCar/getDocument".
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 爱车档案
 */
public class LoveCarDocumentRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "userCar/getDocument";
    }
}
