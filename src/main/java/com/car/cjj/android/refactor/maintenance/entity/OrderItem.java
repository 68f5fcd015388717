/*
 * Mutable row of an order's amount breakdown: a name and an amount, both strings, with no checks.
 */
package com.car.cjj.android.refactor.maintenance.entity;

/**
 * 订单金额明细的一行: 名称和金额
 */
public class OrderItem {
    private String item;
    private String money;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
