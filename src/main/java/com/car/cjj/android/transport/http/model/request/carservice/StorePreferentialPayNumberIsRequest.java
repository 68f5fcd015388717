/*
 * Request for the store/getRandMoney path holding public store_id and member_id fields with
 * accessors. It has the same two identifiers as StorePreferentialPayIsRequest but none of that
 * class's amount or discount fields.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class StorePreferentialPayNumberIsRequest extends BaseRequest {

    /**
     * Public, so both can be read or written without the accessors.
     */
    public String store_id;
    public String member_id;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getStore_id(String store_id) {
        return this.store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getSubUrl() {
        return "store/getRandMoney";
    }

    @Override
    public String toString() {
        return "StorePreferentialPayIsRequest{" +
                "member_id='" + member_id + '\'' +
                ", store_id='" + store_id + '\'' +
                '}';
    }
}
