/*
 * Loads integral-mall data through the inherited excute, passing a Gson TypeToken that tells the
 * base class which response type to parse. Seven list loaders keep their last received ArrayData
 * in per-instance fields. getFlahSale hands any cached list to the UI and still sends a request.
 * The other six answer from their cache and skip the network once a list with data is held. The
 * remaining methods pass the request, token and UI callback straight to excute and keep no state.
 * Caches live only as long as this service instance, so a new instance starts with none.
 */
package com.car.cjj.android.service;

import android.content.Context;
import android.util.Log;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.base.BaseRequest;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.CancelExchangeRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.CancelPreOnlinePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.CharitableListRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.ConfirmReceiveRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.ExchangeDetailRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.ExchangeSubmitRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.FlashSaleExchangeDataRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.GameTicketsRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsDetailReq;
import com.car.cjj.android.transport.http.model.request.integralmall.SpikeZoneRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.ExchangeDetailBean;
import com.car.cjj.android.transport.http.model.response.integralmall.ExchangeListBean;
import com.car.cjj.android.transport.http.model.response.integralmall.FlashExchangeBean;
import com.car.cjj.android.transport.http.model.response.integralmall.FlashSaleListBean;
import com.car.cjj.android.transport.http.model.response.integralmall.PreOnlinePayListBean;
import com.car.cjj.android.transport.http.model.response.integralmall.SellingGoodsListBean;
import com.google.gson.reflect.TypeToken;

public class IntegralMallService extends HttpCommonService {
    public IntegralMallService(Context context) {
        super(context);
    }
    /**
     * Last flash-sale response, or null before the first success; it is written on every success,
     * even when its data is null.
     */
    private ArrayData<FlashSaleListBean> mFlashSaleGoods=null;
    /**
     * These six caches are written only when a response and its getData() are both non-null, so a
     * null field means no usable list has arrived yet and the next call goes to the network.
     */
    private ArrayData<SellingGoodsListBean> mSellingGoods=null;
    private ArrayData<SellingGoodsListBean> mGameGoods = null;
    private ArrayData<SellingGoodsListBean> mSpikeZoneGoods=null;
    private ArrayData<SellingGoodsListBean> mCharitableGoods=null;
    private ArrayData<SellingGoodsListBean> mHouseWear = null;
    private ArrayData<SellingGoodsListBean> mSnacks = null;

    /**
     * With a cache and a non-null callback, the UI gets the cached list at once, but excute still
     * runs and is also given uiCallBack, so the callback can be reached twice: once with the old
     * list, then through the new request.
     */
    public void getFlahSale(UrlRequest urlRequest, final UICallbackListener<ArrayData<FlashSaleListBean>> uiCallBack){
        // cached data is delivered first, then refreshed from the network
        if(mFlashSaleGoods!=null&&uiCallBack!=null)
            uiCallBack.handleSuccess(mFlashSaleGoods);
        // urlRequest is dereferenced here, so a null request throws before any request is sent.
        Log.i("-----list------","url:"+urlRequest.getSubUrl());
        Log.i("-----list------","ver:"+urlRequest.getVer());
        // Guards the log call, because the cache is null until the first successful response.
        if(mFlashSaleGoods!=null)
            Log.i("-----list------","code:"+mFlashSaleGoods.getCode());
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so Gson can
        // build ArrayData<FlashSaleListBean> rather than a raw type.
        TypeToken typeToken = new TypeToken<ArrayData<FlashSaleListBean>>() {};
        excute(urlRequest, typeToken, new HttpCallbackListener<ArrayData<FlashSaleListBean>>() {
            // Nothing is done on error, so the cache keeps whatever it held before.
            @Override
            public void onError(ErrorCode error) {

            }
            @Override
            public void onSuccess(ArrayData<FlashSaleListBean> object) {
                // Replaces the cache without the null-data check the other loaders use, so the
                // next call's first delivery is always the latest response.
                mFlashSaleGoods=object;
                Log.i("-----list------","code--:"+object.getCode());
                Log.i("-----list------","gson--:"+object.getGson());
            }
        },uiCallBack);
    }

    /**
     * Cache hit and request are exclusive: once a list with data is cached, later calls never
     * reach the network. Example: first call, cache null, request sent, data arrives and is
     * cached; second call is answered from the cache. A null uiCallBack skips the cache branch and
     * still sends a request.
     */
    public void sellingGoods(UrlRequest urlRequest, final UICallbackListener<ArrayData<SellingGoodsListBean>> uiCallBack){
        if(mSellingGoods!=null&&uiCallBack!=null){
            uiCallBack.handleSuccess(mSellingGoods);
        }else{
            TypeToken typeToken = new TypeToken<ArrayData<SellingGoodsListBean>>() {};
            excute(urlRequest, typeToken, new HttpCallbackListener<ArrayData<SellingGoodsListBean>>() {
                @Override
                public void onError(ErrorCode error) {

                }
                @Override
                public void onSuccess(ArrayData<SellingGoodsListBean> object) {
                    // Skipping responses with null data leaves the cache null, so a failed or
                    // empty load is retried on the next call.
                    if(object!=null){
                        if(object.getData()!=null)
                        mSellingGoods=object;
                    }
                }
            },uiCallBack);
        }
    }

    /**
     * Same cache-or-request pattern as sellingGoods, with its own cache and a SpikeZoneRequest.
     */
    public void spikeZoneGoods(SpikeZoneRequest urlRequest, final UICallbackListener<ArrayData<SellingGoodsListBean>> uiCallBack){
        if(mSpikeZoneGoods!=null&&uiCallBack!=null){
            uiCallBack.handleSuccess(mSpikeZoneGoods);
        }else {
            TypeToken typeToken = new TypeToken<ArrayData<SellingGoodsListBean>>() {
            };
            excute(urlRequest, typeToken, new HttpCallbackListener<ArrayData<SellingGoodsListBean>>() {
                @Override
                public void onError(ErrorCode error) {

                }

                @Override
                public void onSuccess(ArrayData<SellingGoodsListBean> object) {
                    if(object!=null){
                        if(object.getData()!=null)
                            mSpikeZoneGoods=object;
                    }
                }
            }, uiCallBack);
        }
    }

    /**
     * Same cache-or-request pattern, cached in mGameGoods; a GameTicketsRequest selects the data.
     */
    public void getGameTickets(GameTicketsRequest request, final UICallbackListener<ArrayData<SellingGoodsListBean>> uiCallback) {
        if (mGameGoods != null && uiCallback != null) {
            uiCallback.handleSuccess(mGameGoods);
        } else {
            TypeToken token = new TypeToken<ArrayData<SellingGoodsListBean>>() {
            };
            excute(request, token, new HttpCallbackListener<ArrayData<SellingGoodsListBean>>() {
                @Override
                public void onError(ErrorCode errorCode) {

                }

                @Override
                public void onSuccess(ArrayData<SellingGoodsListBean> object) {
                    if (null != object) {
                        if (object.getData() != null)
                            mGameGoods = object;
                    }
                }
            }, uiCallback);
        }
    }
    /**
     * Same cache-or-request pattern, cached in mCharitableGoods.
     */
    public void charitableList(CharitableListRequest urlRequest, final UICallbackListener<ArrayData<SellingGoodsListBean>> uiCallBack){
        if(mCharitableGoods!=null&&uiCallBack!=null){
            uiCallBack.handleSuccess(mCharitableGoods);
        }else {
            TypeToken typeToken = new TypeToken<ArrayData<SellingGoodsListBean>>() {
            };
            excute(urlRequest, typeToken, new HttpCallbackListener<ArrayData<SellingGoodsListBean>>() {
                @Override
                public void onError(ErrorCode error) {

                }

                @Override
                public void onSuccess(ArrayData<SellingGoodsListBean> object) {
                    if(object!=null){
                        if(object.getData()!=null)
                            mCharitableGoods=object;
                    }
                }
            }, uiCallBack);
        }
    }


    /**
     * The three-argument excute adds no HttpCallbackListener, so the service keeps nothing and the
     * parsed Data<String> is left to the UI callback.
     */
    public void exchangeSubmit(ExchangeSubmitRequest urlRequest, final UICallbackListener<Data<String>> uiCallBack){
        TypeToken<Data<String>> typeToken =new TypeToken<Data<String>>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

    /**
     * Uncached pass-through; the response is parsed as Data<ExchangeDetailBean>.
     */
    public void exchangeDetail(ExchangeDetailRequest urlRequest, final UICallbackListener<Data<ExchangeDetailBean>> uiCallBack){
        TypeToken<Data<ExchangeDetailBean>> typeToken =new TypeToken<Data<ExchangeDetailBean>>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

    /**
     * Only the BaseData envelope is parsed; no payload type is given.
     */
    public void cancelExchange(CancelExchangeRequest urlRequest, final UICallbackListener<BaseData> uiCallBack){
        TypeToken<BaseData> typeToken =new TypeToken<BaseData>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

    /**
     * Parsed only as BaseData, so no typed payload is produced.
     */
    public void getGoodsSearchCondition(UrlRequest urlRequest, final UICallbackListener<BaseData> uiCallBack){
        TypeToken<BaseData> typeToken =new TypeToken<BaseData>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

    /**
     * The caller chooses the TypeToken, so the response type is set at the call site; raw types
     * mean nothing checks at compile time that token and callback agree.
     */
    public void getGoodsSearchAll(BaseRequest request, TypeToken typeToken, UICallbackListener uiCallBack){
        excute(request,typeToken,uiCallBack);
    }

    /**
     * Three-argument overload: the caller's token decides the parsed type. The two-argument
     * overload below always parses BaseData; which one runs is decided by the argument count.
     */
    public void getGoodsDetail(IntegralMallGoodsDetailReq request, TypeToken typeToken,UICallbackListener uiCallBack){
        excute(request,typeToken,uiCallBack);
    }

    /**
     * Two-argument overload that always parses only the BaseData envelope.
     */
    public void getGoodsDetail(UrlRequest urlRequest, final UICallbackListener<BaseData> uiCallBack){
        TypeToken<BaseData> typeToken =new TypeToken<BaseData>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

    /**
     * Uncached; every call sends a request.
     */
    public void getExchangeList(UrlRequest urlRequest, final UICallbackListener<Data<ExchangeListBean>> uiCallBack){
        TypeToken<Data<ExchangeListBean>> typeToken =new TypeToken<Data<ExchangeListBean>>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }


    /**
     * Uncached pass-through parsed as Data<PreOnlinePayListBean>.
     */
    public void getPreOnlinePayList(UrlRequest urlRequest, final UICallbackListener<Data<PreOnlinePayListBean>> uiCallBack){
        TypeToken<Data<PreOnlinePayListBean>> typeToken =new TypeToken<Data<PreOnlinePayListBean>>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

    /**
     * Only the BaseData envelope is parsed.
     */
    public void cancelPreOnlinePayOrder(CancelPreOnlinePayOrderRequest urlRequest, final UICallbackListener<BaseData> uiCallBack){
        TypeToken<BaseData> typeToken =new TypeToken<BaseData>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

    /**
     * Uncached; parsed as Data<FlashExchangeBean>.
     */
    public void flashSaleExchange(FlashSaleExchangeDataRequest urlRequest, final UICallbackListener<Data<FlashExchangeBean>> uiCallBack){
        TypeToken<Data<FlashExchangeBean>> typeToken =new TypeToken<Data<FlashExchangeBean>>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }


    /**
     * The response is parsed as a list of plain strings in ArrayData<String>.
     */
    public void getViewPagers(UrlRequest urlRequest, final UICallbackListener<ArrayData<String>> uiCallBack){
        TypeToken<ArrayData<String>> typeToken =new TypeToken<ArrayData<String>>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

    /**
     * Same cache-or-request pattern, cached in mHouseWear.
     */
    public void getHouseWear(UrlRequest urlRequest, final UICallbackListener<ArrayData<SellingGoodsListBean>> uiCallBack) {
        if (mHouseWear != null && uiCallBack != null) {
            uiCallBack.handleSuccess(mHouseWear);
        } else {
            TypeToken typeToken = new TypeToken<ArrayData<SellingGoodsListBean>>() {
            };
            excute(urlRequest, typeToken, new HttpCallbackListener<ArrayData<SellingGoodsListBean>>() {
                @Override
                public void onError(ErrorCode error) {

                }

                @Override
                public void onSuccess(ArrayData<SellingGoodsListBean> object) {
                    if (null != object) {
                        if (null != object.getData())
                            mHouseWear = object;
                    }
                }
            }, uiCallBack);
        }
    }

    /**
     * Same cache-or-request pattern, cached in mSnacks.
     */
    public void getSnacks(UrlRequest urlRequest, final UICallbackListener<ArrayData<SellingGoodsListBean>> uiCallBack){
        if(mSnacks!=null&&uiCallBack!=null){
            uiCallBack.handleSuccess(mSnacks);
        }else {
            TypeToken typeToken = new TypeToken<ArrayData<SellingGoodsListBean>>() {
            };
            excute(urlRequest, typeToken, new HttpCallbackListener<ArrayData<SellingGoodsListBean>>() {
                @Override
                public void onError(ErrorCode error) {

                }

                @Override
                public void onSuccess(ArrayData<SellingGoodsListBean> object) {
                    if(object!=null){
                        if(object.getData()!=null)
                            mSnacks=object;
                    }
                }
            }, uiCallBack);
        }
    }

    /**
     * Only the BaseData envelope is parsed; no cache is touched.
     */
    public void confirmReceive(ConfirmReceiveRequest urlRequest, final UICallbackListener<BaseData> uiCallBack){
        TypeToken<BaseData> typeToken =new TypeToken<BaseData>(){};
        super.excute(urlRequest,typeToken,uiCallBack);
    }

}
