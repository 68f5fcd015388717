/*
 * Holds the last reported position of a device: latitude and longitude as doubles, plus vinCode,
 * sn, lpnCode and a time string, all passed through setters and getters unchanged.
 */
package com.car.cjj.android.transport.http.model.response.carnet.obd;

import java.io.Serializable;

/**
 * 查询obd最后的位置
 */

public class QueryLastGpsInfoBean implements Serializable {

    /**
     * Primitive doubles start at 0.0, so a bean that was never filled reports the point 0,0 rather
     * than an absent position; check other fields before plotting it.
     */
    private double latitude;
    private double longitude;
    private String vinCode;
    private String sn;
    private String lpnCode;
    /**
     * Kept as text, and no method parses or validates its format.
     */
    private String gpstime;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setLpnCode(String lpnCode) {
        this.lpnCode = lpnCode;
    }

    public void setGpstime(String gpstime) {
        this.gpstime = gpstime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getVinCode() {
        return vinCode;
    }

    public String getSn() {
        return sn;
    }

    public String getLpnCode() {
        return lpnCode;
    }

    public String getGpstime() {
        return gpstime;
    }
}
