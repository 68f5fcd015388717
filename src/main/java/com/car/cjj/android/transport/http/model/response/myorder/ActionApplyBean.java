/*
 * Holds the activity sign-up list as ApplyItemBean entries, each with product id, add time and
 * brand icon.
 */
package com.car.cjj.android.transport.http.model.response.myorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名列表 (myStore/getActivityList)
 */
public class ActionApplyBean {
    /**
     * Starts as an empty ArrayList, so getList returns an empty list instead of null unless the
     * field is replaced.
     */
    private List<ApplyItemBean> list = new ArrayList<>();

    public List<ApplyItemBean> getList() {
        return list;
    }

    public static class ApplyItemBean {
        private String product_id;
        private String addtime;
        private String brand_icon;

        public String getProduct_id() {
            return product_id;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getBrand_icon() {
            return brand_icon;
        }
    }
}
