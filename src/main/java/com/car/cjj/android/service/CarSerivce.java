/*
 * Wraps the app's car, maintenance, shop, prepayment and home-goods HTTP calls around
 * HttpCommonService.excute. Each method pairs its request with a Gson TypeToken describing the
 * response shape, and excute parses the response into that shape for the caller's listener. The
 * three brand-list methods also pass their own HttpCallbackListener. On success it rebuilds the
 * letter-grouped mBrands for level 1 or below, or caches deeper levels in mCarMap by request id.
 * Callers read those structures through getBrands and getCarMap once a load has finished.
 */
package com.car.cjj.android.service;

import android.content.Context;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.car.CarBrandReq;
import com.car.cjj.android.transport.http.model.request.carlife.CaridRequest;
import com.car.cjj.android.transport.http.model.request.carmall.PackageOrderListRequest;
import com.car.cjj.android.transport.http.model.request.carservice.CancelMaintenanceBespokeRequest;
import com.car.cjj.android.transport.http.model.request.carservice.EdjRePrePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.carservice.EnquiryListRequest;
import com.car.cjj.android.transport.http.model.request.carservice.EvaluateRequest;
import com.car.cjj.android.transport.http.model.request.carservice.GetAdviserRequest;
import com.car.cjj.android.transport.http.model.request.carservice.GetRepairDateRequest;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopDetailEvalRequest;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopDetailRequest;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopListRequest;
import com.car.cjj.android.transport.http.model.request.carservice.LookCarSignUpRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MaintenanceDetailRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MaintenanceGoodsRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MaintenanceListRequest;
import com.car.cjj.android.transport.http.model.request.carservice.ModifyMileageRequest;
import com.car.cjj.android.transport.http.model.request.carservice.ModifyRegDateRequest;
import com.car.cjj.android.transport.http.model.request.carservice.OnlinePayOrderDetailsRequest;
import com.car.cjj.android.transport.http.model.request.carservice.PrePayOrderHBRequest;
import com.car.cjj.android.transport.http.model.request.carservice.RePrePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.carservice.ReShopEvalRequest;
import com.car.cjj.android.transport.http.model.request.carservice.RepairTimeRequest;
import com.car.cjj.android.transport.http.model.request.carservice.SubmitMaintenanceRepairRequest;
import com.car.cjj.android.transport.http.model.request.personal.SetLoveCarRequest;
import com.car.cjj.android.transport.http.model.response.CarBrand;
import com.car.cjj.android.transport.http.model.response.car.CarExchangeListBean;
import com.car.cjj.android.transport.http.model.response.carmall.ChooiceGoodListBean;
import com.car.cjj.android.transport.http.model.response.carmall.GroupBuyListBean;
import com.car.cjj.android.transport.http.model.response.carmall.PackageOrderListBean;
import com.car.cjj.android.transport.http.model.response.carmall.TimeLimitActivityListBean;
import com.car.cjj.android.transport.http.model.response.carservice.AdviserListBean;
import com.car.cjj.android.transport.http.model.response.carservice.EnquiryListBean;
import com.car.cjj.android.transport.http.model.response.carservice.MaintenanceDetailBean;
import com.car.cjj.android.transport.http.model.response.carservice.MaintenanceListBean;
import com.car.cjj.android.transport.http.model.response.carservice.MaintenanceProjectListBean;
import com.car.cjj.android.transport.http.model.response.carservice.PrePayHBBean;
import com.car.cjj.android.transport.http.model.response.carservice.ReEvalBean;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.carservice.RepairDateBean;
import com.car.cjj.android.transport.http.model.response.carservice.RepairTimeBean;
import com.car.cjj.android.transport.http.model.response.carservice.ShopDetailBean;
import com.car.cjj.android.transport.http.model.response.carservice.ShopDetailEvalBean;
import com.car.cjj.android.transport.http.model.response.carservice.ShopListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Brand results are kept as state. Top-level responses replace mBrands, and deeper ones are
 * cached in mCarMap. All three brand methods share both.
 */
public class CarSerivce extends HttpCommonService {
    /**
     * Built once in the constructor and shared by the three brand-list calls, while every other
     * method builds a new TypeToken per call.
     */
    private TypeToken<ArrayData<CarBrand>> mCarBrandType;
    /**
     * Flat list for a letter-indexed view: a header entry, with a null id and the initial as its
     * name, comes before each run of brands that share an initial, so a null id marks a header.
     */
    private ArrayList<CarBrand> mBrands = new ArrayList<CarBrand>();
    /**
     * Lower-level brand lists keyed by request id. A repeated id replaces the earlier list, and a
     * stored value can be null because the payload is not checked before put.
     */
    private HashMap<String, ArrayList<CarBrand>> mCarMap = new HashMap<String, ArrayList<CarBrand>>();

    public CarSerivce(Context context) {
        super(context);

        // The empty braces create an anonymous subclass, which lets TypeToken keep the generic
        // argument ArrayData<CarBrand> at runtime for Gson.
        mCarBrandType = new TypeToken<ArrayData<CarBrand>>() {};

    }

    /**
     * 获取车型排序列表
     * */
    public  void getNewCarBrandList(final CaridRequest request, UICallbackListener<ArrayData<CarBrand>> callback){
        // The inner listener only updates this service's state; the caller's callback is passed to
        // excute next to it.
        excute(request, mCarBrandType, new HttpCallbackListener<ArrayData<CarBrand>>() {

            // An error leaves mBrands and mCarMap as they were, so the previous load can still be
            // read.
            @Override
            public void onError(ErrorCode error) {


            }

            @Override
            public void onSuccess(ArrayData<CarBrand> data) {
                // Level 1 or below is the top list and rebuilds mBrands, and any deeper level is
                // cached per id. For example, levels 0 and 1 both take the first branch and level
                // 2 takes the second.
                if (request.getLevel() <= 1) {
                    // A null payload skips the clear, so the previous top-level list survives.
                    if (data.getData() != null) {
                        mBrands.clear();
                        // Starts empty, so the first brand gets a header unless its own initial is
                        // empty. Each initial must be non-null because equals is called on it.
                        String last_brand = "";
                        // Headers follow runs of initials, not distinct letters, so the server's
                        // order matters. Initials A, A, B give [A, brand1, brand2, B, brand3],
                        // while an unsorted A, B, A gives three headers, two of them A.
                        for (CarBrand brand : data.getData()) {
                            // 首字母变化时插入一个只含首字母的分组项
                            if (!brand.getInitial().equals(last_brand)) {
                                // Each header is a new CarBrand carrying only the letter in name
                                // and a null id, never one of the server's objects.
                                CarBrand header = new CarBrand();
                                header.setId(null);
                                header.setName(brand.getInitial());
                                last_brand = brand.getInitial();
                                mBrands.add(header);
                            }
                            // The list was cleared above, so a later top-level load replaces the
                            // entries of an earlier one.
                            mBrands.add(brand);
                        }
                    }
                } else {
                    // Deeper levels are not grouped by initial and are kept in server order.
                    mCarMap.put(request.getId(), data.getData());
                }


            }
        }, callback);
    }
    /**
     * 获取集团车型排序列表
     * */

    public  void getGroupBrandList(final CaridRequest request, UICallbackListener<ArrayData<CarBrand>> callback){
        // Processes the response the same way as getNewCarBrandList and writes the same mBrands
        // and mCarMap, so when calls overlap, the last response to finish decides the contents.
        excute(request, mCarBrandType, new HttpCallbackListener<ArrayData<CarBrand>>() {

            @Override
            public void onError(ErrorCode error) {


            }

            @Override
            public void onSuccess(ArrayData<CarBrand> data) {
                if (request.getLevel() <= 1) {
                    if (data.getData() != null) {
                        mBrands.clear();
                        String last_brand = "";
                        // Logs the response code before the list is rebuilt; the code does not
                        // affect which branch runs.
                        HelperFromZhl.logi("ii---"+data.getCode());
                        for (CarBrand brand : data.getData()) {
                            if (!brand.getInitial().equals(last_brand)) {
                                CarBrand header = new CarBrand();
                                header.setId(null);
                                header.setName(brand.getInitial());
                                last_brand = brand.getInitial();
                                mBrands.add(header);
                            }
                            mBrands.add(brand);
                        }
                    }
                } else {
                    mCarMap.put(request.getId(), data.getData());
                }


            }
        }, callback);
    }



    /**
     * 获取车型品牌
     * */
    public  void getCarBrandList(final CarBrandReq request, UICallbackListener<ArrayData<CarBrand>> callback){
        // Takes a CarBrandReq instead of a CaridRequest but reads the same getLevel and getId, and
        // shares its result state with the other two brand methods.
        excute(request, mCarBrandType, new HttpCallbackListener<ArrayData<CarBrand>>() {

            @Override
            public void onError(ErrorCode error) {


            }

            @Override
            public void onSuccess(ArrayData<CarBrand> data) {
                if (request.getLevel() <= 1) {
                    if (data.getData() != null) {
                        mBrands.clear();
                        String last_brand = "";
                        HelperFromZhl.logi("ii---"+data.getCode());
                        for (CarBrand brand : data.getData()) {
                            if (!brand.getInitial().equals(last_brand)) {
                                CarBrand header = new CarBrand();
                                header.setId(null);
                                header.setName(brand.getInitial());
                                last_brand = brand.getInitial();
                                mBrands.add(header);
                            }
                            mBrands.add(brand);
                        }
                    }
                } else {
                    mCarMap.put(request.getId(), data.getData());
                }


            }
        }, callback);
    }



    /**
     * Returns the live list, not a copy. Callers see later loads, and their own changes alter
     * what this service holds.
     */
    public ArrayList<CarBrand> getBrands() {
        return mBrands;
    }

    /**
     * Also the live map rather than a copy; it holds entries only for ids whose deeper-level load
     * has succeeded.
     */
    public HashMap<String, ArrayList<CarBrand>> getCarMap() {
        return mCarMap;
    }


    /**
     * 维修保养 --保养详情
     */
    public void getMaintenanceDetail(MaintenanceDetailRequest request, UICallbackListener<Data<MaintenanceDetailBean>> callback) {
        // The remaining methods share one pattern. A new TypeToken names the response shape:
        // Data<T> for a single object, ArrayData<T> for a list, or BaseData with no bean type.
        // excute then parses the response into that shape for the callback.
        TypeToken<Data<MaintenanceDetailBean>> mType = new TypeToken<Data<MaintenanceDetailBean>>() {};
        excute(request, mType, callback);
    }

    /**
     * 维修保养 --保养列表
     */
    public void getMaintenanceList(MaintenanceListRequest request, UICallbackListener<Data<MaintenanceListBean>> callback) {
        TypeToken<Data<MaintenanceListBean>> mType = new TypeToken<Data<MaintenanceListBean>>() {};
        excute(request, mType, callback);
    }

    /**
     * 维修保养 --评价
     */
    public void evaluateMaintenance(EvaluateRequest request, UICallbackListener<BaseData> callback) {
        // Only BaseData is parsed, so the callback gets no typed payload beyond what BaseData
        // itself holds.
        TypeToken<BaseData> mType = new TypeToken<BaseData>() {};
        excute(request, mType, callback);
    }

    /**
     * 维修保养 --取消预约
     */
    public void cancelMaintenancelBespoke(CancelMaintenanceBespokeRequest request, UICallbackListener<BaseData> callback) {
        TypeToken<BaseData> mType = new TypeToken<BaseData>() {};
        excute(request, mType, callback);
    }


    /**
     *  获取个人报价列表
     * */

    public void getmyEnquiryList(EnquiryListRequest request,UICallbackListener<ArrayData<EnquiryListBean>> callback){
        TypeToken<ArrayData<EnquiryListBean>> mType = new TypeToken<ArrayData<EnquiryListBean>>() {};
        excute(request, mType, callback);


    }

    /**
     *   一键看车报名
     * */

    public void lookCarSignUp(LookCarSignUpRequest request,UICallbackListener<BaseData> callback){

        TypeToken<BaseData> mType = new TypeToken<BaseData>() {};
        excute(request, mType, callback);


    }

    /**
     * Takes a plain UrlRequest, so the caller decides which endpoint is called.
     */
    public void exchangeCarList(UrlRequest request,UICallbackListener<Data<CarExchangeListBean>> callback){

        TypeToken<Data<CarExchangeListBean> >mType = new TypeToken<Data<CarExchangeListBean>>() {};
        excute(request, mType, callback);

    }


    /**
     * 请求可预约日期
     * */
    public void getRepairDate(GetRepairDateRequest request, UICallbackListener<ArrayData<RepairDateBean>> callback){

        TypeToken<ArrayData<RepairDateBean>> mType = new TypeToken<ArrayData<RepairDateBean>>() {};
        excute(request, mType, callback);

    }

    /**
     * 请求可预约时间
     * */
    public void getRepairTime(RepairTimeRequest request, UICallbackListener<ArrayData<RepairTimeBean>> callback){

        TypeToken<ArrayData<RepairTimeBean>> mType = new TypeToken<ArrayData<RepairTimeBean>>() {};
        excute(request, mType, callback);

    }

    /**
     * 获取顾问列表
     * */
    public void getAdviserList(GetAdviserRequest request, UICallbackListener<Data<AdviserListBean>> callback){

        TypeToken<Data<AdviserListBean>> mType = new TypeToken<Data<AdviserListBean>>() {};
        excute(request, mType, callback);

    }


    /**
     * 获取车行列表
     * */
    public void getShopList(GetShopListRequest request, UICallbackListener<ArrayData<ShopListBean>> callback){

        // The shop list comes back as an ArrayData list, while getShopDetail below returns a
        // single Data<ShopDetailBean>.
        TypeToken<ArrayData<ShopListBean>> mType = new TypeToken<ArrayData<ShopListBean>>() {};
        excute(request, mType, callback);

    }

    /**
     * 获取红包详情
     * */
    public void getPrePayHB(PrePayOrderHBRequest prePayOrderHBRequest, UICallbackListener<ArrayData<PrePayHBBean>> callback){


        TypeToken<ArrayData<PrePayHBBean>> mType = new TypeToken<ArrayData<PrePayHBBean>>() {};
        excute(prePayOrderHBRequest, mType, callback);

    }

    /**
     * 获取车行详情
     * */
    public void getShopDetail(GetShopDetailRequest getShopDetailRequest, UICallbackListener<Data<ShopDetailBean>> callback){

        TypeToken<Data<ShopDetailBean>> mType = new TypeToken<Data<ShopDetailBean>>() {};
        excute(getShopDetailRequest, mType, callback);


    }


    /**
     * 获取我的预付款列表
     * */
    public void getPrePayOrder(RePrePayOrderRequest rePrePayOrderRequest, UICallbackListener<Data<RePrePayOrderBean>> callback){

        // getPrePayOrder, getPrePayOrderForEdj and getAlipayPrePayOrder all parse into
        // Data<RePrePayOrderBean>; they differ only in the request type, and so in the request
        // sent.
        TypeToken<Data<RePrePayOrderBean>> mType = new TypeToken<Data<RePrePayOrderBean>>() {};

        excute(rePrePayOrderRequest, mType, callback);

    }


    /**
     * 获取我的预付款列表
     * */
    public void getPrePayOrderForEdj(EdjRePrePayOrderRequest rePrePayOrderRequest, UICallbackListener<Data<RePrePayOrderBean>> callback){

        TypeToken<Data<RePrePayOrderBean>> mType = new TypeToken<Data<RePrePayOrderBean>>() {};

        excute(rePrePayOrderRequest, mType, callback);

    }



    /**
     * 线上充值列表
     * */
    public void getAlipayPrePayOrder(OnlinePayOrderDetailsRequest onlinePayOrderDetailsRequest, UICallbackListener<Data<RePrePayOrderBean>> callback) {

        TypeToken<Data<RePrePayOrderBean>> mType = new TypeToken<Data<RePrePayOrderBean>>() {};

        excute(onlinePayOrderDetailsRequest, mType, callback);

    }


    /**
     * 评价车行
     * */
    public void reShopEval(ReShopEvalRequest reShopEvalRequest, UICallbackListener<Data<ReEvalBean>> callback){

        // A shop evaluation returns Data<ReEvalBean>, whereas evaluateMaintenance parses only
        // BaseData.
        TypeToken<Data<ReEvalBean>> mType = new TypeToken<Data<ReEvalBean>>() {};
        excute(reShopEvalRequest, mType, callback);

    }



    /**
     * 获取车行评价列表
     * */
    public void getShopDetailEval(GetShopDetailEvalRequest getShopDetailEvalRequest, UICallbackListener<ArrayData<ShopDetailEvalBean>> callback) {
        // Returns the evaluations for a shop as a list, the counterpart of reShopEval.
        TypeToken<ArrayData<ShopDetailEvalBean>> mType = new TypeToken<ArrayData<ShopDetailEvalBean>>() {};
        excute(getShopDetailEvalRequest, mType, callback);
    }

    /**
     * 设为爱车
     * */
    public void setLoveCar(SetLoveCarRequest setLoveCarRequest, UICallbackListener<Data<Boolean>> callback) {
        // The result payload is a single Boolean wrapped in Data.
        TypeToken<Data<Boolean>> mType = new TypeToken<Data<Boolean>>() {};
        excute(setLoveCarRequest, mType, callback);
    }

    /**
     * 修改首次上牌日期
     * */
    public void modifyRegDate(ModifyRegDateRequest modifyRegDateRequest, UICallbackListener<BaseData> callback) {
        // The registration-date and mileage edits each send their own request type and parse only
        // BaseData.
        TypeToken<BaseData> mType = new TypeToken<BaseData>() {};
        excute(modifyRegDateRequest, mType, callback);
    }

    /**
     * 修改行驶里程
     * */
    public void modifyMileage(ModifyMileageRequest modifyMileageRequest, UICallbackListener<BaseData> callback) {
        TypeToken<BaseData> mType = new TypeToken<BaseData>() {};
        excute(modifyMileageRequest, mType, callback);
    }

    /**
     * 维修保养下单
     * */
    public void submitMaintenanceOrRepair(SubmitMaintenanceRepairRequest submitMaintenanceRepairRequest, UICallbackListener<BaseData> callback) {
        TypeToken<BaseData> mType = new TypeToken<BaseData>() {};
        excute(submitMaintenanceRepairRequest, mType, callback);
    }

    /**
     * 维修保养下单
     * */
    public void submitMaintenanceOrRepair(SubmitMaintenanceRepairRequest submitMaintenanceRepairRequest, HttpCallbackListener<BaseData> callback) {
        TypeToken<BaseData> mType = new TypeToken<BaseData>() {};
        // Java chooses this overload at compile time when the caller holds an
        // HttpCallbackListener, which routes to the matching excute overload instead of the
        // UI-listener one.
        excute(submitMaintenanceRepairRequest, mType, callback);
    }

    /**
     * 首页精选商品
     * */
    public void getChooiceGoods(UrlRequest urlRequest, UICallbackListener<Data<ChooiceGoodListBean>> callback) {
        TypeToken<Data<ChooiceGoodListBean>> mType = new TypeToken<Data<ChooiceGoodListBean>>() {
        };
        // The goods, seckill, group-buy and maintenance-project calls take a plain UrlRequest
        // whose endpoint the caller supplies.
        excute(urlRequest, mType, callback);
    }

    /**
     * 首页限时活动
     * */
    public void getSecKill(UrlRequest urlRequest, UICallbackListener<Data<TimeLimitActivityListBean>> callback) {
        TypeToken<Data<TimeLimitActivityListBean>> mType = new TypeToken<Data<TimeLimitActivityListBean>>() {
        };
        excute(urlRequest, mType, callback);
    }
    /**
     * 团游详情
     * */
    public void getGroupBuy(UrlRequest urlRequest, UICallbackListener<Data<GroupBuyListBean>> callback) {
        TypeToken<Data<GroupBuyListBean>> mType = new TypeToken<Data<GroupBuyListBean>>() {
        };
        excute(urlRequest, mType, callback);
    }
    /**
     * 我的优惠券列表
     * */
    public void getPackageOrderList(PackageOrderListRequest urlRequest, UICallbackListener<Data<PackageOrderListBean>> callback) {
        TypeToken<Data<PackageOrderListBean>> mType = new TypeToken<Data<PackageOrderListBean>>() {
        };
        excute(urlRequest, mType, callback);
    }

    /**
     * 获取保养项目
     * */
    public void getMaintenanceProject(UrlRequest urlRequest, UICallbackListener<ArrayData<MaintenanceProjectListBean>> callback) {
        TypeToken<ArrayData<MaintenanceProjectListBean>> mType = new TypeToken<ArrayData<MaintenanceProjectListBean>>() {
        };
        excute(urlRequest, mType, callback);
    }

    /**
     * 获取保养商品
     * */
    public void getMaintenanceGoods(MaintenanceGoodsRequest urlRequest, UICallbackListener<ArrayData<MaintenanceProjectListBean>> callback) {
        TypeToken<ArrayData<MaintenanceProjectListBean>> mType = new TypeToken<ArrayData<MaintenanceProjectListBean>>() {
        };
        // Parses into the same ArrayData<MaintenanceProjectListBean> as getMaintenanceProject, but
        // sends a MaintenanceGoodsRequest.
        excute(urlRequest, mType, callback);
    }

}
