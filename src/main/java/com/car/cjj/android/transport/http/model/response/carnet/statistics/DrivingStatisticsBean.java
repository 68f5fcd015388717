/*
 * Wraps a single list of DayStatisticsBean trips under the name data; the list is stored and
 * returned as the same reference.
 */
package com.car.cjj.android.transport.http.model.response.carnet.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * obd行程响应实体类
 */

public class DrivingStatisticsBean implements Serializable {
    private List<DayStatisticsBean> data;

    public void setData(List<DayStatisticsBean> data) {
        this.data = data;
    }

    public List<DayStatisticsBean> getData() {
        return data;
    }
}
