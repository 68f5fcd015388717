/*
 * Request model for submitting an exchange, with the sub-URL exchange/submit. It holds the order's
 * address, message, goods, count, buyer, point amounts, reserve flag and reserve amount, plus a
 * code, all as strings. It overrides the timeout as well as the sub-URL. No setter validates or
 * converts its value, so numbers such as point_goodsnum or point_paynum are stored exactly as the
 * caller formats them, and any field left unset stays null.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ExchangeSubmitRequest extends BaseRequest
{
    /**
     * Unlike the other fields, code carries no description; it is null until setCode is called.
     */
    private String code;

    //积分商品订单地址ID
    private String address_id;
    //积分商品订单留言
    private String point_ordermessage;
    //积分商品ID
    private String point_goodsid;
    //积分商品订单数目
    private String point_goodsnum;
    //积分商品购买人ID
    private String point_buyerid;
    //积分商品购买积分
    private String point_allpoint;
    //是否需要储备金
    private String point_ifpay;
    //积分商品使用数
    private String point_pointnum;
    //积分商品储备金金额
    private String point_paynum;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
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

    /**
     * The buyer accessors come last although the field is declared earlier; the order of methods
     * has no effect on the stored values.
     */
    public String getPoint_buyerid() {
        return point_buyerid;
    }

    public void setPoint_buyerid(String point_buyerid) {
        this.point_buyerid = point_buyerid;
    }




    /**
     * Overrides the timeout for this request only: 20 * 1000 = 20000 milliseconds, that is 20
     * seconds.
     */
    @Override
    public int getTimeOutInMs()
    {
        return 20*1000;
    }

    @Override
    public String getSubUrl()
    {
        return "exchange/submit";
    }
}
