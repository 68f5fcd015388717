/*
 * Pairs two OtherVoucher lists, thirdListOn and thirdListOff, so both travel as one object. The
 * constructor and setters keep the given references and the getters hand back the same ones
 * without copying; both are null after the no-argument constructor.
 */
package com.car.cjj.android.refactor.wallet.entity;

import java.util.List;

public class OtherVoucherList {
    private List<OtherVoucher> thirdListOn;
    private List<OtherVoucher> thirdListOff;

    public OtherVoucherList(List<OtherVoucher> thirdListOn, List<OtherVoucher> thirdListOff) {
        this.thirdListOn = thirdListOn;
        this.thirdListOff = thirdListOff;
    }

    public OtherVoucherList() {
    }

    public List<OtherVoucher> getThirdListOn() {
        return thirdListOn;
    }

    public void setThirdListOn(List<OtherVoucher> thirdListOn) {
        this.thirdListOn = thirdListOn;
    }

    public List<OtherVoucher> getThirdListOff() {
        return thirdListOff;
    }

    public void setThirdListOff(List<OtherVoucher> thirdListOff) {
        this.thirdListOff = thirdListOff;
    }
}
