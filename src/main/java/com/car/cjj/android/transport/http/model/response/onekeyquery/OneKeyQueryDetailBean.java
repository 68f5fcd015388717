/*
 * Holds what is shown for one car model: image url, name, two price strings, a spec map, lyAttr
 * entries, the variant list and the dealer list. Every part is read through getters that return
 * the stored collections themselves, and the nested classes are Serializable like the outer class.
 */
package com.car.cjj.android.transport.http.model.response.onekeyquery;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Detail of one car model: price, specs (epbc), its variants (list) and the dealers selling it (store).
 */
public class OneKeyQueryDetailBean implements Serializable {
    private String url;
    private String brand_name;
    /**
     * carPrice and price are separate strings and nothing here relates them, so a caller must pick
     * the one it means and parse it before any arithmetic.
     */
    private String carPrice;
    private String price;
    /**
     * Spec values keyed by name; looking up an absent key returns null per Map, and the map itself
     * is null if never filled.
     */
    private Map<String, String> epbc;
    private List<AttrBean> lyAttr;
    private List<listBean> list;
    private List<storeBean> store;

    public String getUrl() {
        return url;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public String getPrice() {
        return price;
    }

    public Map<String, String> getEpbc() {
        return epbc;
    }

    public List<AttrBean> getLyAttr() {
        return lyAttr;
    }

    public List<listBean> getList() {
        return list;
    }

    public List<storeBean> getStore() {
        return store;
    }

    /**
     * groupbuy and ucar are strings, so a caller testing them as flags must compare the text.
     */
    public static class AttrBean implements Serializable {
        private String groupbuy;
        private String ucar;

        public String getGroupbuy() {
            return groupbuy;
        }

        public String getUcar() {
            return ucar;
        }
    }

    /**
     * Each variant row has its own brand id and name, distinct from the outer brand_name, plus
     * displacement and price as text.
     */
    public static class listBean implements Serializable {
        private String brand_id;
        private String brand_name;
        private String displacement;
        private String price;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getDisplacement() {
            return displacement;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * One dealer selling the model, with id, name, address and telephone as read-only strings.
     */
    public static class storeBean implements Serializable {
        private String store_id;
        private String store_name;
        private String store_address;
        private String store_tel;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getStore_tel() {
            return store_tel;
        }
    }
}
