package com.car.cjj.android.transport.http.model.request.privilege;

/**
 * Sign-up for a special car of a store: the limited-buy sign-up plus the goods and store.
 */
public class CarPrivilegeSignUpReqNew extends CarPrivilegeSignUpReq {
    private String goods_id;
    private String store_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getSubUrl() {
        return "myStore/teHuiSignUpNew";
    }
}
