/*
 * Request with no parameters of its own that resolves to pointsgoods/getsflashsale under
 * BaseRequest's openapi base.
 */
package com.car.cjj.android.transport.http.model.request.carlife;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class FlashSaleRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "pointsgoods/getsflashsale";
    }
}
