/*
 * Paged search by point range: points_min and points_max bound the range and category_name narrows
 * it, all held as text and paired with the sub-URL pointsOrder/quickGets.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.selvenor.transport.model.annotation.NotNecessary;
import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class IntegralMallGoodsSearchIntegralReq extends PageRequest {

    /**
     * The fields are public and default to null; nothing here keeps points_min at or below
     * points_max.
     */
    public String points_max;

    public String points_min;

    @NotNecessary
    public String category_name;

    /**
     * getOints_max and setOints_max read and write the same points_max field as getPoints_max and
     * setPoints_max, so a value set through either pair is seen by both.
     */
    public String getOints_max() {
        return points_max;
    }

    public void setOints_max(String ints_max) {
        this.points_max = ints_max;
    }

    public String getPoints_max() {
        return points_max;
    }

    public void setPoints_max(String points_max) {
        this.points_max = points_max;
    }

    public String getPoints_min() {
        return points_min;
    }

    public void setPoints_min(String points_min) {
        this.points_min = points_min;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    @Override
    public String getSubUrl() {
        return "pointsOrder/quickGets";
    }
}
