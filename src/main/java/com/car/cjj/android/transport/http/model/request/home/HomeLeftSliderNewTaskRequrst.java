/*
 * Carries member profile values for the user/editMember path, all as strings: real name, industry,
 * email, sex, job, attention, company and age. Each field has a plain getter and setter and starts
 * null, so any value not set stays null. The field declarations are spread among the methods; this
 * is legal Java, and the order does not matter here because no field has an initializer.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class HomeLeftSliderNewTaskRequrst extends BaseRequest {
      /**
       * Declared apart from the other profile fields, which appear further down with Chinese doc
       * comments.
       */
      private String member_truename;

   /**
    * Builds a text form from fields declared below this method. That is legal because these are
    * instance fields read inside a method body, not in an initializer.
    */
   @Override
    public String toString() {
        return "HomeLeftSliderNewTaskRequrst{" +
                "member_industry='" + member_industry + '\'' +
                ", member_email='" + member_email + '\'' +
                ", member_sex='" + member_sex + '\'' +
                ", member_job='" + member_job + '\'' +
                ", member_attention=" + member_attention +
                ", member_company='" + member_company + '\'' +
                ", member_age='" + member_age + '\'' +
                '}';
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    /**
     * 邮箱
     */
    private String member_email;
    /**
     * 性别
     */
    private String member_sex;
    /**
     * 职业
     */
    private String member_job;
    /**
     * 关注
     */
    private String member_attention;
    /**
     * 公司
     */
    private String member_company;
    /**
     * 年龄
     */
    private String member_age;

    /**
     * Accessors for member_industry, whose declaration comes after them.
     */
    public String getMember_industry() {
        return member_industry;
    }

    public void setMember_industry(String member_industry) {
        this.member_industry = member_industry;
    }

    /**
     * 行业
     */
    private String member_industry;

    public String getMember_email() {
        return member_email;
    }

    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getMember_job() {
        return member_job;
    }

    public void setMember_job(String member_job) {
        this.member_job = member_job;
    }

    /**
     * member_attention is stored and returned as a string like the other fields, with no
     * conversion.
     */
    public String getMember_attention() {
        return member_attention;
    }

    public void setMember_attention(String member_attention) {
        this.member_attention = member_attention;
    }

    public String getMember_company() {
        return member_company;
    }

    public void setMember_company(String member_company) {
        this.member_company = member_company;
    }

    public String getMember_age() {
        return member_age;
    }

    public void setMember_age(String member_age) {
        this.member_age = member_age;
    }

    @Override
    public String getSubUrl() {
        return "user/editMember";
    }
}
