/*
 * Turns a list of CityItem into the area names a WheelView shows, treating a null list as empty.
 * The WheelView passed to the constructor is not kept.
 */
package com.car.cjj.android.refactor.maintenance.view;

import com.car.cjj.android.refactor.maintenance.entity.CityItem;

import java.util.List;

/**
 * 城市列表给 WheelView 显示的名称
 */
public class ListWheelForStringAdapter {
    private final List<CityItem> list;

    public ListWheelForStringAdapter(List<CityItem> list, WheelView wheelView) {
        this.list = list;
    }

    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    public String[] getItems() {
        String[] names = new String[getItemsCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getArea_name();
        }
        return names;
    }
}
