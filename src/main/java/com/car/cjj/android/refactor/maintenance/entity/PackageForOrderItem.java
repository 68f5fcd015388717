/*
 * Describes one package item with id, name, price, store price and labour fee strings, and passes
 * it through Parcel. The two-argument constructor copies the store price into goods_price and sets
 * the id and the fee to empty strings. The two price setters parse their input and keep only the
 * whole-number part as text. The Parcel constructor reads the five strings in the exact order
 * writeToParcel writes them.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageForOrderItem implements Parcelable {
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_store_price;
    private String item_manhourfee;

    /**
     * Stores both prices as given, without the truncation the price setters apply. For example,
     * "12.5" stays "12.5" here but becomes "12" through setGoods_store_price.
     */
    public PackageForOrderItem(String goods_name, String goods_store_price) {
        this.goods_name = goods_name;
        this.goods_store_price = goods_store_price;
        this.goods_id = "";
        this.goods_price = goods_store_price;
        this.item_manhourfee = "";
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        try {
            // Parses the input as a double, and the int cast then drops the fraction toward zero:
            // "99.9" becomes "99" and "-1.5" becomes "-1". Values beyond the int range clamp to
            // Integer.MAX_VALUE or Integer.MIN_VALUE.
            this.goods_price = String.valueOf((int) Double.parseDouble(goods_price));
        } catch (Exception e) {
            e.printStackTrace();
            // Null or non-numeric input, such as "abc", lands here, and the price becomes "0"
            // instead of throwing.
            this.goods_price = "0";
        }
    }

    public String getGoods_store_price() {
        return goods_store_price;
    }

    public void setGoods_store_price(String goods_store_price) {
        try {
            this.goods_store_price = String.valueOf((int) Double.parseDouble(goods_store_price));
        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback as goods_price: a failed parse sets "0" rather than keeping the
            // previous value.
            this.goods_store_price = "0";
        }
    }

    /**
     * Reads item_manhourfee. The accessor name drops the item_ prefix of the field, and this
     * setter stores its value unparsed, unlike the price setters.
     */
    public String getManhourfee() {
        return item_manhourfee;
    }

    public void setManhourfee(String manhourfee) {
        this.item_manhourfee = manhourfee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, price, store price, fee. The Parcel constructor reads in the
        // same order, so adding or reordering a field must change both places.
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_store_price);
        dest.writeString(this.item_manhourfee);
    }

    public PackageForOrderItem() {
    }

    protected PackageForOrderItem(Parcel in) {
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readString();
        this.goods_store_price = in.readString();
        this.item_manhourfee = in.readString();
    }

    public static final Parcelable.Creator<PackageForOrderItem> CREATOR = new Parcelable.Creator<PackageForOrderItem>() {
        @Override
        public PackageForOrderItem createFromParcel(Parcel source) {
            return new PackageForOrderItem(source);
        }

        @Override
        public PackageForOrderItem[] newArray(int size) {
            return new PackageForOrderItem[size];
        }
    };
}
