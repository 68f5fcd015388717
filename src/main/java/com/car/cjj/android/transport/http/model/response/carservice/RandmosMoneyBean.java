/*
 * Holds one amount as text; the randoms-money accessors and toString all use the field rand_money,
 * which toString labels randoms_money.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

public class RandmosMoneyBean {
    private String rand_money;

    public String getRandoms_money() {
        return rand_money;
    }

    public void setRandoms_money(String randoms_money) {
        this.rand_money = randoms_money;
    }

    @Override
    public String toString() {
        return "RandmosMoneyBean{" +
                "randoms_money='" + rand_money + '\'' +
                '}';
    }
}
