/*
 * Request with no parameters of its own that resolves to ads/getCategoryList under the openapi
 * base, with BaseRequest's common fields.
 */
package com.car.cjj.android.transport.http.model.request.carlife;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 运用工具分类
 */
public class ClassifyRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "ads/getCategoryList";
    }

}
