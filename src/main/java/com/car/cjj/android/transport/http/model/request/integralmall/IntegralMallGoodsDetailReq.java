/*
 * Request model holding one goods id for the sub-URL goods/appGet.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class IntegralMallGoodsDetailReq extends BaseRequest {

    /**
     * The field is named pgoods_id, but its accessors are getGoods_id and setGoods_id, and both
     * read and write this same field.
     */
    private String pgoods_id;

    public String getGoods_id() {
        return pgoods_id;
    }

    public void setGoods_id(String goods_id) {
        this.pgoods_id = goods_id;
    }

    @Override
    public String getSubUrl() {
        return "goods/appGet";
    }
}
