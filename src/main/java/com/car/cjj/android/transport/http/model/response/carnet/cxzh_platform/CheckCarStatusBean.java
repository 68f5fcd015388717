/*
 * Stores an int status whose accessors are named getData and setData although the field is
 * carStatus; it reads 0 until set.
 */
package com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform;

import java.io.Serializable;

/**
 * 车享之惠查询车辆认证状态
 */

public class CheckCarStatusBean implements Serializable {

    /**
     * {"errcode":"0","data":"1"} 1已认证; 0未认证
     * {"errcode":"0","data":"0"}
     */

    private int carStatus;

    public int getData() {
        return carStatus;
    }

    public void setData(int status) {
        this.carStatus = status;
    }
}
