/*
 * Holds one item's detail as string fields and normalizes most of them on read. Those getters
 * check for null, empty or the literal text "null" and return either "" or "0" in its place. Ten
 * fields pass their raw value through: id, image, serial, virtual, money, detail image, the three
 * link fields and details_url. isLimitNum and isLimitTime read through the normalizing getters and
 * are true only when the result equals "1". The setters store input unchanged, so the defaulting
 * runs on every read.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import android.text.TextUtils;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

public class GoodsDetailBean extends BaseBean {
    /**
     * This is a fixed version stamp for Java serialization and takes effect if BaseBean makes the
     * class Serializable. Changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1046406046033034508L;
    /**
     * The member_points getter falls back to "" rather than "0", so any numeric parsing of it must
     * handle an empty string.
     */
    private String member_points;
    private String pgoods_image;
    private String pgoods_name;
    private String pgoods_price;
    private String pgoods_points;
    private String pgoods_ifpay;
    private String pgoods_paynum;
    private String pgoods_pointnum;
    private String pgoods_islimit;
    private String pgoods_islimittime;
    private String pgoods_limitnum;


    /**
     * Start and end times read back as "0" when missing, so parsing never sees null or empty text.
     * As a result, a stored "0" and a missing value look the same.
     */
    private String pgoods_starttime;
    private String pgoods_id;
    private String pgoods_body;
    private String pgoods_detail_image;
    private String pgoods_virtual;
    private String pgoods_sale;
    private String pgoods_serial;
    private String details_url;
    private String pgoods_storage;
    private String pgoods_endtime;
    private String link_web;
    /**
     * H5_web begins with a capital letter, so the setter's parameter h5_web differs from it by
     * case, and the assignment needs no this prefix.
     */
    private String H5_web;
    private String link_app;
    private String pgoods_money;

    public String getPgoods_money() {
        return pgoods_money;
    }

    public void setPgoods_money(String pgoods_money) {
        this.pgoods_money = pgoods_money;
    }

    public String getPgoods_detail_image() {
        return pgoods_detail_image;
    }

    public void setPgoods_detail_image(String pgoods_detail_image) {
        this.pgoods_detail_image = pgoods_detail_image;
    }

    public String getLink_web() {
        return link_web;
    }

    public void setLink_web(String link_web) {
        this.link_web = link_web;
    }

    public String getH5_web() {
        return H5_web;
    }

    public void setH5_web(String h5_web) {
        H5_web = h5_web;
    }

    public String getLink_app() {
        return link_app;
    }

    public void setLink_app(String link_app) {
        this.link_app = link_app;
    }

    public String getPgoods_sale() {
        // Stored null, "" or "null" all give "", and stored "35" gives "35". The literal is the
        // receiver of equals, so the check cannot throw on null.
        return ("null".equals(pgoods_sale) || TextUtils.isEmpty(pgoods_sale)) ? "" : pgoods_sale;
    }

    public void setPgoods_sale(String pgoods_sale) {
        this.pgoods_sale = pgoods_sale;
    }

    public String getPgoods_id() {
        return pgoods_id;
    }

    public void setPgoods_id(String pgoods_id) {
        this.pgoods_id = pgoods_id;
    }

    public String getDetails_url() {
        return details_url;
    }

    public void setDetails_url(String details_url) {
        this.details_url = details_url;
    }

    public String getMember_points() {
        return ("null".equals(member_points) || TextUtils.isEmpty(member_points)) ? "" : member_points;
    }

    public void setMember_points(String member_points) {
        this.member_points = member_points;
    }

    public String getPgoods_image() {
        return pgoods_image;
    }

    public void setPgoods_image(String pgoods_image) {
        this.pgoods_image = pgoods_image;
    }

    public String getPgoods_name() {
        return ("null".equals(pgoods_name) || TextUtils.isEmpty(pgoods_name)) ? "" : pgoods_name;
    }

    public void setPgoods_name(String pgoods_name) {
        this.pgoods_name = pgoods_name;
    }

    public String getPgoods_price() {
        return ("null".equals(pgoods_price) || TextUtils.isEmpty(pgoods_price)) ? "" : pgoods_price;
    }

    public void setPgoods_price(String pgoods_price) {
        this.pgoods_price = pgoods_price;
    }

    /**
     * Returns "" when missing, whereas FlashExchangeBean.getPgoods_points returns "0" for the same
     * input. Code shared between the two classes must not assume one default.
     */
    public String getPgoods_points() {
        return ("null".equals(pgoods_points) || TextUtils.isEmpty(pgoods_points)) ? "" : pgoods_points;
    }

    public void setPgoods_points(String pgoods_points) {
        this.pgoods_points = pgoods_points;
    }

    public String getPgoods_ifpay() {
        return ("null".equals(pgoods_ifpay) || TextUtils.isEmpty(pgoods_ifpay)) ? "" : pgoods_ifpay;
    }

    public void setPgoods_ifpay(String pgoods_ifpay) {
        this.pgoods_ifpay = pgoods_ifpay;
    }

    public String getPgoods_paynum() {
        return ("null".equals(pgoods_paynum) || TextUtils.isEmpty(pgoods_paynum)) ? "" : pgoods_paynum;
    }

    public void setPgoods_paynum(String pgoods_paynum) {
        this.pgoods_paynum = pgoods_paynum;
    }

    public String getPgoods_pointnum() {
        return ("null".equals(pgoods_pointnum) || TextUtils.isEmpty(pgoods_pointnum)) ? "" : pgoods_pointnum;
    }

    public void setPgoods_pointnum(String pgoods_pointnum) {
        this.pgoods_pointnum = pgoods_pointnum;
    }

    public String getPgoods_serial() {
        return pgoods_serial;
    }

    public void setPgoods_serial(String pgoods_serial) {
        this.pgoods_serial = pgoods_serial;
    }

    public String getPgoods_body() {
        return ("null".equals(pgoods_body) || TextUtils.isEmpty(pgoods_body)) ? "" : pgoods_body;
    }

    public void setPgoods_body(String pgoods_body) {
        this.pgoods_body = pgoods_body;
    }

    public String getPgoods_storage() {
        // Storage defaults to "0" rather than "", so a missing stock value reads as zero instead
        // of empty.
        return ("null".equals(pgoods_storage) || TextUtils.isEmpty(pgoods_storage)) ? "0" : pgoods_storage;
    }

    public void setPgoods_storage(String pgoods_storage) {
        this.pgoods_storage = pgoods_storage;
    }

    public String getPgoods_islimit() {
        return ("null".equals(pgoods_islimit) || TextUtils.isEmpty(pgoods_islimit)) ? "" : pgoods_islimit;
    }//0商品不限量1商品限量

    public void setPgoods_islimit(String pgoods_islimit) {
        this.pgoods_islimit = pgoods_islimit;
    }

    public String getPgoods_limitnum() {
        // Defaults to "0" independently of pgoods_islimit; nothing here links this count to that
        // flag.
        return ("null".equals(pgoods_limitnum) || TextUtils.isEmpty(pgoods_limitnum)) ? "0" : pgoods_limitnum;
    }

    public void setPgoods_limitnum(String pgoods_limitnum) {
        this.pgoods_limitnum = pgoods_limitnum;
    }

    public String getPgoods_starttime() {
        return ("null".equals(pgoods_starttime) || TextUtils.isEmpty(pgoods_starttime)) ? "0" : pgoods_starttime;
    }

    public void setPgoods_starttime(String pgoods_starttime) {
        this.pgoods_starttime = pgoods_starttime;
    }

    public String getPgoods_endtime() {
        return ("null".equals(pgoods_endtime) || TextUtils.isEmpty(pgoods_endtime)) ? "0" : pgoods_endtime;
    }

    public void setPgoods_endtime(String pgoods_endtime) {
        this.pgoods_endtime = pgoods_endtime;
    }

    public boolean isLimitNum() {
        // True only for the exact text "1". A missing flag becomes "" through the getter and so
        // gives false, as do "0", " 1" and any other value.
        return "1".equals(getPgoods_islimit());
    }

    public String getPgoods_islimittime() {
        // This flag defaults to "0" while pgoods_islimit defaults to "". Both defaults make the
        // boolean checks false, so the difference shows only to callers that read the strings
        // directly.
        return ("null".equals(pgoods_islimittime) || TextUtils.isEmpty(pgoods_islimittime)) ? "0" : pgoods_islimittime;
    }

    public String getPgoods_virtual() {
        return pgoods_virtual;
    }

    public void setPgoods_virtual(String pgoods_virtual) {
        this.pgoods_virtual = pgoods_virtual;
    }

    public void setPgoods_islimittime(String pgoods_islimittime) {
        this.pgoods_islimittime = pgoods_islimittime;
    }

    public boolean isLimitTime() {
        // Follows the same rule as isLimitNum but through the "0" default. Missing, empty or
        // "null" gives "0", which is not "1", so the result is false.
        return "1".equals(getPgoods_islimittime());
    }
}
