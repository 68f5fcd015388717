/*
 * Submits a supplies order at "yongpin/submitOrder" from one goods id and quantity, a transport
 * type, a delivery address id and a total. All five are strings with getters and setters.
 */
package com.car.cjj.android.transport.http.model.request.myorder;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MySuppliesPayReq extends BaseRequest {
    private String goods_id;
    private String goods_num;
    private String transport_type;
    private String address_id;
    /**
     * total is set independently of goods_num, and this class does not derive it. For a quantity
     * of "3", the caller must supply the matching total itself.
     */
    private String total;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getTransport_type() {
        return transport_type;
    }

    public void setTransport_type(String transport_type) {
        this.transport_type = transport_type;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/submitOrder";
    }
}
