/*
 * Holds a destination to send to the vehicle: VIN, equipment type, coordinates, address and name,
 * all write-only text. Its path is CarNetConstants.POI_SEND rather than a literal, so it follows
 * whatever that constant holds.
 */
package com.car.cjj.android.transport.http.model.request.carnet.navigation;

import com.brisalor.android.obd.base.CarNetConstants;
import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * 把目的地下发到车机
 */
public class PoiSendRequest extends CarNetBaseRequest {
    private String vin;
    private String equipType;
    private String lon;
    private String lat;
    private String address;
    private String name;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    /**
     * lon and lat are strings, so their precision and format are exactly what the caller passes.
     */
    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSubUrl() {
        return CarNetConstants.POI_SEND;
    }
}
