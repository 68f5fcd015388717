/*
 * Holds the details of one order as plain string properties, each with a getter and setter and no
 * other logic. The properties cover order and store identifiers, package, vehicle, payment and
 * adviser values, and two parallel groups of contact, booking, address, driver, coordinate, price
 * and status values: one unprefixed and one prefixed songche_. Nothing is computed or validated.
 * Every value stays null until its setter runs, and is returned exactly as stored. Only the
 * implicit no-argument constructor exists, so an instance is created empty and then filled one
 * field at a time, in any order.
 */
package com.car.cjj.android.refactor.maintenance.entity;

/**
 * Neither equals nor hashCode is overridden, so equality is by object identity. Two instances
 * holding the same order values count as different keys in a set or map.
 */
public class OrderDetail {
    /**
     * id and order_sn are separate properties. Nothing here ties one to the other or checks that
     * either is set.
     */
    private String id;

    private String order_sn;
    private String status;
    private String store_name;
    private String store_id;
    private String package_name;
    private String package_time;
    private String reservation_id;
    private String plate_number;
    private String code;
    private String remark_text;
    private String point_average;
    private String pay_id;
    private String store_smsmobile;
    private String store_point;
    private String adviser_name;///维修顾问
    private String adviser_tel;///维修顾问电话
    /**
     * pay_money is text, not a number. The setter accepts any string, so a caller doing a sum or
     * comparison must parse it and handle null or a non-numeric value itself.
     */
    private String pay_money;
    /**
     * Held as a string rather than a boolean, so the values meaning yes and no are whatever
     * strings the caller stores. Nothing here interprets them.
     */
    private String if_invoice;
    private String order_goods;//订单内容

    private String pay_want_money;//还需付款

    /**
     * Returned unchanged. No relation between this amount and pay_money is enforced, so both can
     * be set to values that do not agree.
     */
    public String getPay_want_money() {
        return pay_want_money;
    }

    public void setPay_want_money(String pay_want_money) {
        this.pay_want_money = pay_want_money;
    }

    //代驾
    private String pickupContactName;
    /**
     * Phone numbers, like every other value in the class, are kept as raw strings with no format
     * check.
     */
    private String pickupContactPhone;
    private String bookingTime;
    private String pickupAddress;
    private String driverName;
    private String driverPhone;
    /**
     * Longitude and latitude are two separate strings with separate setters, so one can be set
     * while the other is still null. A caller building a map position must parse both and check
     * for null first.
     */
    private String pickupAddressLng;
    private String pickupAddressLat;
    private String loudspeaker;
    /**
     * A string, not a boolean, so any check of it is a text comparison. A null value means the
     * setter was never called.
     */
    private String is_daijia;

    /**
     * Kept apart from status and songche_status. These status strings are set independently and
     * nothing keeps them consistent with each other.
     */
    private String edj_status;
    /**
     * Price held as text. Unlike the price setters of PackageForOrderItem, no parsing or rounding
     * happens here, so "12.50" stays "12.50".
     */
    private String daijiaPrice;
    private String edj_type;//代驾类型

    public String getEdj_type() {
        return edj_type;
    }

    public void setEdj_type(String edj_type) {
        this.edj_type = edj_type;
    }

    //送车：联系人，联系电话，预约时间，送车地址，司机名字，司机电话，经度，纬度，订单费用，订单状态
    private String songche_pickupContactName;
    /**
     * Each songche_ field mirrors an unprefixed field above with the same name after the prefix,
     * from pickupContactName through daijiaPrice. Code that handles one group and must cover the
     * other needs the matching accessors.
     */
    private String songche_pickupContactPhone;
    private String songche_bookingTime;
    private String songche_pickupAddress;
    private String songche_driverName;
    private String songche_driverPhone;
    /**
     * Same rule as the unprefixed coordinates: two independent strings that the caller must parse
     * and null-check before use.
     */
    private String songche_pickupAddressLng;
    private String songche_pickupAddressLat;
    private String songche_daijiaPrice;
    /**
     * A separate status for the songche_ group. Setting it does not change status or edj_status.
     */
    private String songche_status;

    /**
     * Each songche_ getter returns its own field only and never falls back to the matching
     * unprefixed value when its own is null.
     */
    public String getSongche_pickupContactName() {
        return songche_pickupContactName;
    }

    public void setSongche_pickupContactName(String songche_pickupContactName) {
        this.songche_pickupContactName = songche_pickupContactName;
    }

    public String getSongche_pickupContactPhone() {
        return songche_pickupContactPhone;
    }

    public void setSongche_pickupContactPhone(String songche_pickupContactPhone) {
        this.songche_pickupContactPhone = songche_pickupContactPhone;
    }

    public String getSongche_bookingTime() {
        return songche_bookingTime;
    }

    public void setSongche_bookingTime(String songche_bookingTime) {
        this.songche_bookingTime = songche_bookingTime;
    }

    public String getSongche_pickupAddress() {
        return songche_pickupAddress;
    }

    public void setSongche_pickupAddress(String songche_pickupAddress) {
        this.songche_pickupAddress = songche_pickupAddress;
    }

    public String getSongche_driverName() {
        return songche_driverName;
    }

    public void setSongche_driverName(String songche_driverName) {
        this.songche_driverName = songche_driverName;
    }

    public String getSongche_driverPhone() {
        return songche_driverPhone;
    }

    public void setSongche_driverPhone(String songche_driverPhone) {
        this.songche_driverPhone = songche_driverPhone;
    }

    public String getSongche_pickupAddressLng() {
        return songche_pickupAddressLng;
    }

    public void setSongche_pickupAddressLng(String songche_pickupAddressLng) {
        this.songche_pickupAddressLng = songche_pickupAddressLng;
    }

    public String getSongche_pickupAddressLat() {
        return songche_pickupAddressLat;
    }

    public void setSongche_pickupAddressLat(String songche_pickupAddressLat) {
        this.songche_pickupAddressLat = songche_pickupAddressLat;
    }

    public String getSongche_daijiaPrice() {
        return songche_daijiaPrice;
    }

    public void setSongche_daijiaPrice(String songche_daijiaPrice) {
        this.songche_daijiaPrice = songche_daijiaPrice;
    }

    public String getSongche_status() {
        return songche_status;
    }

    public void setSongche_status(String songche_status) {
        this.songche_status = songche_status;
    }

    /**
     * Returns the unprefixed group's price. songche_daijiaPrice is a separate value with its own
     * accessor.
     */
    public String getDaijiaPrice() {
        return daijiaPrice;
    }

    public void setDaijiaPrice(String daijiaPrice) {
        this.daijiaPrice = daijiaPrice;
    }

    public String getEdj_status() {
        return edj_status;
    }

    public void setEdj_status(String edj_status) {
        this.edj_status = edj_status;
    }

    /**
     * Returns is_daijia as stored. A null result and an empty string are distinct outcomes that a
     * caller checking it must each handle.
     */
    public String getIs_daijia() {
        return is_daijia;
    }

    public void setIs_daijia(String is_daijia) {
        this.is_daijia = is_daijia;
    }

    /**
     * The unprefixed getters below return their fields unchanged. None of them reads or combines
     * anything from the songche_ group.
     */
    public String getPickupContactName() {
        return pickupContactName;
    }

    public void setPickupContactName(String pickupContactName) {
        this.pickupContactName = pickupContactName;
    }

    public String getPickupContactPhone() {
        return pickupContactPhone;
    }

    public void setPickupContactPhone(String pickupContactPhone) {
        this.pickupContactPhone = pickupContactPhone;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getPickupAddressLng() {
        return pickupAddressLng;
    }

    public void setPickupAddressLng(String pickupAddressLng) {
        this.pickupAddressLng = pickupAddressLng;
    }

    public String getPickupAddressLat() {
        return pickupAddressLat;
    }

    public void setPickupAddressLat(String pickupAddressLat) {
        this.pickupAddressLat = pickupAddressLat;
    }

    public String getLoudspeaker() {
        return loudspeaker;
    }

    public void setLoudspeaker(String loudspeaker) {
        this.loudspeaker = loudspeaker;
    }

    /**
     * store_id and store_name are set separately, and nothing checks that they describe the same
     * store.
     */
    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * pay_id is stored independently of pay_money and pay_want_money. A non-null pay_id does not
     * imply either amount is set.
     */
    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getIf_invoice() {
        return if_invoice;
    }

    public void setIf_invoice(String if_invoice) {
        this.if_invoice = if_invoice;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }


    /**
     * Free text returned as stored, which may be null or empty.
     */
    public String getRemark_text() {
        return remark_text;
    }

    public void setRemark_text(String remark_text) {
        this.remark_text = remark_text;
    }

    /**
     * point_average and store_point are strings. Any numeric use, such as showing a rating, needs
     * parsing by the caller.
     */
    public String getPoint_average() {
        return point_average;
    }

    public void setPoint_average(String point_average) {
        this.point_average = point_average;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The plate number is stored as given, with no normalisation of case or spacing.
     */
    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    /**
     * reservation_id is independent of id and order_sn, and may be null while they are set.
     */
    public String getReservation_id() {
        return reservation_id;
    }

    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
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

    /**
     * status is one of three independent status strings here, alongside edj_status and
     * songche_status.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Stored as text with no format check, like the other phone values.
     */
    public String getStore_smsmobile() {
        return store_smsmobile;
    }

    public void setStore_smsmobile(String store_smsmobile) {
        this.store_smsmobile = store_smsmobile;
    }

    public String getStore_point() {
        return store_point;
    }

    public void setStore_point(String store_point) {
        this.store_point = store_point;
    }

    public String getAdviser_name() {
        return adviser_name;
    }

    public void setAdviser_name(String adviser_name) {
        this.adviser_name = adviser_name;
    }

    /**
     * Returns the adviser phone as stored, set independently of adviser_name.
     */
    public String getAdviser_tel() {
        return adviser_tel;
    }

    public void setAdviser_tel(String adviser_tel) {
        this.adviser_tel = adviser_tel;
    }

    /**
     * Order content is held as a single string, and any structure inside it is not parsed by this
     * class.
     */
    public String getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(String order_goods) {
        this.order_goods = order_goods;
    }


    /**
     * Returns order_sn unchanged. It can be null even when id is set.
     */
    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }


    /**
     * Returns id as stored, with no check that it is non-empty.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
