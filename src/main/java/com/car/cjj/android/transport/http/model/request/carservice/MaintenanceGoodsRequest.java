/*
 * Has no fields of its own; it only names the "reservation/getGoods" path.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 保养项目商品
 */
public class MaintenanceGoodsRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "reservation/getGoods";
    }
}
