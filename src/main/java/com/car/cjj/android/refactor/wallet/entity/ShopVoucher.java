/*
 * Holds one store's name, logo and voucher list with getters only. With no setters or constructor,
 * the fields stay null unless reflection fills them, so readers must allow for null.
 */
package com.car.cjj.android.refactor.wallet.entity;

import java.util.List;

/**
 * 一家商家及其卡券
 */
public class ShopVoucher {
    private String store_name;
    private String store_logo;
    private List<ShopVoucherDetail> store_kaquan;

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public List<ShopVoucherDetail> getStore_kaquan() {
        return store_kaquan;
    }
}
