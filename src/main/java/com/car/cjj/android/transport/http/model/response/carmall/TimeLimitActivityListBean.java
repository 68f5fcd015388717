/*
 * Response wrapper for a list of MallSecKillBean entries. Each entry is a Serializable goods item
 * that adds a xianshi_price, a start time, an end time and a state to the usual id, name, image
 * and store price. Every value, including the times and prices, is a read-only String, so callers
 * must parse them before comparing or counting down.
 */
package com.car.cjj.android.transport.http.model.response.carmall;

import java.io.Serializable;
import java.util.List;

public class TimeLimitActivityListBean {
    private List<MallSecKillBean> list;

    public List<MallSecKillBean> getList() {
        return list;
    }

    public static class MallSecKillBean implements Serializable {
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_store_price;
        private String xianshi_price;
        private String start_time;
        private String end_time;
        private String state;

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

        public String getXianshi_price() {
            return xianshi_price;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getState() {
            return state;
        }
    }
}
