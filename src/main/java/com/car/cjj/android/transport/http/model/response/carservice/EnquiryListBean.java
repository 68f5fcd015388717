/*
 * Serializable bean for one enquiry: the enquiry id, the goods concerned with its name, image and
 * brand, the add time, and a list of ReferenceAgentBean entries. All scalar values are read-only
 * Strings.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的询价
 */
public class EnquiryListBean implements Serializable {
    private String inquiry_id;
    private String goods_id;
    private String goods_name;
    private String goods_image;
    private String brand_name;
    private String addtime;
    /**
     * ArrayList implements Serializable, which the List interface does not. The getter returns
     * this same instance.
     */
    private ArrayList<ReferenceAgentBean> reference_agent;

    public String getInquiry_id() {
        return inquiry_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getAddtime() {
        return addtime;
    }

    public ArrayList<ReferenceAgentBean> getReference_agent() {
        return reference_agent;
    }
}
