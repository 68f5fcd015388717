/*
 * Read-only record of a maintenance project type and its selectable goods: type fields,
 * if_package, connect_id, manhourfee and discount, plus a list of Detail goods. Every value is a
 * string and none has a setter, so callers must parse the fee, discount or prices themselves.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import java.util.List;

/**
 * 保养项目 (store/getProject): 一类项目及其可选商品
 */
public class Package {
    private String type_id;
    private String type_name;
    private String if_package;
    private String connect_id;
    private String manhourfee;
    private String discount;
    private List<Detail> details;

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getIf_package() {
        return if_package;
    }

    public String getConnect_id() {
        return connect_id;
    }

    public String getManhourfee() {
        return manhourfee;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Returns the list itself, which may be null if never filled.
     */
    public List<Detail> getDetails() {
        return details;
    }

    public static class Detail {
        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_store_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_store_price() {
            return goods_store_price;
        }
    }
}
