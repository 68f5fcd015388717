/*
 * Rates an enquiry's adviser at "myStore/inEvaluate" using the enquiry id, the agent id, a grade
 * and a written review, each with a plain getter and setter.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Evaluation of a sales adviser who answered an enquiry.
 */
public class EnquiryEvaluateRequest extends BaseRequest {
    private String inquiry_id;
    private String agent_id;
    /**
     * grade is text, not a number, so no range or scale is enforced here.
     */
    private String grade;
    private String evaluate;

    public String getInquiry_id() {
        return inquiry_id;
    }

    public void setInquiry_id(String inquiry_id) {
        this.inquiry_id = inquiry_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    @Override
    public String getSubUrl() {
        return "myStore/inEvaluate";
    }
}
