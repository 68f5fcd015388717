/*
 * Request whose sub-path is given to the constructor and appended to the site root rather than the
 * openapi base, while keeping BaseRequest's common fields.
 */
package com.car.cjj.android.transport.http.model.request.base;

/**
 * 用来配置可以自己切换Url的Request
 */
public class NewUrlRequest extends BaseRequest {

    private String mSubUrl;

    public NewUrlRequest(String subUrl) {
        this.mSubUrl = subUrl;
    }

    @Override
    public String getSubUrl() {
        return mSubUrl;
    }

    /**
     * This override drops the openapi segment that BaseRequest.getUrl adds.
     */
    @Override
    public String getUrl() {
        return "https://www.carservice.example/" + getSubUrl();
    }

}
