/*
 * Fetches car business home page data by passing a request, the expected response type and the
 * caller's UICallbackListener to the inherited excute method.
 */
package com.car.cjj.android.service;

import android.content.Context;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.car.cjj.android.transport.http.model.request.carbusiness.CarBusinessHomeRequest;
import com.car.cjj.android.transport.http.model.response.carbusiness.CarBusinessHomeBean;
import com.google.gson.reflect.TypeToken;

/**
 * 车辆商品服务类
 */

public class CarBusinessService extends HttpCommonService {

    public CarBusinessService(Context applicationContext) {
        super(applicationContext);
    }

    public void getCarbusinessHome(CarBusinessHomeRequest requestBean, UICallbackListener<Data<CarBusinessHomeBean>> uiCallbackListener) {
        // The empty braces create an anonymous TypeToken subclass, which keeps the generic
        // Data<CarBusinessHomeBean> type available at runtime despite erasure.
        TypeToken<Data<CarBusinessHomeBean>> typeToken = new TypeToken<Data<CarBusinessHomeBean>>() {
        };
        excute(requestBean, typeToken, uiCallbackListener);

    }

}
