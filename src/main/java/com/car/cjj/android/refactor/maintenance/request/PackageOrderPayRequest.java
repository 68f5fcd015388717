/*
 * Gathers everything needed to create a payment for a package order: store and arrival, car and
 * member, coupon and discount amounts, optional invoice details, and optional pickup and return
 * addresses with their own coordinates. Every value is a String with a plain getter and setter, so
 * no arithmetic, parsing or validation happens here and the caller must format amounts, dates and
 * coordinates. Only type and channels start with values; all others stay null until set. getSubUrl
 * names exchange/createPayId.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class PackageOrderPayRequest extends BaseRequest {

	private String source;

	/**
	 * Preset to "5", so an instance whose setType is never called still holds that value; setType
	 * can replace it, including with null.
	 */
	private String type = "5";

	private String store_id;

	/**
	 * Store location as two text fields; no numeric range is checked, so any string is accepted.
	 */
	private String longitude;

	private String latitude;

	/**
	 * Arrival date and time are split into arrive_date and arrive_time, while bookingTime below is
	 * a third, separate time value.
	 */
	private String arrive_date;

	/**
	 * Preset to "bytc" like type, it keeps that text unless setChannels overrides it.
	 */
	private String channels = "bytc";

	private String arrive_time;

	private String car_id;

	private String member_truename;

	private String member_mobile;

	/**
	 * Paired with hb_money; the class does not enforce that both are set together, so a caller
	 * clearing one should clear the other.
	 */
	private String hb_id;

	private String hb_money;

	/**
	 * This and the following amount fields are independent Strings; no total is derived from them
	 * here, so any sum or discount rule must be worked out by the caller before setting money.
	 */
	private String pay_want_money;

	private String discount_money;

	private String pay_points;

	private String money;

	/**
	 * One String, so a list of goods has to be encoded into it by the caller.
	 */
	private String order_goods;

	/** 套餐上银豆优惠 */
	private String package_discount;

	/** 是否申请开发票 */
	private String if_invoice;

	/** 手机 */
	private String ele_mobile;
	/** 邮箱 */
	private String ele_email;
	/** 公司名称 */
	private String ele_company_name;
	// 纳税人识别号
	private String ele_company_duty;
	// 个人名称
	private String ele_name;
	/** 寄票地址 */
	private String invoice_member_address;
	/** 接收人 */
	private String invoice_member_name;
	/** 接收人手机号 */
	private String invoice_member_mobile;

	/**
	 * Named in camelCase unlike most fields; the getter and setter follow that spelling, so keep
	 * it when renaming.
	 */
	private String bookingTime;

	private String brand1_id;

	/**
	 * Return and pickup coordinates are kept as separate longitude and latitude strings, distinct
	 * from the store's longitude and latitude.
	 */
	private String returnAddressLng;

	private String returnAddressLat;

	private String pickupAddressLng;

	private String pickupAddressLat;
	/** 1=预约代驾，0＝不预约代驾 */
	private String is_daijia;
	/** 代驾价格 */
	private String daijia_price;

	/**
	 * Text form of the return address; it is not tied to returnAddressLng and returnAddressLat, so
	 * the two can disagree if only one is updated.
	 */
	private String returnAddress;

	private String pickupAddress;

	/**
	 * Contact details for the pickup, distinct from the member_truename and member_mobile fields,
	 * which are set separately.
	 */
	private String pickupContactName;

	private String pickupContactPhone;

	/**
	 * Nothing in this class requires order_sn to be set; it stays null when the caller has none.
	 */
	private String order_sn;
	/** 车牌号码 */
	private String plate_number;

	/** 当代养护 */
	private String brand3_id;
	/** 以天养护表的行驶里程 */
	private String mileage;
	/** 重疾 */
	private String heavy_code;
	/** 重疾抵扣 */
	private String heavy_discount;
	/** 其他项目要加的费用 */
	private String other_money;

	/**
	 * Accessors appear in a different order from the fields; each pair only reads or replaces its
	 * one field.
	 */
	public String getOther_money() {
		return other_money;
	}

	public void setOther_money(String other_money) {
		this.other_money = other_money;
	}

	public String getHeavy_code() {
		return heavy_code;
	}

	public void setHeavy_code(String heavy_code) {
		this.heavy_code = heavy_code;
	}

	public String getHeavy_discount() {
		return heavy_discount;
	}

	public void setHeavy_discount(String heavy_discount) {
		this.heavy_discount = heavy_discount;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getBrand3_id() {
		return brand3_id;
	}

	public void setBrand3_id(String brand3_id) {
		this.brand3_id = brand3_id;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getReturnAddress() {
		return returnAddress;
	}

	public void setReturnAddress(String returnAddress) {
		this.returnAddress = returnAddress;
	}

	public String getReturnAddressLng() {
		return returnAddressLng;
	}

	public void setReturnAddressLng(String returnAddressLng) {
		this.returnAddressLng = returnAddressLng;
	}

	public String getReturnAddressLat() {
		return returnAddressLat;
	}

	public void setReturnAddressLat(String returnAddressLat) {
		this.returnAddressLat = returnAddressLat;
	}

	public String getIs_daijia() {
		return is_daijia;
	}

	public void setIs_daijia(String is_daijia) {
		this.is_daijia = is_daijia;
	}

	public String getDaijia_price() {
		return daijia_price;
	}

	public void setDaijia_price(String daijia_price) {
		this.daijia_price = daijia_price;
	}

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

	public String getPickupAddress() {
		return pickupAddress;
	}

	public void setPickupAddress(String pickupAddress) {
		this.pickupAddress = pickupAddress;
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

	public String getBookingTime() {
		return bookingTime;
	}

	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	public String getBrand1_id() {
		return brand1_id;
	}

	public void setBrand1_id(String brand1_id) {
		this.brand1_id = brand1_id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getArrive_date() {
		return arrive_date;
	}

	public void setArrive_date(String arrive_date) {
		this.arrive_date = arrive_date;
	}

	public String getArrive_time() {
		return arrive_time;
	}

	public void setArrive_time(String arrive_time) {
		this.arrive_time = arrive_time;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getMember_truename() {
		return member_truename;
	}

	public void setMember_truename(String member_truename) {
		this.member_truename = member_truename;
	}

	public String getMember_mobile() {
		return member_mobile;
	}

	public void setMember_mobile(String member_mobile) {
		this.member_mobile = member_mobile;
	}

	public String getHb_id() {
		return hb_id;
	}

	public void setHb_id(String hb_id) {
		this.hb_id = hb_id;
	}

	public String getHb_money() {
		return hb_money;
	}

	public void setHb_money(String hb_money) {
		this.hb_money = hb_money;
	}

	public String getChannels() {
		return channels;
	}

	/**
	 * Replacing channels drops the "bytc" preset for this instance only, since the default is an
	 * instance field.
	 */
	public void setChannels(String channels) {
		this.channels = channels;
	}

	public String getPay_want_money() {
		return pay_want_money;
	}

	public void setPay_want_money(String pay_want_money) {
		this.pay_want_money = pay_want_money;
	}

	public String getDiscount_money() {
		return discount_money;
	}

	public void setDiscount_money(String discount_money) {
		this.discount_money = discount_money;
	}

	public String getPay_points() {
		return pay_points;
	}

	public void setPay_points(String pay_points) {
		this.pay_points = pay_points;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrder_goods() {
		return order_goods;
	}

	public void setOrder_goods(String order_goods) {
		this.order_goods = order_goods;
	}

	public String getPackage_discount() {
		return package_discount;
	}

	public void setPackage_discount(String package_discount) {
		this.package_discount = package_discount;
	}

	/**
	 * if_invoice and the invoice fields that follow are independent: setting the flag does not
	 * require or clear any of them.
	 */
	public String getIf_invoice() {
		return if_invoice;
	}

	public void setIf_invoice(String if_invoice) {
		this.if_invoice = if_invoice;
	}

	public String getEle_mobile() {
		return ele_mobile;
	}

	public void setEle_mobile(String ele_mobile) {
		this.ele_mobile = ele_mobile;
	}

	public String getEle_email() {
		return ele_email;
	}

	public void setEle_email(String ele_email) {
		this.ele_email = ele_email;
	}

	public String getEle_company_name() {
		return ele_company_name;
	}

	public void setEle_company_name(String ele_company_name) {
		this.ele_company_name = ele_company_name;
	}

	public String getEle_company_duty() {
		return ele_company_duty;
	}

	public void setEle_company_duty(String ele_company_duty) {
		this.ele_company_duty = ele_company_duty;
	}

	public String getEle_name() {
		return ele_name;
	}

	public void setEle_name(String ele_name) {
		this.ele_name = ele_name;
	}

	public String getInvoice_member_name() {
		return invoice_member_name;
	}

	public void setInvoice_member_name(String invoice_member_name) {
		this.invoice_member_name = invoice_member_name;
	}

	public String getInvoice_member_address() {
		return invoice_member_address;
	}

	public void setInvoice_member_address(String invoice_member_address) {
		this.invoice_member_address = invoice_member_address;
	}

	public String getInvoice_member_mobile() {
		return invoice_member_mobile;
	}

	public void setInvoice_member_mobile(String invoice_member_mobile) {
		this.invoice_member_mobile = invoice_member_mobile;
	}

	/**
	 * The only path here under exchange/; unlike the store/ paths of the other classes, it is the
	 * one to look for when tracing payment creation.
	 */
	@Override
	public String getSubUrl() {
		return "exchange/createPayId";
	}

}
