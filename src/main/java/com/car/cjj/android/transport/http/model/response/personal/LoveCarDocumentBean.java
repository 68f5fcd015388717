/*
 * Holds the summary shown for each saved car: id, brand icon, name, plate and engine number, all
 * strings passed through setters and getters.
 */
package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 获取到的爱车信息的数据类
* @className: LoveCarDocumentBean 
*/
public class LoveCarDocumentBean {

	private String id;
	
	private String brand_icon;
	
	private String car_name;
	
	private String plate_number;

	public String getEngine_number() {
		// Only the literal text "null" is turned into ""; a real null is returned as null, so
		// callers still need their own null check.
		if ("null".equals(engine_number)) {
			return "";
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

	public String getBrand_icon() {
		return brand_icon;
	}

	public void setBrand_icon(String brand_icon) {
		this.brand_icon = brand_icon;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	private String engine_number;   //发动机号
	
}
