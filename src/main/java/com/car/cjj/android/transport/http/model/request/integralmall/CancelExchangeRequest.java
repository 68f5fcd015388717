/*
 * Request model holding a single order number, point_ordersn, paired with the fixed sub-URL
 * pointsOrder/pointCancel; the field stays null until setPoint_ordersn is called.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class CancelExchangeRequest extends BaseRequest
{
    private String point_ordersn;

    public String getPoint_ordersn() {
        return point_ordersn;
    }

    public void setPoint_ordersn(String point_ordersn) {
        this.point_ordersn = point_ordersn;
    }

    @Override
    public String getSubUrl()
    {
        return "pointsOrder/pointCancel";
    }
}
