/*
 * Serializable bean for one brand or model list entry. id and name can be set, while initial and
 * icon have getters only. initial holds the letter that groups entries under the header rows.
 */
package com.car.cjj.android.transport.http.model.response;

import java.io.Serializable;

/**
 * 品牌或车型；id为null的是按首字母分组的标题行
 */
public class CarBrand implements Serializable {
    private String id;
    private String name;
    private String initial;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    public String getIcon() {
        return icon;
    }
}
