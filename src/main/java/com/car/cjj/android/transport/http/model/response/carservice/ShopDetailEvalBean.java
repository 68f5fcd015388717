/*
 * Holds one review of a store as strings set through setters. Only getPoint_average changes what
 * it returns: empty score text becomes "0" and the value is rounded half up to one decimal place.
 * So "4.75" reads as "4.8" and an unset score as "0.0"; the other getters return their fields
 * unchanged.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.component.util.StringUtils;

import java.math.BigDecimal;

public class ShopDetailEvalBean {
    private String store_id;
    private String point_average;//评分
    private String remark_text;//评论内容
    private String member_mobile;
    private String headimgurl;//头像
    private String member_name;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getPoint_average() {
        String point=StringUtils.isEmpty(point_average)?"0":point_average;
        // The BigDecimal constructor throws NumberFormatException for text that is not a decimal
        // number, so a non-numeric score fails here instead of reading as zero.
        BigDecimal bdPoint=new BigDecimal(point);
        return String.valueOf(bdPoint.setScale(1, BigDecimal.ROUND_HALF_UP));//   四舍五入
    }

    public void setPoint_average(String point_average) {
        this.point_average = point_average;
    }

    public String getRemark_text() {
        return remark_text;
    }

    public void setRemark_text(String remark_text) {
        this.remark_text = remark_text;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
}
