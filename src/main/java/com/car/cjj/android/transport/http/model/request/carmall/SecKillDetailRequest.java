/*
 * Request for yongpin/getTimeLimitedActivityDetail under the openapi base that sends xianshi_id
 * along with BaseRequest's common fields.
 */
package com.car.cjj.android.transport.http.model.request.carmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 限时抢购
 */
public class SecKillDetailRequest extends BaseRequest {
    /**
     * xianshi_id has no default, so it stays null unless setXianshi_id is called before the
     * request is sent.
     */
    private String xianshi_id;

    public String getXianshi_id() {
        return xianshi_id;
    }

    public void setXianshi_id(String xianshi_id) {
        this.xianshi_id = xianshi_id;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/getTimeLimitedActivityDetail";
    }
}
