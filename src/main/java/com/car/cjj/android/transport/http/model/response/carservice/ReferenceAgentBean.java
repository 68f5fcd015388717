/*
 * Carries one record's text fields. Three getters, for goods_price, inquiry_mobile and remark,
 * replace a value that ToolUtil.stringIsBlank reports blank with a fixed text and write that text
 * back into the field; all other accessors are plain.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.component.util.ToolUtil;

public class ReferenceAgentBean {
    private String inquiry_name;
    private String goods_price;//预约价格
    private String agent_id;
    private String status;// 1：待结算  3：代发送
    private String inquiry_mobile;//拨打的手机号
    private String time_slot;
    private String remark;//备注
    private String evaluate;
    private String grade;
    private String agent_name;


    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    /**
     * A blank price becomes "0" in the field itself, so later reads see "0"; setGoods_price can
     * still store a blank again, and the next read resets it to "0".
     */
    public String getGoods_price() {
        if (ToolUtil.stringIsBlank(goods_price)){
            goods_price = "0";
        }
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInquiry_name() {
        return inquiry_name;
    }

    public void setInquiry_name(String inquiry_name) {
        this.inquiry_name = inquiry_name;
    }

    /**
     * After one read of a blank number the field holds the placeholder text, so a later blank
     * check on the field no longer finds it empty.
     */
    public String getInquiry_mobile() {
        if (ToolUtil.stringIsBlank(inquiry_mobile)){
            inquiry_mobile = "暂无";
        }
        return inquiry_mobile;
    }

    public void setInquiry_mobile(String inquiry_mobile) {
        this.inquiry_mobile = inquiry_mobile;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    /**
     * Same write-back as getInquiry_mobile, with its own placeholder; once this runs on a blank
     * remark the original blank value cannot be read back.
     */
    public String getRemark() {
        if (ToolUtil.stringIsBlank(remark)){
            remark = "暂无信息";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }
}
