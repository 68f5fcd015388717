/*
 * Request model holding one id, hb_id, beside a fixed sub-path; the id stays null until setHb_id
 * is called.
 */
package com.car.cjj.android.transport.http.model.request.wallet;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MyWalletDetailRequest extends BaseRequest {

    private String hb_id;

    public String getHb_id() {
        return hb_id;
    }

    public void setHb_id(String hb_id) {
        this.hb_id = hb_id;
    }

    @Override
    public String getSubUrl() {
        return "hongbao/get";
    }
}
