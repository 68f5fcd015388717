/*
 * Carries one record of nineteen string fields behind plain getter and setter pairs, with no logic
 * between them. Nothing is defaulted, parsed or validated: numbers, times and codes all stay text.
 * Any getter returns null until its setter has run. The fields are independent, so the setters may
 * be called in any order.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

public class ExchangeDetailBean {
    /**
     * Every value in this block is kept as a string. Whoever reads point_allpoint, point_pointnum
     * or point_paynum must parse them and must cope with null or non-numeric text.
     */
    private String point_goodsid;
    private String point_paymentid;
    private String point_ordermessage;
    private String point_ordersn;
    /**
     * point_addtime is opaque text. No format is assumed or enforced here, so comparing or showing
     * it depends entirely on what the setter was given.
     */
    private String point_addtime;
    private String point_allpoint;
    private String point_orderstate;
    private String point_names;
    private String point_ifpay;
    private String point_pointnum;
    private String point_paynum;

    /**
     * The second block follows the same rule: each value is stored verbatim. Empty strings are
     * kept and are not turned into null or a default.
     */
    private String point_truename;
    private String point_areainfo;
    private String point_address;
    private String point_mobphone;
    private String point_goodsimage;
    private String point_shippingcode;//物流单号
    /**
     * The code is kept and returned unchanged. Nothing in this class decodes it, so any code that
     * shows it must do its own conversion.
     */
    private String point_virtual_sn;//用加密的兑换码
    /**
     * company_no is declared last but its accessors come first. The order of fields and methods
     * has no effect on behaviour.
     */
    private String company_no;

    public String getCompany_no() {
        return company_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public String getPoint_goodsid() {
        return point_goodsid;
    }

    public void setPoint_goodsid(String point_goodsid) {
        this.point_goodsid = point_goodsid;
    }

    public String getPoint_paymentid() {
        return point_paymentid;
    }

    public void setPoint_paymentid(String point_paymentid) {
        this.point_paymentid = point_paymentid;
    }

    public String getPoint_ordermessage() {
        return point_ordermessage;
    }

    public void setPoint_ordermessage(String point_ordermessage) {
        this.point_ordermessage = point_ordermessage;
    }

    public String getPoint_ordersn() {
        return point_ordersn;
    }

    public void setPoint_ordersn(String point_ordersn) {
        this.point_ordersn = point_ordersn;
    }

    public String getPoint_addtime() {
        return point_addtime;
    }

    public void setPoint_addtime(String point_addtime) {
        this.point_addtime = point_addtime;
    }

    public String getPoint_allpoint() {
        return point_allpoint;
    }

    public void setPoint_allpoint(String point_allpoint) {
        this.point_allpoint = point_allpoint;
    }

    public String getPoint_orderstate() {
        return point_orderstate;
    }

    public void setPoint_orderstate(String point_orderstate) {
        this.point_orderstate = point_orderstate;
    }

    public String getPoint_names() {
        return point_names;
    }

    public void setPoint_names(String point_names) {
        this.point_names = point_names;
    }

    public String getPoint_ifpay() {
        return point_ifpay;
    }

    /**
     * The flag is stored as text. Unlike GoodsDetailBean.getPgoods_ifpay, the matching getter here
     * does not turn "null" or empty into "".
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

    /**
     * Returns null rather than "0" when unset, unlike FlashExchangeBean.getPgoods_paynum, so
     * numeric parsing of this value must guard against null.
     */
    public String getPoint_paynum() {
        return point_paynum;
    }

    public void setPoint_paynum(String point_paynum) {
        this.point_paynum = point_paynum;
    }

    public String getPoint_truename() {
        return point_truename;
    }

    public void setPoint_truename(String point_truename) {
        this.point_truename = point_truename;
    }

    public String getPoint_areainfo() {
        return point_areainfo;
    }

    public void setPoint_areainfo(String point_areainfo) {
        this.point_areainfo = point_areainfo;
    }

    public String getPoint_address() {
        return point_address;
    }

    public void setPoint_address(String point_address) {
        this.point_address = point_address;
    }

    public String getPoint_mobphone() {
        return point_mobphone;
    }

    public void setPoint_mobphone(String point_mobphone) {
        this.point_mobphone = point_mobphone;
    }

    public String getPoint_goodsimage() {
        return point_goodsimage;
    }

    public void setPoint_goodsimage(String point_goodsimage) {
        this.point_goodsimage = point_goodsimage;
    }

    public String getPoint_shippingcode() {
        return point_shippingcode;
    }

    public void setPoint_shippingcode(String point_shippingcode) {
        this.point_shippingcode = point_shippingcode;
    }

    public String getPoint_virtual_sn() {
        return point_virtual_sn;
    }

    public void setPoint_virtual_sn(String point_virtual_sn) {
        this.point_virtual_sn = point_virtual_sn;
    }
}
