/*
 * Holds one city name for "index/getWeather". Nothing here normalises the name, so the request
 * holds exactly the caller's text.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 按城市名查询天气
 */
public class HomeWeatherRequest extends BaseRequest {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getSubUrl() {
        return "index/getWeather";
    }
}
