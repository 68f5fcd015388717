/*
 * Books a car viewing at "myStore/lookCarSignUp" using seven write-only text fields, from the
 * visitor's name and mobile to goods_id and agent_id. drive_time and time are separate fields, so
 * setting one leaves the other null.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 预约看车
 */
public class LookCarSignUpRequest extends BaseRequest {
    private String id;
    private String name;
    private String mobile;
    private String drive_time;
    private String time;
    private String goods_id;
    private String agent_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDrive_time(String drive_time) {
        this.drive_time = drive_time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    @Override
    public String getSubUrl() {
        return "myStore/lookCarSignUp";
    }
}
