/*
 * Holds one page of trip data as a list of maps from string keys to DayStatisticsBean lists, plus
 * hasNextData, which says whether more pages follow, and lastId.
 */
package com.car.cjj.android.transport.http.model.response.carnet.statistics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DayStatisticsListBean implements Serializable {
    private boolean hasNextData;//是否有下一页
    /**
     * An int that is 0 until set, so a page built without it reads as id 0.
     */
    private int lastId;
    private List<HashMap<String, List<DayStatisticsBean>>> list;

    public List<HashMap<String, List<DayStatisticsBean>>> getList() {
        return list;
    }

    public void setList(List<HashMap<String, List<DayStatisticsBean>>> list) {
        this.list = list;
    }

    public boolean isHasNextData() {
        return hasNextData;
    }

    public void setHasNextData(boolean hasNextData) {
        this.hasNextData = hasNextData;
    }

    public int getLastId() {
        return lastId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }
}
