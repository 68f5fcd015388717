/*
 * Mall goods entry that extends the chosen-goods item with a read-only goods_price string.
 */
package com.car.cjj.android.transport.http.model.response.carmall;

public class CarMallItem extends ChooiceGoodListBean.MyChooiceGoodsListBean {
    private String goods_price;

    public String getGoods_price() {
        return goods_price;
    }
}
