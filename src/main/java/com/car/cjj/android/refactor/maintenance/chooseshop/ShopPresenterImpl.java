/*
 * Loads shops and their service-time slots for the choose-shop screen and passes the results to
 * the view. getData asks for shops near the current location for a date, a city and the member's
 * car brand. getTimeData asks a store for its slots in a date and time range, and dealTime decides
 * whether any slot is usable. Each request shows loading first and dismisses it in both callbacks,
 * and any null, empty or failed response goes to the matching error view.
 */
package com.car.cjj.android.refactor.maintenance.chooseshop;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.maintenance.entity.ShopPackage;
import com.car.cjj.android.refactor.maintenance.entity.ShopServiceTime;
import com.car.cjj.android.refactor.maintenance.request.GetShopInfoRequest;
import com.car.cjj.android.refactor.maintenance.request.GetStoreTimeRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ShopPresenterImpl implements ShopPresenter{

    private ShopView shopView;

    private HttpCommonService mCommonService;

    private ChooseShopActivity mContext;

    public ShopPresenterImpl(ShopView shopView, HttpCommonService mCommonService,ChooseShopActivity mContext){
        this.shopView=shopView;
        this.mCommonService=mCommonService;
        this.mContext=mContext;
    }

    /**
     * Example: statuses 0, 1, 0 pass the whole list to timeSuccessView because one slot has status
     * 1, while statuses 0, 0 or an empty list lead to timeErrorView. The list is passed
     * unfiltered, including slots whose status is not 1.
     */
    public void dealTime(List<ShopServiceTime> data){
        boolean sucess = false;
        for (ShopServiceTime item:data){
            // Once sucess is true, the short-circuit skips the later status checks, but the loop
            // still visits each item.
            sucess = sucess || "1".equals(item.getStatus());
        }

        if(sucess){
            shopView.timeSuccessView(data);
        }else{
            shopView.dismissLoading();
            shopView.timeErrorView();
        }
    }

    @Override
    public void getTimeData(String storeId, String date, String startTime, String endTime) {
        shopView.showLoading();
        GetStoreTimeRequest request = new GetStoreTimeRequest(storeId, date, startTime, endTime);
        mCommonService.excute(request, new TypeToken<ArrayData<ShopServiceTime>>() {
        }, new UICallbackListener<ArrayData<ShopServiceTime>>(mContext) {
            @Override
            public void handleSuccess(ArrayData<ShopServiceTime> ArrayData) {
                shopView.dismissLoading();
                // Only a non-empty list reaches dealTime; null or empty data shows the time error
                // directly.
                if(ArrayData!=null&&ArrayData.getData()!=null&&ArrayData.getData().size()>0){
                    dealTime(ArrayData.getData());
                }else{
                    shopView.timeErrorView();
                }

            }

            @Override
            public void handleError(ErrorCode errorCode) {
                shopView.dismissLoading();
                shopView.timeErrorView();
            }
        });
    }

    @Override
    public void getData(String time, String cityId) {
        shopView.showLoading();
        GetShopInfoRequest getShopInfoRequest = new GetShopInfoRequest();
        // The position is sent as longitude first, then latitude, joined by a comma.
        getShopInfoRequest.setPoints(Session.getCurrentLng() + "," + Session.getCurrentLat());
        getShopInfoRequest.setDate(time);

        getShopInfoRequest.setArea_id(cityId);

        // Uses the car's brand2 id from the session, which must hold a logged-in member with a
        // car.
        getShopInfoRequest.setBrand_id(Session.getsLoginBean().getMember_cars().getBrand2_id());
        getShopInfoRequest.setMember_id(Session.getsLoginBean().getMember_attr().getMember_id());

        mCommonService.excute(getShopInfoRequest, new TypeToken<ArrayData<ShopPackage>>() {
        }, new UICallbackListener<ArrayData<ShopPackage>>(mContext) {
            @Override
            public void handleSuccess(ArrayData<ShopPackage> ArrayData) {
                shopView.dismissLoading();
                // Null or empty shop data is handled the same way as a failed request.
                if(ArrayData!=null&&ArrayData.getData()!=null&&ArrayData.getData().size()>0){
                    shopView.setData(ArrayData.getData());
                }else{
                    shopView.errorView();
                }

            }

            @Override
            public void handleError(ErrorCode errorCode) {
                shopView.dismissLoading();
                shopView.errorView();
            }
        });
    }
}
