/*
 * Response wrapper for a list of order items that reuse every field of MyChooiceGoodsListBean and
 * add none of their own.
 */
package com.car.cjj.android.transport.http.model.response.carmall;

import java.util.List;

public class PackageOrderListBean {
    private List<MyOrderListBean> list;

    public List<MyOrderListBean> getList() {
        return list;
    }

    public static class MyOrderListBean extends ChooiceGoodListBean.MyChooiceGoodsListBean {
    }
}
