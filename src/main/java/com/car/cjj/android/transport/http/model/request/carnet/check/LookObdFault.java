/*
 * Looks up OBD faults at "carnet/lookObdFault" for one VIN and equipment type, both write-only
 * text.
 */
package com.car.cjj.android.transport.http.model.request.carnet.check;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 查看车辆的OBD故障
 */
public class LookObdFault extends BaseRequest {
    private String vin;
    private String equipType;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    @Override
    public String getSubUrl() {
        return "carnet/lookObdFault";
    }
}
