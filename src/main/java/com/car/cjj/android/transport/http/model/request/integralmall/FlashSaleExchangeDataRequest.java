/*
 * Takes no parameters of its own and only fixes the path "pointsgoods/getFlashSaleExchange".
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 限时抢购兑换数据
 */
public class FlashSaleExchangeDataRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "pointsgoods/getFlashSaleExchange";
    }
}
