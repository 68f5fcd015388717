/*
 * Serializable, read-only detail of one maintenance or repair booking. It covers the booking
 * itself, the customer, the chosen store, the adviser and evaluation, a pickup leg and a return
 * leg, the price and first_pay, and the car. Every field has a getter and none has a setter, so a
 * loaded instance is only read. All values except first_pay are Strings, including dates, times,
 * distance and prices, so numbers must be parsed before any arithmetic or comparison.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import java.io.Serializable;

/**
 * 保养/维修预约详情
 */
public class MaintenanceDetailBean implements Serializable {
    /**
     * id, type and status are Strings, so any status test is a string comparison, and a missing
     * value is null.
     */
    private String id;
    private String type;
    private String status;
    private String plate;
    /**
     * add_time stands alone, while the arrival is split into arrive_date and arrive_time; nothing
     * in this class joins them.
     */
    private String add_time;
    private String arrive_date;
    private String arrive_time;
    private String advister_name;
    private String evaluate_level;
    private String evaluate_msg;
    private String member_name;
    private String mobile;
    private String address;
    /**
     * Store block: id, name, address, tel and a distance String. No unit field goes with distance,
     * so this class does not define its unit.
     */
    private String store_id;
    private String store_name;
    private String store_address;
    private String store_tel;
    private String distance;
    private String before_store;
    private String store_point_power;
    private String store_zhong;
    private String worksheet_id;
    private String map_type;
    private String maintain_price;
    /**
     * is_daijia is a text flag. The quche_ and songche_ groups that follow each have their own
     * status, booking time, driver name, driver phone and price.
     */
    private String is_daijia;
    private String quche_status;
    private String quche_bookingTime;
    private String quche_driverName;
    private String quche_driverPhone;
    private String quche_daijiaPrice;
    /**
     * pickupAddress and its contact fields switch to camelCase. No field has a name annotation, so
     * under name-based parsing each one binds only to a key spelled exactly like it.
     */
    private String pickupAddress;
    private String pickupContactName;
    private String pickupContactPhone;
    private String songche_status;
    private String songche_bookingTime;
    private String songche_driverName;
    private String songche_driverPhone;
    private String songche_daijiaPrice;
    private String returnAddress;
    private String returnContactName;
    private String returnContactPhone;
    /**
     * This is the only int here. When absent from a reply it reads 0, not null, so a real 0 cannot
     * be told apart from a missing value.
     */
    private int first_pay;
    /**
     * Car block at the end: id, brand, series and car_plate_number, separate from the earlier
     * plate field.
     */
    private String car_id;
    private String car_brand;
    private String car_series;
    private String car_plate_number;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getPlate() {
        return plate;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getArrive_date() {
        return arrive_date;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public String getAdvister_name() {
        return advister_name;
    }

    public String getEvaluate_level() {
        return evaluate_level;
    }

    public String getEvaluate_msg() {
        return evaluate_msg;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_tel() {
        return store_tel;
    }

    public String getDistance() {
        return distance;
    }

    public String getBefore_store() {
        return before_store;
    }

    public String getStore_point_power() {
        return store_point_power;
    }

    public String getStore_zhong() {
        return store_zhong;
    }

    public String getWorksheet_id() {
        return worksheet_id;
    }

    public String getMap_type() {
        return map_type;
    }

    public String getMaintain_price() {
        return maintain_price;
    }

    public String getIs_daijia() {
        return is_daijia;
    }

    public String getQuche_status() {
        return quche_status;
    }

    public String getQuche_bookingTime() {
        return quche_bookingTime;
    }

    public String getQuche_driverName() {
        return quche_driverName;
    }

    public String getQuche_driverPhone() {
        return quche_driverPhone;
    }

    public String getQuche_daijiaPrice() {
        return quche_daijiaPrice;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupContactName() {
        return pickupContactName;
    }

    public String getPickupContactPhone() {
        return pickupContactPhone;
    }

    public String getSongche_status() {
        return songche_status;
    }

    public String getSongche_bookingTime() {
        return songche_bookingTime;
    }

    public String getSongche_driverName() {
        return songche_driverName;
    }

    public String getSongche_driverPhone() {
        return songche_driverPhone;
    }

    public String getSongche_daijiaPrice() {
        return songche_daijiaPrice;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getReturnContactName() {
        return returnContactName;
    }

    public String getReturnContactPhone() {
        return returnContactPhone;
    }

    public int getFirst_pay() {
        return first_pay;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public String getCar_series() {
        return car_series;
    }

    public String getCar_plate_number() {
        return car_plate_number;
    }
}
