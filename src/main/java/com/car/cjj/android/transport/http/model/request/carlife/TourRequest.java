/*
 * Request with no parameters of its own that resolves to ads/getTravelGoods under the openapi
 * base, with BaseRequest's common fields.
 */
package com.car.cjj.android.transport.http.model.request.carlife;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 周边旅游Request
 */
public class TourRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "ads/getTravelGoods";
    }

}
