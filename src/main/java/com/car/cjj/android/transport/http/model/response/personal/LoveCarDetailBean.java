/*
 * Holds one car's archive details: brand ids and names at four levels, plate, chassis and engine
 * numbers, insurance dates and company, purchase, inspection and maintenance dates, store and
 * adviser. Unlike CarRegisterBean it extends no base class. Getters differ in how they treat a
 * missing value: some return "0", some return "", and the rest return the stored value, which may
 * be null. Callers must know which convention each field follows before formatting or parsing it.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import com.car.cjj.android.component.util.StringUtils;

/**
 * 车辆档案详情中返回的静态数据类
* @className: LoveCarDetailBean 
*/
public class LoveCarDetailBean {

	private String store_name;
	
	public String getPlate_area() {
		return plate_area;
	}

	public void setPlate_area(String plate_area) {
		this.plate_area = plate_area;
	}

	private String plate_area;  //车牌首字母

	public String getStore_name() {
		// A store name that StringUtils.isEmpty reports as empty reads back as "", keeping text
		// views from showing null.
		if (StringUtils.isEmpty(store_name)) {
			return "";
		}
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	private String adviser;
	public String getAdviser() {
		return adviser;
	}

	public void setAdviser(String adviser) {
		this.adviser = adviser;
	}

	public String getApplicant_date() {
		// An empty insurance date is reported as "0", the same marker CarRegisterBean uses for
		// missing dates, so callers check for "0" before treating the value as a date.
		if (StringUtils.isEmpty(applicant_date)) {
			return "0";
		}
		return applicant_date;
	}

	public void setApplicant_date(String applicant_date) {
		this.applicant_date = applicant_date;
	}

	public String getApplicant_end_date() {
		// No default here: an unset insurance end date comes back as null, unlike the start date
		// above.
		return applicant_end_date;
	}

	public void setApplicant_end_date(String applicant_end_date) {
		this.applicant_end_date = applicant_end_date;
	}

	public String getApplicant_name() {
		if (StringUtils.isEmpty(applicant_name)) {
			// An empty insurer name comes back as "0", not "", so a display of this value shows 0
			// when no company is recorded.
			return "0";
		}
		return applicant_name;
	}

	public void setApplicant_name(String applicant_name) {
		this.applicant_name = applicant_name;
	}

	private String applicant_date;  //车险日期
	private String applicant_end_date; //车险到期日期
	private String applicant_name;  //车险公司
	public String getBrand1_id() {
		return brand1_id;
	}

	public void setBrand1_id(String brand1_id) {
		this.brand1_id = brand1_id;
	}

	public String getBrand1_name() {
		// Brand and model names at levels 1 and 3 default to "", while the level 2 and level 4
		// names are returned as stored and can be null.
		if (StringUtils.isEmpty(brand1_name)) {
			return "";
		}
		return brand1_name;
	}

	public void setBrand1_name(String brand1_name) {
		this.brand1_name = brand1_name;
	}

	public String getBrand2_id() {
		return brand2_id;
	}

	public void setBrand2_id(String brand2_id) {
		this.brand2_id = brand2_id;
	}

	public String getBrand2_name() {
		return brand2_name;
	}

	public void setBrand2_name(String brand2_name) {
		this.brand2_name = brand2_name;
	}

	public String getBrand3_id() {
		return brand3_id;
	}

	public void setBrand3_id(String brand3_id) {
		this.brand3_id = brand3_id;
	}

	public String getBrand3_name() {
		if (StringUtils.isEmpty(brand3_name)) {
			return "";
		}
		return brand3_name;
	}

	public void setBrand3_name(String brand3_name) {
		this.brand3_name = brand3_name;
	}

	public String getBrand4_id() {
		return brand4_id;
	}

	public void setBrand4_id(String brand4_id) {
		this.brand4_id = brand4_id;
	}

	public String getBrand4_name() {
		return brand4_name;
	}

	public void setBrand4_name(String brand4_name) {
		this.brand4_name = brand4_name;
	}

	public String getBrand_icon() {
		return brand_icon;
	}

	public void setBrand_icon(String brand_icon) {
		this.brand_icon = brand_icon;
	}

	public String getBuy_date() {
		return buy_date;
	}

	public void setBuy_date(String buy_date) {
		this.buy_date = buy_date;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getChassis_number() {
		if (StringUtils.isEmpty(chassis_number)) {
			return "";
		}
		return chassis_number;
	}

	public void setChassis_number(String chassis_number) {
		this.chassis_number = chassis_number;
	}

	public String getCity_code_id() {
		return city_code_id;
	}

	public void setCity_code_id(String city_code_id) {
		this.city_code_id = city_code_id;
	}

	public String getEngine_number() {
		// An empty engine number reads back as "0", whereas the chassis number above defaults to
		// "".
		if (StringUtils.isEmpty(engine_number)) {
			return "0";
		}
		return engine_number;
	}

	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNative_plate() {
		// An empty native_plate value is reported as "0".
		if (StringUtils.isEmpty(native_plate)) {
			return "0";
		}
		return native_plate;
	}

	public void setNative_plate(String native_plate) {
		this.native_plate = native_plate;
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

	private String brand1_id;
	private String brand1_name;
	private String brand2_id;
	private String brand2_name;
	private String brand3_id;
	private String brand3_name;
	private String brand4_id;
	private String brand4_name;
	private String brand_icon;
	private String buy_date;
	private String car_name;
	private String chassis_number;
	private String city_code_id;
	private String engine_number;
	private String id;
	private String native_plate;
	private String plate_number;
	private String store_id;

	public String getYearly_check_date() {
		return yearly_check_date;
	}

	public void setYearly_check_date(String yearly_check_date) {
		this.yearly_check_date = yearly_check_date;
	}

	private String yearly_check_date;  //年检日期

	public String getMaintain_date() {
		// An empty maintenance date is reported as "0", matching the other date getters that
		// substitute a value; the yearly check date getter above does not substitute.
		if (StringUtils.isEmpty(maintain_date)) {
			return "0";
		}
		return maintain_date;
	}

	public void setMaintain_date(String maintain_date) {
		this.maintain_date = maintain_date;
	}

	private String maintain_date;
	
	

}
