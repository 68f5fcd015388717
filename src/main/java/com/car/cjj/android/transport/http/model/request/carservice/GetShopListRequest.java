/*
 * Pages through stores at "store/gets" using PageRequest's offset and limit, narrowed by area,
 * brand, sort, keyword and points. All five filters are write-only text and stay null until set.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

/**
 * 门店列表
 */
public class GetShopListRequest extends PageRequest {
    private String area_id;
    private String brand_id;
    private String sort;
    private String keyword;
    private String points;

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    @Override
    public String getSubUrl() {
        return "store/gets";
    }
}
