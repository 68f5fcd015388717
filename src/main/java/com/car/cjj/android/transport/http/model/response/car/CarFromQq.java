/*
 * Mutable data holder for one car record: pointcode naming fields, owner and vehicle identifiers,
 * and three int values. It offers an empty constructor for bean-style filling and a full
 * constructor taking twelve values. The two constructors differ in coverage: the full one leaves
 * pointcode_name and pointcode_id null, so those can only be filled afterwards through their
 * setters.
 */
package com.car.cjj.android.transport.http.model.response.car;

public class CarFromQq {
    private String pointcode_name;
    private String pointcode_id;
    private String pointcode;
    private String car_id;
    private String customer_id;
    private String plate_number;
    private String brand;
    private String serial;
    private String model;
    private String engine_num;
    private String batholith_num;
    /**
     * The int fields default to 0 when not given, so a 0 cannot be told apart from an unset value;
     * this class fixes no unit or date format for them.
     */
    private int insurance_date;
    private int mileage;
    private int buy_date;

    public String getPointcode_name() {
        return pointcode_name;
    }

    public void setPointcode_name(String pointcode_name) {
        this.pointcode_name = pointcode_name;
    }

    public String getPointcode_id() {
        return pointcode_id;
    }

    public void setPointcode_id(String pointcode_id) {
        this.pointcode_id = pointcode_id;
    }

    /**
     * Leaves every field at its default: null for the strings and 0 for the ints.
     */
    public CarFromQq() {

    }

    /**
     * Sets all fields except pointcode_name and pointcode_id. Argument order matters because nine
     * parameters are Strings, so swapping two of them, e.g. engine_num and batholith_num, still
     * compiles and silently stores the wrong values.
     */
    public CarFromQq(String pointcode, String car_id, String customer_id, String plate_number, String brand, String serial, String model, String engine_num, String batholith_num, int insurance_date, int mileage, int buy_date) {
        this.pointcode = pointcode;
        this.car_id = car_id;
        this.customer_id = customer_id;
        this.plate_number = plate_number;
        this.brand = brand;
        this.serial = serial;
        this.model = model;
        this.engine_num = engine_num;
        this.batholith_num = batholith_num;
        this.insurance_date = insurance_date;
        this.mileage = mileage;
        this.buy_date = buy_date;
    }

    public String getPointcode() {
        return pointcode;
    }

    public void setPointcode(String pointcode) {
        this.pointcode = pointcode;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public void setEngine_num(String engine_num) {
        this.engine_num = engine_num;
    }

    public String getBatholith_num() {
        return batholith_num;
    }

    public void setBatholith_num(String batholith_num) {
        this.batholith_num = batholith_num;
    }

    /**
     * Returned as a raw int; no date conversion happens in this class.
     */
    public int getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(int insurance_date) {
        this.insurance_date = insurance_date;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getBuy_date() {
        return buy_date;
    }

    public void setBuy_date(int buy_date) {
        this.buy_date = buy_date;
    }
}
