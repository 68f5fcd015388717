/*
 * Describes one ad placement: a name plus two separate lookups by key, one to AdUnitModel creative
 * lists and one to AdUnitModelType category lists, so a caller reads whichever map matches the
 * unit it needs.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

import java.util.Map;

/**
 * 一个广告位：按key取其中的广告单元
 */
public class AdPlacementModel {
    private String name;
    private Map<String,AdUnitModel> adUnits;
    /**
     * Independent of adUnits: a key may be present in one map and absent from the other, and
     * either map is null until set.
     */
    private Map<String,AdUnitModelType> adUnits_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String,AdUnitModel> getAdUnits() {
        return adUnits;
    }

    public void setAdUnits(Map<String,AdUnitModel> adUnits) {
        this.adUnits = adUnits;
    }

    public Map<String,AdUnitModelType> getAdUnits_type() {
        return adUnits_type;
    }

    public void setAdUnits_type(Map<String,AdUnitModelType> adUnits_type) {
        this.adUnits_type = adUnits_type;
    }
}
