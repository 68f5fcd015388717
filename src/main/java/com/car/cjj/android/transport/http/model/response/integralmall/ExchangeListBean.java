/*
 * Wraps the member's exchange records as a list of MyExchangeBean entries, each with id, goods
 * name and image, sn, point_orderstate and pgoods_virtual, all as read-only strings.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import java.io.Serializable;
import java.util.List;

public class ExchangeListBean {
    private List<MyExchangeBean> list;

    public List<MyExchangeBean> getList() {
        return list;
    }

    /**
     * Serializable while the outer wrapper is not, so a single record can go through Java
     * serialization but the whole list response cannot.
     */
    public static class MyExchangeBean implements Serializable {
        private String id;
        private String goods_name;
        private String goods_image;
        private String sn;
        private String point_orderstate;
        private String pgoods_virtual;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getSn() {
            return sn;
        }

        public String getPoint_orderstate() {
            return point_orderstate;
        }

        public String getPgoods_virtual() {
            return pgoods_virtual;
        }
    }
}
