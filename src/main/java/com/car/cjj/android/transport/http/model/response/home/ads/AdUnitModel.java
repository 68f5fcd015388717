/*
 * Wraps one ad unit as its list of AdCreativeModel creatives; the getter returns the stored list
 * itself, not a copy.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

import java.util.List;

public class AdUnitModel {
    private List<AdCreativeModel> adCreatives;

    public List<AdCreativeModel> getAdCreatives() {
        return adCreatives;
    }

    public void setAdCreatives(List<AdCreativeModel> adCreatives) {
        this.adCreatives = adCreatives;
    }
}
