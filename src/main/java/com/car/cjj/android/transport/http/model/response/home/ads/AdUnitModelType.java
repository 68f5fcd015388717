/*
 * Wraps one categorised ad unit as a list of AdCreativeModelType entries, each a category carrying
 * its own TypeDetail goods.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

import java.util.List;

public class AdUnitModelType {
    private List<AdCreativeModelType> adCreativesType;

    public List<AdCreativeModelType> getAdCreativesType() {
        return adCreativesType;
    }

    public void setAdCreativesType(List<AdCreativeModelType> adCreativesType) {
        this.adCreativesType = adCreativesType;
    }
}
