/*
 * Describes one of the user's cars as strings: id, icon, brand, model, plate number and
 * batholith_num. It has no setters, so only direct field writes, such as reflective parsing, give
 * it values.
 */
package com.car.cjj.android.transport.http.model.response.personal;

public class MyCarBean {
    private String car_id;
    private String icon;
    private String brand;
    private String model;
    private String plate_num;
    private String batholith_num;

    public String getCar_id() {
        return car_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public String getBatholith_num() {
        return batholith_num;
    }
}
