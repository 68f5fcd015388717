/*
 * Read-only result of a paid package: code, loudspeaker, mileage and a list of recommended Goods.
 * Each Goods holds its own id, name, image, paynum and price as strings.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐支付成功: 服务码、喇叭公告、里程和推荐的积分商品
 */
public class PaySuccessCode {
    private String code;
    private String loudspeaker;
    private String mileage;
    /**
     * Starts as an empty list, so getGoods returns non-null unless the field is replaced with
     * null.
     */
    private List<Goods> goods = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getLoudspeaker() {
        return loudspeaker;
    }

    public String getMileage() {
        return mileage;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public static class Goods {
        private String pgoods_id;
        private String pgoods_name;
        private String pgoods_image;
        private String pgoods_paynum;
        private String pgoods_price;

        public String getPgoods_id() {
            return pgoods_id;
        }

        public String getPgoods_name() {
            return pgoods_name;
        }

        public String getPgoods_image() {
            return pgoods_image;
        }

        public String getPgoods_paynum() {
            return pgoods_paynum;
        }

        public String getPgoods_price() {
            return pgoods_price;
        }
    }
}
