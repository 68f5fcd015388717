/*
 * Holds one car record as a flat, mutable bean made of dozens of text fields, a Long id, an int
 * flag and a boolean flag, each reached through its own getter and setter pair. No method
 * computes, validates or links values: every setter stores its argument as given, and every getter
 * returns the stored reference or primitive. The class is Serializable with a fixed version
 * number, so instances can be written and read back with Java serialization as long as that number
 * and the field names stay stable. Instances share no state, and the methods can be called in any
 * order.
 */
package com.brisalor.android.obd.yz_golo.inspection.model;

import java.io.Serializable;

/**
 * No field below is transient, so default Java serialization writes every one of them with an
 * instance, including the UI-looking showButton flag.
 */
public class CarCord implements Serializable{
    /**
     * Fixed stream version: a serialized CarCord only deserializes into a class that declares this
     * same value, so changing it makes previously saved or sent instances unreadable. Adding new
     * fields stays compatible while the value is unchanged, because fields missing from the stream
     * load as their defaults. Renaming a field drops its value on deserialization.
     */
    private static final long serialVersionUID = 270846487821498554L;
    /**
     * Boxed Long rather than long, so it starts as null and getId can return null; a caller that
     * unboxes it into a long without checking gets a NullPointerException.
     */
    private Long id;

    private String pub_id;

    private String pub_name;

    /**
     * Capitalised unlike its siblings; setCompany_name depends on its parameter's lowercase
     * spelling to reach this field without a this prefix.
     */
    private String Company_name;

    /**
     * Like most fields here, the mileage values are kept as raw text, and this class never parses
     * or compares them. Any caller doing arithmetic on them must parse the strings itself and
     * handle null or non-numeric content.
     */
    private String last_mileage;

    private String current_mileage;

    private String mileage_interval;

    /**
     * Image and page addresses are plain Strings rather than java.net.URL, so no format check
     * happens when they are set.
     */
    private String full_image_url;

    /**
     * A flag held as a String rather than a boolean, so its possible values are whatever the
     * producer supplies. Unlike is_change and showButton, it starts as null rather than as a
     * primitive default.
     */
    private String is_default;

    private String logo_url;

    private String car_brand_id;

    private String pub_url;

    private String pub_signature;

    private String buy_time;

    private String buy_amount;

    private String belong;

    /**
     * Kept apart from serial_no further down; nothing in this class keeps the two in step, so
     * setting one never changes the other.
     */
    private String old_serial_no;

    /**
     * Primitive int, so it defaults to 0 and is never null; an unset value cannot be told apart
     * from an explicit 0.
     */
    private int is_change;

    private String sharer_id;

    private String insurance_id;

    private String insurance_name;

    private String insurance_phone;

    private String buy_unit;

    private String buy_unit_phone;

    private String pub_contact_phone;

    /**
     * Stored as one opaque string; this class does not parse any structure inside it.
     */
    private String sharer_data;

    private String golo_eye;

    /**
     * Primitive boolean defaulting to false; its getter uses the is prefix (isShowButton) instead
     * of get, unlike every other accessor here.
     */
    private boolean showButton;

    private String mine_car_id;

    private String mine_car_name;

    private String mine_car_plate_num;

    private String car_code;

    private String car_type_id;

    private String car_brand_vin;

    private String car_producing_year;

    private String car_displacement;

    private String car_gearbox_type;

    private String car_engine_num;

    private String mine_car_image_url;

    private String serial_no;

    /**
     * Dates are kept as text in whatever format the source supplies; nothing here parses them,
     * checks them or orders them against each other.
     */
    private String maintain_date;

    private String year_examinate_date;

    private String insurance_date;

    private String money;

    private String drive_license_date;

    private String user_id;

    private String fen;

    private String code;

    private String act;

    private String area;

    private String date;

    private String auto_code;

    private String car_sub_type_id;

    private String car_series_name;

    private String car_series_id;

    private String car_sub_type_name;

    private String version_no;

    private String action_code;

    /**
     * Like every getter in this class, this returns the stored reference directly, so it yields
     * null until the matching setter has been called.
     */
    public String getAction_code() {
        return action_code;
    }

    /**
     * Stores the argument unchanged. No setter in this class trims, null-checks or validates its
     * input, so an empty string and null both pass through as given.
     */
    public void setAction_code(String action_code) {
        this.action_code = action_code;
    }

    /**
     * Returns the boxed value, so comparing two ids with == tests object identity, and that fails
     * for equal values outside the small Long cache range; compare ids with equals instead.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOld_serial_no() {
        return old_serial_no;
    }

    public void setOld_serial_no(String old_serial_no) {
        this.old_serial_no = old_serial_no;
    }

    public int getIs_change() {
        return is_change;
    }

    public void setIs_change(int is_change) {
        this.is_change = is_change;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getCar_sub_type_name() {
        return car_sub_type_name;
    }

    public void setCar_sub_type_name(String car_sub_type_name) {
        this.car_sub_type_name = car_sub_type_name;
    }

    public String getCar_series_id() {
        return car_series_id;
    }

    public void setCar_series_id(String car_series_id) {
        this.car_series_id = car_series_id;
    }

    public String getCar_series_name() {
        return car_series_name;
    }

    public void setCar_series_name(String car_series_name) {
        this.car_series_name = car_series_name;
    }

    public String getCar_sub_type_id() {
        return car_sub_type_id;
    }

    public void setCar_sub_type_id(String car_sub_type_id) {
        this.car_sub_type_id = car_sub_type_id;
    }

    public String getAuto_code() {
        return auto_code;
    }

    public void setAuto_code(String auto_code) {
        this.auto_code = auto_code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDrive_license_date() {
        return drive_license_date;
    }

    public void setDrive_license_date(String drive_license_date) {
        this.drive_license_date = drive_license_date;
    }

    public String getYear_examinate_date() {
        return year_examinate_date;
    }

    public void setYear_examinate_date(String year_examinate_date) {
        this.year_examinate_date = year_examinate_date;
    }

    public String getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }

    public String getMaintain_date() {
        return maintain_date;
    }

    public void setMaintain_date(String maintain_date) {
        this.maintain_date = maintain_date;
    }

    public String getMine_car_image_url() {
        return mine_car_image_url;
    }

    public void setMine_car_image_url(String mine_car_image_url) {
        this.mine_car_image_url = mine_car_image_url;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getCar_engine_num() {
        return car_engine_num;
    }

    public void setCar_engine_num(String car_engine_num) {
        this.car_engine_num = car_engine_num;
    }

    public String getCar_gearbox_type() {
        return car_gearbox_type;
    }

    public void setCar_gearbox_type(String car_gearbox_type) {
        this.car_gearbox_type = car_gearbox_type;
    }

    public String getCar_displacement() {
        return car_displacement;
    }

    public void setCar_displacement(String car_displacement) {
        this.car_displacement = car_displacement;
    }

    public String getCar_producing_year() {
        return car_producing_year;
    }

    public void setCar_producing_year(String car_producing_year) {
        this.car_producing_year = car_producing_year;
    }

    public String getCar_brand_vin() {
        return car_brand_vin;
    }

    public void setCar_brand_vin(String car_brand_vin) {
        this.car_brand_vin = car_brand_vin;
    }

    public String getCar_type_id() {
        return car_type_id;
    }

    public void setCar_type_id(String car_type_id) {
        this.car_type_id = car_type_id;
    }

    public String getCar_code() {
        return car_code;
    }

    public void setCar_code(String car_code) {
        this.car_code = car_code;
    }

    public String getMine_car_plate_num() {
        return mine_car_plate_num;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public String getMine_car_name() {
        return mine_car_name;
    }

    public void setMine_car_name(String mine_car_name) {
        this.mine_car_name = mine_car_name;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    /**
     * Returns false for any instance whose setter was never called.
     */
    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getPub_name() {
        return pub_name;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public String getFull_image_url() {
        return full_image_url;
    }

    public void setFull_image_url(String full_image_url) {
        this.full_image_url = full_image_url;
    }

    /**
     * The accessor keeps the lowercase underscore spelling of the other getters even though the
     * field itself begins with a capital C.
     */
    public String getCompany_name() {
        return Company_name;
    }

    /**
     * No this prefix is needed here because the parameter company_name differs in case from the
     * field Company_name. If the parameter were renamed to match the field exactly, this line
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setCompany_name(String company_name) {
        Company_name = company_name;
    }

    public String getLast_mileage() {
        return last_mileage;
    }

    public void setLast_mileage(String last_mileage) {
        this.last_mileage = last_mileage;
    }

    public String getCurrent_mileage() {
        return current_mileage;
    }

    public void setCurrent_mileage(String current_mileage) {
        this.current_mileage = current_mileage;
    }

    public String getMileage_interval() {
        return mileage_interval;
    }

    public void setMileage_interval(String mileage_interval) {
        this.mileage_interval = mileage_interval;
    }

    /**
     * Returns raw text that may be null, so comparing it as "1".equals(getIs_default()) avoids the
     * NullPointerException that calling equals on the result would risk.
     */
    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    public String getPub_url() {
        return pub_url;
    }

    public void setPub_url(String pub_url) {
        this.pub_url = pub_url;
    }

    public String getPub_signature() {
        return pub_signature;
    }

    public void setPub_signature(String pub_signature) {
        this.pub_signature = pub_signature;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public void setBuy_amount(String buy_amount) {
        this.buy_amount = buy_amount;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getSharer_id() {
        return sharer_id;
    }

    public void setSharer_id(String sharer_id) {
        this.sharer_id = sharer_id;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getInsurance_name() {
        return insurance_name;
    }

    public void setInsurance_name(String insurance_name) {
        this.insurance_name = insurance_name;
    }

    public String getInsurance_phone() {
        return insurance_phone;
    }

    public void setInsurance_phone(String insurance_phone) {
        this.insurance_phone = insurance_phone;
    }

    public String getBuy_unit() {
        return buy_unit;
    }

    public void setBuy_unit(String buy_unit) {
        this.buy_unit = buy_unit;
    }

    public String getBuy_unit_phone() {
        return buy_unit_phone;
    }

    public void setBuy_unit_phone(String buy_unit_phone) {
        this.buy_unit_phone = buy_unit_phone;
    }

    public String getPub_contact_phone() {
        return pub_contact_phone;
    }

    public void setPub_contact_phone(String pub_contact_phone) {
        this.pub_contact_phone = pub_contact_phone;
    }

    public String getSharer_data() {
        return sharer_data;
    }

    public void setSharer_data(String sharer_data) {
        this.sharer_data = sharer_data;
    }

    public String getGolo_eye() {
        return golo_eye;
    }

    public void setGolo_eye(String golo_eye) {
        this.golo_eye = golo_eye;
    }
}
