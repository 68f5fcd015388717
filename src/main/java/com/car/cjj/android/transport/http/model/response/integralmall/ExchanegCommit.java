/*
 * Pairs two strings, pgoods_virtual and point_orderid, behind plain accessors. Neither getter
 * supplies a default, so an unset field reads as null.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

public class ExchanegCommit {
    private String pgoods_virtual;
    private String point_orderid;

    public String getPoint_orderid() {
        return point_orderid;
    }

    public void setPoint_orderid(String point_orderid) {
        this.point_orderid = point_orderid;
    }

    public String getPgoods_virtual() {
        return pgoods_virtual;
    }

    public void setPgoods_virtual(String pgoods_virtual) {
        this.pgoods_virtual = pgoods_virtual;
    }
}
