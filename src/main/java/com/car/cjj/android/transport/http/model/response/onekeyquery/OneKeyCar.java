/*
 * Groups car series under one brand_name: xilie is a list of CarDetail entries, each with its own
 * brand id and name, image url and price. Both levels are Serializable and xilie is an ArrayList,
 * so a whole group can be serialized.
 */
package com.car.cjj.android.transport.http.model.response.onekeyquery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One car group (brand_name) of a brand with its series (xilie).
 */
public class OneKeyCar implements Serializable {
    private String brand_name;
    private ArrayList<CarDetail> xilie;

    public String getBrand_name() {
        return brand_name;
    }

    public ArrayList<CarDetail> getXilie() {
        return xilie;
    }

    public static class CarDetail implements Serializable {
        private String brand_id;
        private String brand_name;
        private String url;
        private String price;

        public String getUrl() {
            return url;
        }

        public String getPrice() {
            return price;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        /**
         * The only setter, renaming a detail entry in place; the group's own brand_name stays
         * unchanged.
         */
        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }
}
