/*
 * Brand query filter, paired with myStore/getBresult. It holds a keyword plus price and pin ranges
 * kept as strings, display texts for both ranges and an optional car value. The range bounds start
 * at 0 and 1000000, which isPriceAll and isPinAll treat as the unfiltered state.
 */
package com.car.cjj.android.transport.http.model.request.onekeyquery;

import com.selvenor.transport.model.annotation.IgnoreField;
import com.selvenor.transport.model.annotation.NotNecessary;
import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class OneKeyQueryBrandRequest extends BaseRequest
{
    private String keyword;
    /**
     * Both ranges default to 0 through 1000000. Changing these defaults without changing
     * isPriceAll and isPinAll would make a fresh object report a filter.
     */
    private String priceMin = "0";
    private String priceMax = "1000000";
    private String pinMin = "0";
    private String pinMax = "1000000";

    @NotNecessary
    private String car = "";
    @IgnoreField
    private String priceText;
    @IgnoreField
    private String pinText;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public String getPinMin() {
        return pinMin;
    }

    public void setPinMin(String pinMin) {
        this.pinMin = pinMin;
    }

    public String getPinMax() {
        return pinMax;
    }

    public void setPinMax(String pinMax) {
        this.pinMax = pinMax;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getPinText() {
        return pinText;
    }

    public void setPinText(String pinText) {
        this.pinText = pinText;
    }

    /**
     * Plain string comparison: "0" and "1000000" give true, while "0.0" or "1000000.00" give false
     * although they are numerically equal. A null bound also gives false.
     */
    public boolean isPriceAll()
    {
        return "0".equals(priceMin) && "1000000".equals(priceMax);
    }

    public boolean isPinAll()
    {
        return "0".equals(pinMin) && "1000000".equals(pinMax);
    }

    @Override
    public String getSubUrl()
    {
        return "myStore/getBresult";
    }

}
