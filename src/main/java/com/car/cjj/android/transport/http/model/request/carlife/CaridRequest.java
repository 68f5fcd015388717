/*
 * Uses the same endpoint and the same id and level fields as CarBrandReq but has no nextLevel.
 * Moving down a level means calling setLevel with the new number.
 */
package com.car.cjj.android.transport.http.model.request.carlife;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 车型品牌分级查询（汽车生活）
 */
public class CaridRequest extends BaseRequest {
    private String id;
    private int level = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String getSubUrl() {
        return "userCar/getBrand";
    }
}
