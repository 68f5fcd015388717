/*
 * Parameterless request whose only role is to name the edj/getHomeOrder sub-path.
 */
package com.car.cjj.android.refactor.edj;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 查询用户待处理的代驾保养订单（首页提示用）
 */
public class EdjHomeRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "edj/getHomeOrder";
    }
}
