/*
 * Extends PageRequest and supplies only the yongpin/getXianshiList sub-path.
 */
package com.car.cjj.android.transport.http.model.request.carmall;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class SecKillRequest extends PageRequest {

    @Override
    public String getSubUrl() {
        return "yongpin/getXianshiList";
    }
}
