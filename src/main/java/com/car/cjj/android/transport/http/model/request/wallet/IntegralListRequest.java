/*
 * Request model with no fields of its own; it only supplies a fixed sub-path for the history call.
 */
package com.car.cjj.android.transport.http.model.request.wallet;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class IntegralListRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "pointsOrder/history";
    }

}
