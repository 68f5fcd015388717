/*
 * Registers a device identifier (ifa) together with a source under "index/addEquipment". There is
 * a getter beside each setter, and neither value is checked or given a default.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 登记设备标识和渠道
 */
public class EquipmentRequest extends BaseRequest {
    private String ifa;
    private String source;

    public String getIfa() {
        return ifa;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getSubUrl() {
        return "index/addEquipment";
    }
}
