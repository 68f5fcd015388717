/*
 * Wraps a list of subBean order rows, each with order sn, state, goods name and image.
 */
package com.car.cjj.android.transport.http.model.response.myorder;

import java.io.Serializable;
import java.util.List;

public class MyOrderSuppliesListBean {
    private List<subBean> list;

    public List<subBean> getList() {
        return list;
    }

    /**
     * Serializable although the wrapper is not, so a single row can go through Java serialization
     * on its own; order_sn and order_state have setters, so a row can be updated in place.
     */
    public static class subBean implements Serializable {
        private String order_sn;
        private String order_state;
        private String goods_name;
        private String goods_image;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
