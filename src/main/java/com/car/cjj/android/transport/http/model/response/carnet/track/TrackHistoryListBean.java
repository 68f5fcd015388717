/*
 * Serializable page of track history: a pageSize kept as a String and the list of DailyTrackBean
 * entries, both read-only.
 */
package com.car.cjj.android.transport.http.model.response.carnet.track;

import java.io.Serializable;
import java.util.List;

public class TrackHistoryListBean implements Serializable {
    private String pageSize;
    private List<DailyTrackBean> dailyTracks;

    public String getPageSize() {
        return pageSize;
    }

    public List<DailyTrackBean> getDailyTracks() {
        return dailyTracks;
    }
}
