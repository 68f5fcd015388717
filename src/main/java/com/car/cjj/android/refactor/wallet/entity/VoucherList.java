/*
 * Wraps two Voucher lists, xmqListOn and xmqListOff, passed in On then Off order; the same
 * references are stored and returned without copying, and both stay null after the no-argument
 * constructor.
 */
package com.car.cjj.android.refactor.wallet.entity;

import java.util.List;

public class VoucherList {

    private List<Voucher> xmqListOn;
    private List<Voucher> xmqListOff;

    public VoucherList(List<Voucher> xmqListOn, List<Voucher> xmqListOff) {
        this.xmqListOn = xmqListOn;
        this.xmqListOff = xmqListOff;
    }

    public VoucherList() {
    }

    public List<Voucher> getXmqListOn() {
        return xmqListOn;
    }

    public void setXmqListOn(List<Voucher> xmqListOn) {
        this.xmqListOn = xmqListOn;
    }

    public List<Voucher> getXmqListOff() {
        return xmqListOff;
    }

    public void setXmqListOff(List<Voucher> xmqListOff) {
        this.xmqListOff = xmqListOff;
    }
}
