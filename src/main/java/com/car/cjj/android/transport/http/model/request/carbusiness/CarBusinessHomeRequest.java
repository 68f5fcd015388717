/*
 * Has no fields of its own; it only names the "myStore/getCarBusinessHome" path.
 */
package com.car.cjj.android.transport.http.model.request.carbusiness;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class CarBusinessHomeRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "myStore/getCarBusinessHome";
    }
}
