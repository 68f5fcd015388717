/*
 * Response wrapper exposing a list of CarSeriesBean entries under data; the list is null when
 * absent.
 */
package com.car.cjj.android.transport.http.model.response.carnet.bind;

import java.util.List;

public class CarSeriesListBean {
    private List<CarSeriesBean> data;

    public List<CarSeriesBean> getData() {
        return data;
    }
}
