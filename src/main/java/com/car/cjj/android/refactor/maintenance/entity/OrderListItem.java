/*
 * Mutable row of the package order list, holding reservation id, plate number, store, package
 * name, package time and status as strings. The getters and setters only copy values, with no
 * checks or conversion, so each format is whatever the setter was given.
 */
package com.car.cjj.android.refactor.maintenance.entity;

/**
 * 套餐订单列表的一项 (store/getPackageOrderList)
 */
public class OrderListItem {
    private String reservation_id;
    private String plate_number;
    private String store_name;
    private String package_name;
    private String package_time;
    /**
     * Kept exactly as given; this class gives status values no meaning.
     */
    private String status;

    public String getReservation_id() {
        return reservation_id;
    }

    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_time() {
        return package_time;
    }

    public void setPackage_time(String package_time) {
        this.package_time = package_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
