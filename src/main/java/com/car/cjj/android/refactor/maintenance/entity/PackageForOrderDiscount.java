/*
 * Read-only discount line of name and price that can cross Android components as a Parcelable;
 * writeToParcel writes the name and then the price, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 套餐订单的一项优惠: 名称和金额
 */
public class PackageForOrderDiscount implements Parcelable {
    private String name;
    private String price;

    /**
     * The price stays a string, so no amount is parsed or checked.
     */
    public PackageForOrderDiscount(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, so adding a field means changing both.
        dest.writeString(this.name);
        dest.writeString(this.price);
    }

    protected PackageForOrderDiscount(Parcel in) {
        this.name = in.readString();
        this.price = in.readString();
    }

    public static final Parcelable.Creator<PackageForOrderDiscount> CREATOR = new Parcelable.Creator<PackageForOrderDiscount>() {
        @Override
        public PackageForOrderDiscount createFromParcel(Parcel source) {
            return new PackageForOrderDiscount(source);
        }

        @Override
        public PackageForOrderDiscount[] newArray(int size) {
            return new PackageForOrderDiscount[size];
        }
    };
}
