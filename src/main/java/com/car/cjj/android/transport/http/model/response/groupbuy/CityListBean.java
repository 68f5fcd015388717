/*
 * Read-only city entry giving an area_id and an area_name as Strings.
 */
package com.car.cjj.android.transport.http.model.response.groupbuy;

public class CityListBean {
    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }
}
