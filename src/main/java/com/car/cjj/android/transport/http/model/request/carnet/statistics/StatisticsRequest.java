/*
 * Queries trip statistics at "carnet/statistics" for one VIN and equipment type between startDate
 * and endDate. The dates are plain text, so neither their format nor their order is checked here.
 */
package com.car.cjj.android.transport.http.model.request.carnet.statistics;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 按时间段查询行驶统计（急加速、里程、油耗）
 */
public class StatisticsRequest extends BaseRequest {
    private String vin;
    private String equipType;
    private String startDate;
    private String endDate;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String getSubUrl() {
        return "carnet/statistics";
    }
}
