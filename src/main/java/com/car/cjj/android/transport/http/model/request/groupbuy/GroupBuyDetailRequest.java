/*
 * Declares no field, not even an id, and only overrides getSubUrl to return "groupbuy/get".
 */
package com.car.cjj.android.transport.http.model.request.groupbuy;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 团游详情
 */
public class GroupBuyDetailRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "groupbuy/get";
    }
}
