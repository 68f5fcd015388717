/*
 * Holds the special-offer result list, where each ResultBean is one car with its id, name, two
 * prices, saves, image and brand. The outer class only exposes the list. ResultBean has getters
 * and setters and is Serializable, so a single item can be edited in code and passed to another
 * screen on its own.
 */
package com.car.cjj.android.transport.http.model.response.privilege;

import java.io.Serializable;
import java.util.List;

/**
 * Special-offer home (myStore/getTeHui): the cars on offer.
 */
public class CarPrivilegeHomeBean {
    /**
     * Never initialised here, so it is null until written; callers must check it before reading
     * its size.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Prices and saves are kept as the strings received, so any sum or comparison needs parsing
     * first, for example "12.50" into a number.
     */
    public static class ResultBean implements Serializable {
        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_store_price;
        private String saves;
        private String goods_image;
        private String goods_brand;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_store_price() {
            return goods_store_price;
        }

        public void setGoods_store_price(String goods_store_price) {
            this.goods_store_price = goods_store_price;
        }

        public String getSaves() {
            return saves;
        }

        public void setSaves(String saves) {
            this.saves = saves;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_brand() {
            return goods_brand;
        }

        public void setGoods_brand(String goods_brand) {
            this.goods_brand = goods_brand;
        }
    }
}
