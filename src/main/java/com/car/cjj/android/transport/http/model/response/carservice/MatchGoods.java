/*
 * Response wrapper for a list of MatchGoodItem entries. These add nothing to CarMallItem, so they
 * carry its goods_price and the base goods fields.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.transport.http.model.response.carmall.CarMallItem;
import java.util.List;

public class MatchGoods {
    private List<MatchGoodItem> list;

    public List<MatchGoodItem> getList() {
        return list;
    }

    public static class MatchGoodItem extends CarMallItem {
    }
}
