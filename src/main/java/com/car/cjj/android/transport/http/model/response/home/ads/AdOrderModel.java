package com.car.cjj.android.transport.http.model.response.home.ads;

import java.util.Map;

/**
 * 广告位的集合，按广告位key取
 */
public class AdOrderModel {
    private Map<String,AdPlacementModel> adPlacements;

    public Map<String,AdPlacementModel> getAdPlacements() {
        return adPlacements;
    }

    public void setAdPlacements(Map<String,AdPlacementModel> adPlacements) {
        this.adPlacements = adPlacements;
    }
}
