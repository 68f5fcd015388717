/*
 * Extends BaseData with a single read-only data String. A check for no device has to handle both
 * null and the empty string.
 */
package com.car.cjj.android.transport.http.model.response.carnet.obd;

import com.selvenor.transport.model.response.data.BaseData;

/**
 * data为绑定设备的序列号，未绑定为空
 */
public class QueryIsBindBean extends BaseData {
    private String data;

    public String getData() {
        return data;
    }
}
