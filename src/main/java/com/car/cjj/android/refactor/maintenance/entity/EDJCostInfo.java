/*
 * Mutable pickup-and-delivery record that Android components can pass to each other as a
 * Parcelable. writeToParcel writes money, time, name, phone and the PoiItem in that order. The
 * Parcel constructor reads them back in the same order, and CREATOR calls it to rebuild the
 * object.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;

/**
 * 代驾(取送车)信息: 费用、取车时间、联系人和取车地点
 */
public class EDJCostInfo implements Parcelable {
    private double money;
    private String time;
    private String name;
    private String phone;
    private PoiItem poi;

    public EDJCostInfo() {
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public PoiItem getPoi() {
        return poi;
    }

    public void setPoi(PoiItem poi) {
        this.poi = poi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; changing a field on one side only
        // breaks every read that follows it.
        dest.writeDouble(this.money);
        dest.writeString(this.time);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        // flags are passed on to the PoiItem's own writeToParcel; a null poi is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.poi, flags);
    }

    protected EDJCostInfo(Parcel in) {
        this.money = in.readDouble();
        this.time = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.poi = in.readParcelable(PoiItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<EDJCostInfo> CREATOR = new Parcelable.Creator<EDJCostInfo>() {
        @Override
        public EDJCostInfo createFromParcel(Parcel source) {
            return new EDJCostInfo(source);
        }

        @Override
        public EDJCostInfo[] newArray(int size) {
            return new EDJCostInfo[size];
        }
    };
}
