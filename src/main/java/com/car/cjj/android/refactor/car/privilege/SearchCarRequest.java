package com.car.cjj.android.refactor.car.privilege;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;
import com.selvenor.transport.model.annotation.NotNecessary;

/**
 * Page of special cars, filtered by keywords or brand, sorted by price or sales ("1" up, "2" down).
 */
public class SearchCarRequest extends PageRequest {
    @NotNecessary
    private String keywords;
    @NotNecessary
    private String brand;
    @NotNecessary
    private String price;
    @NotNecessary
    private String sale;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    /** Drops every filter and goes back to the first page. */
    public void reset() {
        keywords = null;
        brand = null;
        price = null;
        sale = null;
        setOffset(0);
    }

    @Override
    public String getSubUrl() {
        return "myStore/searchTeHui";
    }
}
