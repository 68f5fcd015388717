/*
 * Serializable track point with latitude, longitude and logTime, all read-only Strings. Callers
 * must parse the coordinates before using them as numbers.
 */
package com.car.cjj.android.transport.http.model.response.carnet.track;

import java.io.Serializable;

public class CarTrackBean implements Serializable {
    private String latitude;
    private String longitude;
    private String logTime;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLogTime() {
        return logTime;
    }
}
