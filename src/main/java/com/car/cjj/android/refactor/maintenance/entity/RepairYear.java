package com.car.cjj.android.refactor.maintenance.entity;

import java.util.List;

/**
 * The repair records of one year ("2017年") and what they cost in total.
 */
public class RepairYear {
    private String year;
    private List<RepairItem> items;
    private String money;

    public RepairYear(String year, List<RepairItem> items) {
        this.year = year;
        this.items = items;
    }

    public String getYear() {
        return year;
    }

    public List<RepairItem> getItems() {
        return items;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
