/*
 * Request with no parameters of its own that resolves to ads/getBrandList under the openapi base
 * and carries BaseRequest's common fields.
 */
package com.car.cjj.android.transport.http.model.request.carlife;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 品牌专区Request
 */
public class BrandRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "ads/getBrandList";
    }

}
