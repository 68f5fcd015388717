/*
 * One search-history entry with public name and address fields. Equality and hash depend on the
 * name alone, so two entries with the same name and different addresses count as one, and two null
 * names are equal.
 */
package com.brisalor.android.obd.navigation.bean;

/**
 * 搜索历史的一条记录；JSonUtil按public字段存取，同名即同一条
 */
public class PoiBean {
    public String name;
    public String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PoiBean && (name == null ? ((PoiBean) o).name == null : name.equals(((PoiBean) o).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
