/*
 * Holds points-mall goods as a list of GoodsBeanItem entries. Each item keeps every value,
 * including the pgoods_ifpay flag, as a string, and a key never set reads back as null.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import java.util.List;

public class GoodsBean {
    private List<GoodsBeanItem> list;

    public List<GoodsBeanItem> getList() {
        return list;
    }

    public static class GoodsBeanItem {
        private String pgoods_id;
        private String pgoods_name;
        private String pgoods_image;
        /**
         * Price and the point fields are text; a caller comparing or summing them must convert
         * each and handle null or malformed input.
         */
        private String pgoods_price;
        private String pgoods_points;
        private String pgoods_ifpay;
        private String pgoods_pointnum;
        private String pgoods_paynum;

        public String getPgoods_id() {
            return pgoods_id;
        }

        public String getPgoods_name() {
            return pgoods_name;
        }

        public String getPgoods_image() {
            return pgoods_image;
        }

        public String getPgoods_price() {
            return pgoods_price;
        }

        public String getPgoods_points() {
            return pgoods_points;
        }

        public String getPgoods_ifpay() {
            return pgoods_ifpay;
        }

        public String getPgoods_pointnum() {
            return pgoods_pointnum;
        }

        public String getPgoods_paynum() {
            return pgoods_paynum;
        }
    }
}
