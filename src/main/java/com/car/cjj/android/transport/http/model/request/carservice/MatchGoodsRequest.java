/*
 * Paged request with no fields of its own; it adds only the service/matchGoods path to
 * PageRequest.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class MatchGoodsRequest extends PageRequest {


    @Override
    public String getSubUrl() {
        return "service/matchGoods";
    }
}
