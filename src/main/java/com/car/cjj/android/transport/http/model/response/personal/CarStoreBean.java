/*
 * Holds one store's id, name, logo, address and telephone as strings. With only getters, its
 * fields can be filled only by code that writes private fields directly, such as reflective JSON
 * parsing.
 */
package com.car.cjj.android.transport.http.model.response.personal;

public class CarStoreBean {
    private String store_id;
    private String store_name;
    private String store_logo;
    private String store_address;
    private String store_tel;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_tel() {
        return store_tel;
    }
}
