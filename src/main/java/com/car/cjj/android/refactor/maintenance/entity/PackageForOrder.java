/*
 * Carries a package as two lists, one of items and one of discounts, and passes them between
 * Android components through Parcel. writeToParcel writes the item list and then the discount
 * list. The Parcel constructor reads them back in that same order through each element type's
 * CREATOR, so the write order and read order must change together.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐类型
 */

public class PackageForOrder implements Parcelable {
    private List<PackageForOrderItem> item;
    private List<PackageForOrderDiscount> discount;

    public PackageForOrder(List<PackageForOrderItem> item, List<PackageForOrderDiscount> discount) {
        this.item = item;
        this.discount = discount;
    }

    public List<PackageForOrderItem> getItem() {
        return item;
    }

    /**
     * Accepts only an ArrayList, although the field and the constructor take any List.
     */
    public void setItem(ArrayList<PackageForOrderItem> item) {
        this.item = item;
    }

    public List<PackageForOrderDiscount> getDiscount() {
        return discount;
    }

    public void setDiscount(ArrayList<PackageForOrderDiscount> discount) {
        this.discount = discount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null. A null
        // list therefore arrives as null, not as an empty list.
        dest.writeTypedList(this.item);
        dest.writeTypedList(this.discount);
    }

    public PackageForOrder() {
    }

    protected PackageForOrder(Parcel in) {
        // Reading must stay in the same order as writeToParcel. Swapping these two lines would
        // read each list with the wrong CREATOR.
        this.item = in.createTypedArrayList(PackageForOrderItem.CREATOR);
        this.discount = in.createTypedArrayList(PackageForOrderDiscount.CREATOR);
    }

    public static final Parcelable.Creator<PackageForOrder> CREATOR = new Parcelable.Creator<PackageForOrder>() {
        @Override
        public PackageForOrder createFromParcel(Parcel source) {
            return new PackageForOrder(source);
        }

        @Override
        public PackageForOrder[] newArray(int size) {
            return new PackageForOrder[size];
        }
    };
}
