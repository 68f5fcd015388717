/*
 * Home-screen weather bean. Only city can be set; every other value is read-only.
 */
package com.car.cjj.android.transport.http.model.response.home;

/**
 * 首页天气、洗车指数和限行
 */
public class WeatherInfo {
	private String city;
	/**
	 * weather, low, high and limit start as the empty string, so their getters return the empty
	 * string rather than null until overwritten. wash, air and air_txt start as null.
	 */
	private String weather = "";
	private String low = "";
	private String high = "";
	private String wash;
	private String air;
	private String air_txt;
	private String limit = "";

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWeather() {
		return weather;
	}

	public String getLow() {
		return low;
	}

	public String getHigh() {
		return high;
	}

	public String getWash() {
		return wash;
	}

	public String getAir() {
		return air;
	}

	public String getAir_txt() {
		return air_txt;
	}

	public String getLimit() {
		return limit;
	}
}
