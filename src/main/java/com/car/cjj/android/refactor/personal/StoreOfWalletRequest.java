/*
 * Pages through the stores that accept a given red packet, optionally narrowed by a keyword and
 * sent with a longitude,latitude point, through hongbao/getStores. Paging fields come from
 * PageRequest.
 */
package com.car.cjj.android.refactor.personal;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

/**
 * 红包可用店铺：按关键字分页，points 为 "经度,纬度"
 */
public class StoreOfWalletRequest extends PageRequest {

    private String keyword;
    private String hb_id;
    private String points;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHb_id(String hb_id) {
        this.hb_id = hb_id;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    @Override
    public String getSubUrl() {
        return "hongbao/getStores";
    }
}
