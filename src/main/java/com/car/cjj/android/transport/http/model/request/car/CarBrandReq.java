/*
 * Walks the brand tree at "userCar/getBrand". level starts at 1; to go one level deeper, the
 * caller sets id to the chosen item and calls nextLevel.
 */
package com.car.cjj.android.transport.http.model.request.car;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 车型品牌分级查询：level 1为品牌，之后逐级按上一级id取
 */
public class CarBrandReq extends BaseRequest {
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

    public void nextLevel() {
        // Only counts up, 1 to 2 to 3; going back a level needs setLevel.
        level++;
    }

    @Override
    public String getSubUrl() {
        return "userCar/getBrand";
    }
}
