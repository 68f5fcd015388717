/*
 * Serializable advert model. Ten read-only Strings describe the advert, its links and its
 * plan_start to plan_end window. addAdCount builds an AddAdCountRequest from this advert's ads_id
 * and hands it to HomeService. The model keeps no service reference and looks the service up from
 * ServiceManager.getInstance() at each call.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.request.home.AddAdCountRequest;
import com.selvenor.service.ServiceManager;
import java.io.Serializable;

/**
 * 一条广告
 */
public class AdCreativeModel implements Serializable {
    private String ads_id;
    private String name;
    private String title;
    private String tag;
    private String image;
    private String link_app;
    private String link_web;
    private String auth_before;
    private String plan_start;
    private String plan_end;

    public String getAds_id() {
        return ads_id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getImage() {
        return image;
    }

    public String getLink_app() {
        return link_app;
    }

    public String getLink_web() {
        return link_web;
    }

    public String getAuth_before() {
        return auth_before;
    }

    public String getPlan_start() {
        return plan_start;
    }

    public String getPlan_end() {
        return plan_end;
    }

    /**
     * 上报一次点击
     */
    public void addAdCount() {
        AddAdCountRequest request = new AddAdCountRequest();
        request.setAds_id(ads_id);
        // The second argument is null, so no callback is handed over, and this method returns
        // without any result about the report.
        ServiceManager.getInstance().getService(HomeService.class).addAdCount(request, null);
    }
}
