/*
 * Extends BaseData with a data string that has no setter, so only reflective field access can fill
 * it; getMsg returns the inherited msg.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import com.selvenor.transport.model.response.data.BaseData;

public class CxzhGetReportResponse extends BaseData {

    private String data;

    public String getData() {
        return data;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
