/*
 * Holds the parameters for creating a payment, sent to exchange/createPayId under BaseRequest's
 * openapi base. Every value, amounts and counts included, is a String that the caller sets through
 * plain setters, so the caller must format the values and keep them consistent. Only note has a
 * default, the empty string; every other field stays null until it is set. The Session fields and
 * the timeout come from BaseRequest.
 */
package com.car.cjj.android.transport.http.model.request.carlife;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class CarLifePayRequest extends BaseRequest {

    /**
     * 联合订单号
     */
    private String order_sn;
    /**
     * source has no default and nothing here checks it; it stays null unless setSource is called.
     */
    private String source;
    /**
     * 订单总额
     */
    private String money;
    /**
     * store_id is stored as given, and nothing here ties it to order_sn.
     */
    private String store_id;
    /**
     * 微信或者支付宝实际需要支付的金额
     */
    private String pay_want_money;
    /**
     * 折扣优惠金额
     */
    private String discount_money;
    /**
     * 积分抵扣的数量
     */
    private String pay_points;
    /**
     * 使用红包的编号
     */
    private String hb_id;
    /**
     * 使用红包的抵扣金额
     */
    private String hb_money;
    /**
     * 留言信息
     */
    private String point_ordermessage;

    /**
     * 商品编号
     */
    private String point_goodsid;

    /**
     * The point_ fields from here down, like point_goodsid above, are only stored and returned,
     * and no point_ value is derived from another one here.
     */
    private String point_goodsnum;

    private String point_allpoint;

    private String point_ifpay;

    private String point_pointnum;

    private String point_paynum;

    private String point_buyerid;

    /**
     * address_id is not printed by toString.
     */
    private String address_id;

    /**
     * 优惠码
     */
    private String code;
    /**
     * channels is the only field below hb_money that toString includes.
     */
    private String channels;

    /**
     * 订单备注
     */
    private String note = "";

    /**
     * Because of the field initializer this returns an empty string, not null, when setNote was
     * never called; after setNote(null) it returns null.
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    @Override
    public String toString() {
        // Prints order_sn through hb_money plus channels. note, code, address_id and all the
        // point_ fields are left out, so a logged request does not show them. The label reads
        // PayRequest, not the class name.
        return "PayRequest{" +
                "order_sn='" + order_sn + '\'' +
                ", source='" + source + '\'' +
                ", money='" + money + '\'' +
                ", store_id='" + store_id + '\'' +
                ", pay_want_money='" + pay_want_money + '\'' +
                ", discount_money='" + discount_money + '\'' +
                ", pay_points='" + pay_points + '\'' +
                ", hb_id='" + hb_id + '\'' +
                ", hb_money='" + hb_money + '\'' +
                ", channels='" + channels + '\'' +
                '}';
    }

    @Override
    public String getSubUrl() {
        // Sub-path appended by BaseRequest.getUrl to form the payment endpoint.
        return "exchange/createPayId";
    }

    public String getMoney() {
        return money;
    }

    /**
     * No field is computed from another: pay_want_money is not derived from money, discount_money,
     * hb_money or pay_points, so each one must be set on its own.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getPay_want_money() {
        return pay_want_money;
    }

    public void setPay_want_money(String pay_want_money) {
        this.pay_want_money = pay_want_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getPay_points() {
        return pay_points;
    }

    /**
     * pay_points holds a count of points, as its field comment says, not an amount of money, but
     * it is still passed as a String.
     */
    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getHb_id() {
        return hb_id;
    }

    /**
     * hb_id and hb_money are set separately, and nothing here makes sure both are present
     * together.
     */
    public void setHb_id(String hb_id) {
        this.hb_id = hb_id;
    }

    public String getHb_money() {
        return hb_money;
    }

    public void setHb_money(String hb_money) {
        this.hb_money = hb_money;
    }

    public String getPoint_ordermessage() {
        return point_ordermessage;
    }

    public void setPoint_ordermessage(String point_ordermessage) {
        this.point_ordermessage = point_ordermessage;
    }

    public String getPoint_goodsid() {
        return point_goodsid;
    }

    public void setPoint_goodsid(String point_goodsid) {
        this.point_goodsid = point_goodsid;
    }

    public String getPoint_goodsnum() {
        return point_goodsnum;
    }

    public void setPoint_goodsnum(String point_goodsnum) {
        this.point_goodsnum = point_goodsnum;
    }

    public String getPoint_allpoint() {
        return point_allpoint;
    }

    public void setPoint_allpoint(String point_allpoint) {
        this.point_allpoint = point_allpoint;
    }

    public String getPoint_ifpay() {
        return point_ifpay;
    }

    /**
     * point_ifpay is free text, and nothing here limits it to set values.
     */
    public void setPoint_ifpay(String point_ifpay) {
        this.point_ifpay = point_ifpay;
    }

    public String getPoint_pointnum() {
        return point_pointnum;
    }

    public void setPoint_pointnum(String point_pointnum) {
        this.point_pointnum = point_pointnum;
    }

    public String getPoint_paynum() {
        return point_paynum;
    }

    public void setPoint_paynum(String point_paynum) {
        this.point_paynum = point_paynum;
    }

    public String getPoint_buyerid() {
        return point_buyerid;
    }

    public void setPoint_buyerid(String point_buyerid) {
        this.point_buyerid = point_buyerid;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getCode() {
        return code;
    }

    /**
     * The code is stored as given; null and empty are not told apart here.
     */
    public void setCode(String code) {
        this.code = code;
    }

}
