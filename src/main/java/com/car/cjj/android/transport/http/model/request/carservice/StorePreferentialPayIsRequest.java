/*
 * Request for the store/getRecord path that carries a store id, a member id, an amount string and
 * a discount name. The fields are public as well as having accessors, so callers can assign them
 * directly without going through the setters.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class StorePreferentialPayIsRequest extends BaseRequest {

    public String store_id;
    public String member_id;

    /**
     * Kept as a String, so this class does no numeric parsing or rounding of the amount.
     */
    public String randoms_money;
    public String discount_name;


   public String getDiscount_name() {
        return discount_name;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }

    public String getRandoms_money() {
        return randoms_money;
    }

    public void setRandoms_money(String randoms_money) {
        this.randoms_money = randoms_money;
    }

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
        return "store/getRecord";
    }

    /**
     * The text includes member_id and store_id only; randoms_money and discount_name do not appear
     * in it.
     */
    @Override
    public String toString() {
        return "StorePreferentialPayIsRequest{" +
                "member_id='" + member_id + '\'' +
                ", store_id='" + store_id + '\'' +
                '}';
    }
}
