/*
 * Describes the wallet as a total string and a list of SubWalletBean entries. Every entry field is
 * a string read through a getter. isNoUse is the only derived value, and it tests state against
 * "0". Entries are Serializable, so one can be handed to another screen on its own.
 */
package com.car.cjj.android.transport.http.model.response.wallet;

import java.io.Serializable;
import java.util.List;

public class MyWalletBean {
    /**
     * Kept as the text received, so it can be shown directly, but any arithmetic on it needs
     * parsing first.
     */
    private String total;
    /**
     * Has no initial value, so it stays null until written; callers must check it before
     * iterating.
     */
    private List<SubWalletBean> list;

    public String getTotal() {
        return total;
    }

    public List<SubWalletBean> getList() {
        return list;
    }

    /**
     * 一张红包/卡券
     */
    public static class SubWalletBean implements Serializable {
        private String hongbao_id;
        private String hongbao_theme_id;
        private String hb_id;
        private String hb_code;
        private String type;
        private String hongbao_price;
        private String hongbao_content;
        private String discount_type;
        private String discount_cost;
        private String discount_min;
        private String is_new;
        private String valid;
        /**
         * state holds the raw code that isNoUse tests. state_show is a separate string beside it.
         */
        private String state;
        private String state_show;
        private String descrip;
        private String remark;
        private String deadline_time;
        private String effective_date;

        public String getHongbao_id() {
            return hongbao_id;
        }

        public String getHongbao_theme_id() {
            return hongbao_theme_id;
        }

        public String getHb_id() {
            return hb_id;
        }

        public String getHb_code() {
            return hb_code;
        }

        public String getType() {
            return type;
        }

        public String getHongbao_price() {
            return hongbao_price;
        }

        public String getHongbao_content() {
            return hongbao_content;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public String getDiscount_cost() {
            return discount_cost;
        }

        public String getDiscount_min() {
            return discount_min;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getValid() {
            return valid;
        }

        public String getState() {
            return state;
        }

        public String getState_show() {
            return state_show;
        }

        public String getDescrip() {
            return descrip;
        }

        public String getRemark() {
            return remark;
        }

        public String getDeadline_time() {
            return deadline_time;
        }

        public String getEffective_date() {
            return effective_date;
        }

        /**
         * 未使用（state为0）
         */
        public boolean isNoUse() {
            // The literal is the receiver, so a null state gives false instead of throwing. Only
            // the exact string "0" counts, so "00" or "0 " also give false.
            return "0".equals(state);
        }
    }
}
