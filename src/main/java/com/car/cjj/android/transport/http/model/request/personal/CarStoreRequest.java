/*
 * Filters stores by area_id and brand_id at "store/getCarStore", with type and points as further
 * strings. All four fields are setter-only, default to null, and are stored unchanged.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 按地区与品牌查4S店
 */
public class CarStoreRequest extends BaseRequest {
    private String area_id;
    private String brand_id;
    private String type;
    private String points;

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    @Override
    public String getSubUrl() {
        return "store/getCarStore";
    }
}
