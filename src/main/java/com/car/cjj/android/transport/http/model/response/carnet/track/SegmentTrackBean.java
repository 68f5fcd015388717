/*
 * Serializable track segment: start and end time Strings plus the ordered list of CarTrackBean
 * points. The getter returns the same list object this bean holds.
 */
package com.car.cjj.android.transport.http.model.response.carnet.track;

import java.io.Serializable;
import java.util.List;

public class SegmentTrackBean implements Serializable {
    private String startTime;
    private String endTime;
    private List<CarTrackBean> carTracks;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<CarTrackBean> getCarTracks() {
        return carTracks;
    }
}
