/*
 * Keeps two ShopVoucher lists, sjkqListOff and sjkqListOn, as shared references without copying.
 */
package com.car.cjj.android.refactor.wallet.entity;

import java.util.List;

public class ShopVoucherList {

    private List<ShopVoucher> sjkqListOff;
    private List<ShopVoucher> sjkqListOn;

    public ShopVoucherList() {
    }

    /**
     * Takes the Off list first and the On list second, the reverse of the other list wrappers in
     * this package, so an On, Off call swaps them.
     */
    public ShopVoucherList(List<ShopVoucher> sjkqListOff, List<ShopVoucher> sjkqListOn) {
        this.sjkqListOff = sjkqListOff;
        this.sjkqListOn = sjkqListOn;
    }

    public List<ShopVoucher> getSjkqListOff() {
        return sjkqListOff;
    }

    public void setSjkqListOff(List<ShopVoucher> sjkqListOff) {
        this.sjkqListOff = sjkqListOff;
    }

    public List<ShopVoucher> getSjkqListOn() {
        return sjkqListOn;
    }

    public void setSjkqListOn(List<ShopVoucher> sjkqListOn) {
        this.sjkqListOn = sjkqListOn;
    }
}
