/*
 * Paged search request for myStore/searchCarByName holding one public keyword.
 * CarServiceSearchRequest calls the same path without extending PageRequest.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class CarServiceSearchPageRequest extends PageRequest {
    public String keyword;

    public String getKey() {
        return this.keyword;
    }

    public void setKeyWord(String key) {
        this.keyword = key;
    }

    @Override
    public String getSubUrl() {
        return "myStore/searchCarByName";
    }
}
