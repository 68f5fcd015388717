/*
 * Sends a single search keyword to "index/searchCount". The key is stored as given, so an empty or
 * null keyword is not rejected here.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 首页搜索：按关键字返回各类结果的数量（atGoods、atStore、atNewCar…）
 */
public class HomeSearchRequest extends BaseRequest {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getSubUrl() {
        return "index/searchCount";
    }
}
