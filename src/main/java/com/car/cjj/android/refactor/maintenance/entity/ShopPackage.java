/*
 * Holds one store that can do the package, with its identity, address, distance, location point,
 * online pay figures and two flags, plus the store's time slots for the day. Every value is kept
 * as a raw string and read through getters only, with no parsing or checks. getDetails returns the
 * stored list itself rather than a copy, so a caller that changes it changes this object too.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import java.util.List;

/**
 * 可做套餐的门店 (store/getPackageStore) 及其当天的时段
 */
public class ShopPackage {
    private String store_id;
    private String store_name;
    private String store_logo;
    private String store_address;
    /**
     * A string, not a number, so callers parse it before comparing or sorting distances.
     */
    private String store_distance;
    /** "经度,纬度" */
    private String store_point;
    private String store_online_pay_point;
    private String store_online_pay_count;
    private String is_daijia;
    private String loudspeaker;
    /**
     * Starts as null, and nothing in this class creates an empty list, so readers must handle null
     * before iterating.
     */
    private List<Detail> details;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_distance() {
        return store_distance;
    }

    public String getStore_point() {
        return store_point;
    }

    public String getStore_online_pay_point() {
        return store_online_pay_point;
    }

    public String getStore_online_pay_count() {
        return store_online_pay_count;
    }

    public String getIs_daijia() {
        return is_daijia;
    }

    public String getLoudspeaker() {
        return loudspeaker;
    }

    public List<Detail> getDetails() {
        return details;
    }

    /**
     * One time slot of the store. Its start, end, discount and state stay as received, with no
     * format checks here.
     */
    public static class Detail {
        private String start_time;
        private String end_time;
        private String store_discount;
        private String store_state;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStore_discount() {
            return store_discount;
        }

        public String getStore_state() {
            return store_state;
        }
    }
}
