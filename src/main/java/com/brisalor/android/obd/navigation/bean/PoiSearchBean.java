/*
 * One POI search result held as public string fields with matching getters and setters; every
 * value, numeric ones included, is kept as text.
 */
package com.brisalor.android.obd.navigation.bean;

/**
 * 一条POI搜索结果；JSonUtil按public字段存取
 */
public class PoiSearchBean {
    public String name;
    public String address;
    /**
     * Distance, latitude and longitude stay as the strings they arrived in, so any numeric use has
     * to parse them first, and this class fixes no unit for distance.
     */
    public String distance;
    public String latitude;
    public String longitude;
    public String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
