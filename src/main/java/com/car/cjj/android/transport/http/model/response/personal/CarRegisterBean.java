/*
 * Holds the vehicle record returned for the current user when a new car is entered: brand-level
 * ids and names, plate, chassis and engine numbers, mileage, plate registration date, store and
 * icon. Values are strings stored through setters and read back through getters. Several getters
 * substitute a default instead of passing a missing value through, so callers see "0" or "" rather
 * than null for those fields.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.transport.http.model.response.base.BaseBean;

/**
 * 录入新车获取的当前用户的静态数据的回传参数类
* @className: CarRegisterBean 
*/
public class CarRegisterBean extends BaseBean {
	/**
	 * Pins the serialization version number so that changing the field list does not by itself
	 * alter it.
	 */
	private static final long serialVersionUID = -8441970928776161012L;
	
	private String brand1_name;
	private String brand2_name;
	private String brand3_name;
	private String evaluateMileage;  //估价表返回的里程
	private String engine_number;      //发动机号
	private String store_name;

	public String getEvaluateMileage() {
		return evaluateMileage;
	}

	public void setEvaluateMileage(String evaluateMileage) {
		this.evaluateMileage = evaluateMileage;
	}

	public String getEngine_number() {
		return engine_number;
	}

	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	private String mileage;    //里程表数
	public String getMileage() {
		// A mileage that StringUtils.isEmpty reports as empty reads back as "0", so a car with no
		// recorded mileage shows 0 rather than a blank.
		if (StringUtils.isEmpty(mileage)) {
			return "0";
		}
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getReg_plate_date() {
		// Same substitution as getMileage: an empty registration date is reported as "0", so
		// callers must treat "0" as no date rather than parse it as one.
		if (StringUtils.isEmpty(reg_plate_date)) {
			return "0";
		}
		return reg_plate_date;
	}

	public void setReg_plate_date(String reg_plate_date) {
		this.reg_plate_date = reg_plate_date;
	}

	private String reg_plate_date;   //上牌日期

	private String brand1_id;  //品牌id
	private String brand2_id;  //车系id
	private String brand3_id;  //车型id
	private String brand4_id;  //年代款id

	/**
	 * getBrand_icon and getBrand_logo both read this same brand_icon field, and setBrand_icon is
	 * the only setter that writes it.
	 */
	public String getBrand_icon() {
		return brand_icon;
	}



	private String brand_icon;
	private String car_name;   //完整车型年代款信息
	private String plate_number;  //车牌号

	private String plate_area; //车牌号首字母
	
	public String getPlate_area() {
		// Only null is replaced here; unlike getMileage, an empty string passes through unchanged,
		// so both "" and "0" can reach callers.
		if (plate_area == null) {
			return "0";
		}
		return plate_area;
	}

	public void setPlate_area(String plate_area) {
		this.plate_area = plate_area;
	}

	private String chassis_number;// 车架号

	private String store_id;  //门店id
	private String id;  // 车辆的id


	public String getChassis_number() {
		// Both a real null and the literal four-character text "null" come back as "", so callers
		// never see the word null in the chassis field; any other value, including an empty
		// string, is returned as stored.
		if ("null".equals(chassis_number) || chassis_number == null) {
			return "";
		}
		return chassis_number;
	}

	public void setChassis_number(String chassis_number) {
		this.chassis_number = chassis_number;
	}




	public String getBrand1_id() {
		return brand1_id;
	}

	public void setBrand1_id(String brand1_id) {
		this.brand1_id = brand1_id;
	}

	/**
	 * Returns brand_icon, the same field as getBrand_icon; there is no separate logo field.
	 */
	public String getBrand_logo() {
		return brand_icon;
	}

	public void setBrand_icon(String brand_logo) {
		this.brand_icon = brand_logo;
	}


	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getBrand2_id() {
		return brand2_id;
	}

	public void setBrand2_id(String brand2_id) {
		this.brand2_id = brand2_id;
	}

	public String getBrand3_id() {
		return brand3_id;
	}

	public void setBrand3_id(String brand3_id) {
		this.brand3_id = brand3_id;
	}

	public String getBrand4_id() {
	  return brand4_id;
	}

	public void setBrand4_id(String brand4_id) {
	  this.brand4_id = brand4_id;
	}


	public String getBrand1_name() {
		return brand1_name;
	}

	public void setBrand1_name(String brand1_name) {
		this.brand1_name = brand1_name;
	}

	public String getBrand2_name() {
		return brand2_name;
	}

	public void setBrand2_name(String brand2_name) {
		this.brand2_name = brand2_name;
	}

	public String getBrand3_name() {
		return brand3_name;
	}

	public void setBrand3_name(String brand3_name) {
		this.brand3_name = brand3_name;
	}




}
