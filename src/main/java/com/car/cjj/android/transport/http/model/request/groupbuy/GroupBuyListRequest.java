/*
 * Filters the group-tour list by brand and city. Both are strings that stay null unless set, and
 * the path is always "groupbuy/gets".
 */
package com.car.cjj.android.transport.http.model.request.groupbuy;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 团游列表，按品牌与城市
 */
public class GroupBuyListRequest extends BaseRequest {
    private String brand;
    private String city;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getSubUrl() {
        return "groupbuy/gets";
    }
}
