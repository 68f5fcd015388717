/*
 * Groups three lists for the bottom section of the personal page: liked cars, points goods and
 * stores. Each item has an id, a name and an image or logo, and stores also have an address. Every
 * value is a string read through getters, and any list left unset stays null.
 */
package com.car.cjj.android.refactor.personal;

import java.util.List;

/**
 * 个人中心底部推荐（未登录时）：车型、积分商品、门店
 */
public class BottomInfo {

    private List<CarItem> member_like_cars;
    private List<GoodsItem> member_like_goods;
    private List<StoreItem> member_like_stores;

    public List<CarItem> getMember_like_cars() {
        return member_like_cars;
    }

    public List<GoodsItem> getMember_like_goods() {
        return member_like_goods;
    }

    public List<StoreItem> getMember_like_stores() {
        return member_like_stores;
    }

    /**
     * Car entries use goods_* names while GoodsItem uses pgoods_*, so the two are not
     * interchangeable despite their similar shapes.
     */
    public static class CarItem {
        private String goods_id;
        private String goods_name;
        private String goods_image;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }

    public static class GoodsItem {
        private String pgoods_id;
        private String pgoods_name;
        private String pgoods_image;

        public String getPgoods_id() {
            return pgoods_id;
        }

        public String getPgoods_name() {
            return pgoods_name;
        }

        public String getPgoods_image() {
            return pgoods_image;
        }
    }

    /**
     * A store entry with the same store_* names as ShopPackage, but only four of its fields.
     */
    public static class StoreItem {
        private String store_id;
        private String store_name;
        private String store_logo;
        private String store_address;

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
    }
}
