/*
 * Asks "yongpin/getTransportFee" for the delivery fee of one goods_id to one area_id. Both are
 * text with plain getters and setters and no checks.
 */
package com.car.cjj.android.transport.http.model.request.carmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class GetTransportFeeRequest extends BaseRequest {
    private String goods_id;
    private String area_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/getTransportFee";
    }
}
