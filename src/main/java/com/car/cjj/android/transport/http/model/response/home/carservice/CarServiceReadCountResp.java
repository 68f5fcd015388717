/*
 * Holds two counts as strings. When StringUtils.isEmpty reports a stored value empty, the getter
 * returns "0" instead, so callers get text they can show or parse.
 */
package com.car.cjj.android.transport.http.model.response.home.carservice;

import com.car.cjj.android.component.util.StringUtils;

public class CarServiceReadCountResp {
    private String re_count;//评论未读数
    private String hb_count;//优惠红包数

    /**
     * The setter stores whatever it is given. Setting an empty value and reading it back yields
     * "0", not the value that was set.
     */
    public String getRe_count() {
        return StringUtils.isEmpty(re_count) ? "0" : re_count;
    }

    public void setRe_count(String re_count) {
        this.re_count = re_count;
    }

    public String getHb_count() {
        return StringUtils.isEmpty(hb_count) ? "0" : hb_count;
    }

    public void setHb_count(String hb_count) {
        this.hb_count = hb_count;
    }
}
