/*
 * Converts a GCJ-02 point to BD-09 by taking polar form, nudging radius and angle with small sine
 * and cosine terms, then adding fixed offsets.
 */
package com.car.cjj.android.component.util.gps;

/**
 * 坐标系转换
 */
public class WorldToMars {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 火星坐标(GCJ-02)转百度坐标(BD-09)
     */
    public static LatLng transcodesFromGcj02toBD09(LatLng gcj02) {
        // x is longitude and y is latitude, the reverse of the LatLng constructor order.
        double x = gcj02.getLongitude(), y = gcj02.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
