/*
 * Request for yongpin/getChoiceGoodsSetGoods under the openapi base that carries bl_id in addition
 * to BaseRequest's common fields.
 */
package com.car.cjj.android.transport.http.model.request.carmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 套件达人
 */
public class PackageOrderListRequest extends BaseRequest {
    /**
     * bl_id has no default and stays null until setBl_id is called.
     */
    private String bl_id;

    public String getBl_id() {
        return bl_id;
    }

    public void setBl_id(String bl_id) {
        this.bl_id = bl_id;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/getChoiceGoodsSetGoods";
    }
}
