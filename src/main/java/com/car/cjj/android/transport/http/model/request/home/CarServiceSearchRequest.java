/*
 * Unpaged search request for myStore/searchCarByName. The keyword is a public field and can also
 * be read through getKey and written through setKeyWord.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class CarServiceSearchRequest extends BaseRequest {
    public String keyword;
    public String getKey(){
        return keyword;
    }

    public void setKeyWord(String key) {
        this.keyword = key;
    }

    @Override
    public String getSubUrl() {
        return "myStore/searchCarByName";
    }
}
