/*
 * Gathers what a maintenance or repair booking needs: area, store and car, contact name and
 * mobile, type, arrival slot, adviser, location, order id and the gc pair. getSubUrl names
 * "reservation/add". Every field is a String with a setter and no getter. Nothing here checks that
 * required fields are set, so any field the caller leaves unset stays null.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 提交保养/维修预约
 */
public class SubmitMaintenanceRepairRequest extends BaseRequest {
    private String area_id;
    private String store_id;
    private String project;
    private String member_truename;
    private String member_mobile;
    private String type;
    /**
     * Date and time are held as two separate strings with no format check, so the caller must make
     * them agree.
     */
    private String arrive_date;
    private String arrive_time;
    private String car_id;
    private String adviser_id;
    private String add_LBS;
    /**
     * longitude and latitude are strings beside add_LBS, and no numeric range is checked here.
     */
    private String longitude;
    private String latitude;
    private String order_id;
    /**
     * gc_id and gc_name are set independently, so nothing in this class keeps the id and the name
     * consistent.
     */
    private String gc_id;
    private String gc_name;

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setArrive_date(String arrive_date) {
        this.arrive_date = arrive_date;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setAdviser_id(String adviser_id) {
        this.adviser_id = adviser_id;
    }

    public void setAdd_LBS(String add_LBS) {
        this.add_LBS = add_LBS;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    @Override
    public String getSubUrl() {
        return "reservation/add";
    }
}
