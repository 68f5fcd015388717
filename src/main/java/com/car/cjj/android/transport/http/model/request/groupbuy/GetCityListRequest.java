/*
 * Has no fields of its own; only the fixed path "groupbuy/getCityList" sets it apart from
 * BaseRequest.
 */
package com.car.cjj.android.transport.http.model.request.groupbuy;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 团游城市列表
 */
public class GetCityListRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "groupbuy/getCityList";
    }
}
