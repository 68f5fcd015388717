/*
 * Holds five text fields that are public and also have plain getters and setters, so callers may
 * use either route; toString prints all five in its own order.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

public class FavorableBean {
    public String discount_money;
    public String discount_name;
    public String store_name;
    public String randoms_money;
    public String first;


    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getRandoms_money() {
        return randoms_money;
    }

    public void setRandoms_money(String randoms_money) {
        this.randoms_money = randoms_money;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    @Override
    public String toString() {
        // Lists discount_name, store_name, first, randoms_money and discount_money in that order,
        // not the declaration order; unset fields print as null, so with only store_name set to
        // "A" the output starts FavorableBean{discount_name='null', store_name='A'.
        return "FavorableBean{" +
                "discount_name='" + discount_name + '\'' +
                ", store_name='" + store_name + '\'' +
                ", first='" + first + '\'' +
                ", randoms_money='" + randoms_money + '\'' +
                ", discount_money='" + discount_money + '\'' +
                '}';
    }
}
