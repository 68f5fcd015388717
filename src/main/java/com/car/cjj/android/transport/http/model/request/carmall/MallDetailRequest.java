/*
 * Fetches one goods item's detail from "yongpin/getGoodsDetail" by the id set through setId.
 */
package com.car.cjj.android.transport.http.model.request.carmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MallDetailRequest extends BaseRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/getGoodsDetail";
    }
}
