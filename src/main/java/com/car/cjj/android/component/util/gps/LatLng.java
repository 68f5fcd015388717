/*
 * Immutable latitude/longitude pair used by WorldToMars; the constructor takes latitude first and
 * there are no setters.
 */
package com.car.cjj.android.component.util.gps;

/**
 * 经纬度
 */
public class LatLng {
    private double latitude;
    private double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
