/*
 * Sends the group-tour requests for the list, the city list, the detail and the sign-up through
 * HttpCommonService.excute. Each typed call gives a Gson TypeToken, so the caller's listener
 * receives a parsed ArrayData list or a plain BaseData.
 */
package com.car.cjj.android.service;

import android.content.Context;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.car.cjj.android.transport.http.model.request.groupbuy.GetCityListRequest;
import com.car.cjj.android.transport.http.model.request.groupbuy.GroupBuyDetailRequest;
import com.car.cjj.android.transport.http.model.request.groupbuy.GroupBuyListRequest;
import com.car.cjj.android.transport.http.model.request.groupbuy.GroupBuySignUpRequest;
import com.car.cjj.android.transport.http.model.response.groupbuy.CityListBean;
import com.car.cjj.android.transport.http.model.response.groupbuy.GroupBuyListBean;
import com.google.gson.reflect.TypeToken;

/**
 * 团游
 */

public class GroupBuyService extends HttpCommonService {
    public GroupBuyService(Context context) {
        super(context);
    }

    /**
     * 获取列表
     */
    public void getGroupBuyList(GroupBuyListRequest groupBuyListRequest, UICallbackListener<ArrayData<GroupBuyListBean>> callback) {
        // The trailing braces create an anonymous subclass, so the generic argument survives at
        // runtime for Gson to parse into.
        TypeToken<ArrayData<GroupBuyListBean>> mType = new TypeToken<ArrayData<GroupBuyListBean>>() {
        };
        excute(groupBuyListRequest, mType, callback);
    }

    /**
     * 获取城市列表
     */
    public void getCityList(GetCityListRequest request, UICallbackListener<ArrayData<CityListBean>> callback) {
        TypeToken<ArrayData<CityListBean>> mType = new TypeToken<ArrayData<CityListBean>>() {
        };
        excute(request, mType, callback);
    }


    /**
     * 详情
     */
    public void groupBuyDetail(GroupBuyDetailRequest request) {


        // Uses the single-argument excute with no response type or listener, so this method
        // returns nothing from the response to its caller.
        excute(request);
    }

    /**
     * 预约
     */
    public void groupBuySignUp(GroupBuySignUpRequest request, UICallbackListener<BaseData> callback) {
        TypeToken<BaseData> mType = new TypeToken<BaseData>() {
        };
        excute(request, mType, callback);
    }
}
