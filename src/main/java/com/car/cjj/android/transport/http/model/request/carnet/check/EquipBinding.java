/*
 * Binds equipment to a vehicle through "carnet/equipBinding" using three write-only fields. Unlike
 * BindRequest, it extends BaseRequest, and its path has no leading "/".
 */
package com.car.cjj.android.transport.http.model.request.carnet.check;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 车辆绑定设备：车架号、驾驶证号、车主姓名
 */
public class EquipBinding extends BaseRequest {
    private String vin;
    private String drivingCardId;
    private String name;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setDrivingCardId(String drivingCardId) {
        this.drivingCardId = drivingCardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSubUrl() {
        return "carnet/equipBinding";
    }
}
