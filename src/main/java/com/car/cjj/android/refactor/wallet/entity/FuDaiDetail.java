/*
 * Groups what one FuDai holds: a list of RedEnvelope, a list of Voucher and a list of
 * OtherVoucher, plus the bag id and a time string. Each getter returns the stored list itself,
 * with no copy, so a caller that adds to or removes from it changes this object too.
 */
package com.car.cjj.android.refactor.wallet.entity;

import java.util.ArrayList;

public class FuDaiDetail {

    /**
     * 该福袋下的红包列表
     */
    private ArrayList<RedEnvelope> hb_details;
    /**
     * 该福袋下的消毛券列表
     */
    private ArrayList<Voucher> xm_details;

    /**
     * Third list, holding OtherVoucher entries; like the other two lists it is null until set.
     */
    private ArrayList<OtherVoucher> third_details;

    public ArrayList<OtherVoucher> getThird_details() {
        return third_details;
    }

    public void setThird_details(ArrayList<OtherVoucher> third_details) {
        this.third_details = third_details;
    }

    public FuDaiDetail() {
    }

    /**
     * Stores the three lists by reference. The id and lbo_addtime fields are not taken here and
     * stay null until setId and setLbo_addtime are called.
     */
    public FuDaiDetail(ArrayList<RedEnvelope> hb_details, ArrayList<Voucher> xm_details,ArrayList<OtherVoucher> third_details) {
        this.hb_details = hb_details;
        this.xm_details = xm_details;
        this.third_details = third_details;
    }

    public ArrayList<RedEnvelope> getHb_details() {
        return hb_details;
    }

    public void setHb_details(ArrayList<RedEnvelope> hb_details) {
        this.hb_details = hb_details;
    }

    public ArrayList<Voucher> getXm_details() {
        return xm_details;
    }

    public void setXm_details(ArrayList<Voucher> xm_details) {
        this.xm_details = xm_details;
    }

    private String id;
    /**
     * 福袋到期时间
     */
    private String lbo_addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLbo_addtime() {
        return lbo_addtime;
    }

    public void setLbo_addtime(String lbo_addtime) {
        this.lbo_addtime = lbo_addtime;
    }
}
