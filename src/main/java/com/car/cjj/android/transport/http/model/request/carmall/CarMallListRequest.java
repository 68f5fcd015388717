/*
 * Pages through goods at "yongpin/getGoodsList" using PageRequest's offset and limit, narrowed by
 * gc_id and goods_name, each null until set.
 */
package com.car.cjj.android.transport.http.model.request.carmall;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class CarMallListRequest extends PageRequest {
    private String gc_id;
    private String goods_name;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/getGoodsList";
    }
}
