/*
 * Wraps one HashMap from string keys to lists of DayStatisticsBean trips; the getter returns the
 * stored map itself, so changes a caller makes to it show up in the bean.
 */
package com.car.cjj.android.transport.http.model.response.carnet.statistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DayStatisticsHashBean implements Serializable {
    private HashMap<String, ArrayList<DayStatisticsBean>> dayStatisticsBeanHashMap;

    public HashMap<String, ArrayList<DayStatisticsBean>> getDayStatisticsBeanHashMap() {
        return dayStatisticsBeanHashMap;
    }

    public void setDayStatisticsBeanHashMap(HashMap<String, ArrayList<DayStatisticsBean>> dayStatisticsBeanHashMap) {
        this.dayStatisticsBeanHashMap = dayStatisticsBeanHashMap;
    }
}
