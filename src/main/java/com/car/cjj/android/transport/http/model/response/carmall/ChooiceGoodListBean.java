/*
 * Response wrapper holding a list of MyChooiceGoodsListBean items. Each item is a Serializable
 * goods entry with id, name, image and store price as read-only Strings.
 */
package com.car.cjj.android.transport.http.model.response.carmall;

import java.io.Serializable;
import java.util.List;

public class ChooiceGoodListBean {
    private List<MyChooiceGoodsListBean> list;

    public List<MyChooiceGoodsListBean> getList() {
        return list;
    }

    /**
     * Public static nested class that CarMallItem and PackageOrderListBean.MyOrderListBean both
     * extend, so any field added here reaches both of them.
     */
    public static class MyChooiceGoodsListBean implements Serializable {
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_store_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_store_price() {
            return goods_store_price;
        }
    }
}
