/*
 * Response wrapper for a list of points. Each point is a Serializable ListBean holding latitude
 * and longitude as doubles, which read 0.0 rather than null when absent.
 */
package com.car.cjj.android.transport.http.model.response.carnet.statistics;

import java.io.Serializable;
import java.util.List;

public class DrivingStatisticsDetailBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
