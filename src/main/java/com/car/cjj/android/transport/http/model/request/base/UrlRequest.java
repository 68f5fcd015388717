/*
 * Request whose sub-path comes from the constructor and is joined to BaseRequest's openapi base.
 */
package com.car.cjj.android.transport.http.model.request.base;

import com.selvenor.transport.model.annotation.IgnoreField;

public class UrlRequest extends BaseRequest {

    /**
     * IgnoreField is put on this sub-path field, unlike the field in NewUrlRequest.
     */
    @IgnoreField
    private String mSubUrl;

    public UrlRequest(String url) {
        mSubUrl = url;
    }

    @Override
    public String getSubUrl() {
        return mSubUrl;
    }
}
