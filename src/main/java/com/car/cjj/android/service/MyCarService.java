/*
 * Sends car, message and sign-in requests. Each method builds a Gson TypeToken for its response
 * shape and hands it, the request and the UI callback to the inherited excute. No method keeps
 * state or adds an HttpCallbackListener, so every result reaches the caller only through the
 * callback given to excute.
 */
package com.car.cjj.android.service;

import android.content.Context;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.car.cjj.android.transport.http.model.request.car.SellCarSignUpRequest;
import com.car.cjj.android.transport.http.model.request.personal.AddChangeCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.AddEngineNumRequest;
import com.car.cjj.android.transport.http.model.request.personal.CarDetailRequest;
import com.car.cjj.android.transport.http.model.request.personal.CarStoreRequest;
import com.car.cjj.android.transport.http.model.request.personal.ChangeInsuranceDateRequest;
import com.car.cjj.android.transport.http.model.request.personal.ChangeMaintainDateRequest;
import com.car.cjj.android.transport.http.model.request.personal.DeleteCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.EvaluationRecordRequest;
import com.car.cjj.android.transport.http.model.request.personal.LoveCarDocumentRequest;
import com.car.cjj.android.transport.http.model.request.personal.MaintainInstanceWarnRequest;
import com.car.cjj.android.transport.http.model.request.personal.MessageDetailRequest;
import com.car.cjj.android.transport.http.model.request.personal.MessageListRequest;
import com.car.cjj.android.transport.http.model.request.personal.MyCarListRequest;
import com.car.cjj.android.transport.http.model.request.personal.MyCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.SaveMyCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.SellCarApplyRequest;
import com.car.cjj.android.transport.http.model.request.personal.SignInRequest;
import com.car.cjj.android.transport.http.model.request.personal.ViolationListRequest;
import com.car.cjj.android.transport.http.model.response.car.CarEstimate;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.transport.http.model.response.personal.CarStoreBean;
import com.car.cjj.android.transport.http.model.response.personal.LoveCarDetailBean;
import com.car.cjj.android.transport.http.model.response.personal.LoveCarDocumentBean;
import com.car.cjj.android.transport.http.model.response.personal.MaintainInstanceWarnBean;
import com.car.cjj.android.transport.http.model.response.personal.MessageCenterBean;
import com.car.cjj.android.transport.http.model.response.personal.MessageDetailBean;
import com.car.cjj.android.transport.http.model.response.personal.MyCarBean;
import com.car.cjj.android.transport.http.model.response.personal.SellCarApplyBean;
import com.car.cjj.android.transport.http.model.response.personal.ViolationListBean;
import com.google.gson.reflect.TypeToken;

public class MyCarService extends HttpCommonService{

    public MyCarService(Context context) {
        super(context);
    }

    /**
     * The response is parsed as a single CarEstimate inside Data.
     */
    public void getEvaluationRecord(EvaluationRecordRequest request,
                                        UICallbackListener<Data<CarEstimate>> uiCallBack) {
        TypeToken<Data<CarEstimate>> toke = new TypeToken<Data<CarEstimate>>() {
        };
        super.excute(request, toke, uiCallBack);
    }


    /**
     * Same pattern; this returns one CarRegisterBean, while getMyCarList returns an ArrayData of
     * the same bean.
     */
    public void getAddChangeCar(AddChangeCarRequest request,
                                    UICallbackListener<Data<CarRegisterBean>> uiCallBack) {
        TypeToken<Data<CarRegisterBean>> toke = new TypeToken<Data<CarRegisterBean>>() {
        };
        super.excute(request, toke, uiCallBack);
    }

    /**
     * Data<Object> leaves the payload untyped; with Gson's default mapping a JSON object becomes a
     * map and a number becomes a Double.
     */
    public void deleteCar(DeleteCarRequest request,
                                  UICallbackListener<Data<Object>> uiCallBack) {
        TypeToken<Data<Object>> toke = new TypeToken<Data<Object>>() {
        };
        super.excute(request, toke, uiCallBack);
    }



    /**
     * Parsed as an array of CarRegisterBean, the same bean getAddChangeCar returns singly.
     */
    public void getMyCarList(MyCarListRequest request,
                                     UICallbackListener<ArrayData<CarRegisterBean>> uiCallBack){
        TypeToken<ArrayData<CarRegisterBean>> type=new TypeToken<ArrayData<CarRegisterBean>>(){};
        super.excute(request, type, uiCallBack);

    }

    /**
     * Only the BaseData envelope is parsed; no payload type is given.
     */
    public void sellCarSignUp(SellCarSignUpRequest request,
                              UICallbackListener<BaseData> uiCallBack) {
        TypeToken<BaseData> type = new TypeToken<BaseData>() {
        };
        super.excute(request, type, uiCallBack);
    }

    /**
     * Parsed as an ArrayData of LoveCarDocumentBean, so callers get a list.
     */
    public void getLoveCarDocument(LoveCarDocumentRequest request,
                                   UICallbackListener<ArrayData<LoveCarDocumentBean>> uiCallBack){
        TypeToken<ArrayData<LoveCarDocumentBean>> type=new TypeToken<ArrayData<LoveCarDocumentBean>>(){
        };
        super.excute(request, type, uiCallBack);
    }

    /**
     * The payload is a single Boolean inside Data; the callback reads it from there.
     */
    public void getAddEngine(AddEngineNumRequest request,
                                 UICallbackListener<Data<Boolean>> uiCallBack){
        TypeToken<Data<Boolean>> type=new TypeToken<Data<Boolean>>(){
        };
        super.excute(request, type, uiCallBack);
    }

    /**
     * Parsed as one MaintainInstanceWarnBean inside Data.
     */
    public void getMaintainInstanceWran(MaintainInstanceWarnRequest request,
                                            UICallbackListener<Data<MaintainInstanceWarnBean>> uiCallBack) {
        TypeToken<Data<MaintainInstanceWarnBean>> toke = new TypeToken<Data<MaintainInstanceWarnBean>>() {
        };
        super.excute(request, toke, uiCallBack);
    }




    /**
     * Takes a ChangeInsuranceDateRequest; like changeMaintainWran and setSaveMyCar, it returns a
     * Data<Boolean>.
     */
    public void changeInstanceWran(ChangeInsuranceDateRequest request,
                                       UICallbackListener<Data<Boolean>> uiCallBack) {
        TypeToken<Data<Boolean>> toke = new TypeToken<Data<Boolean>>() {
        };
        super.excute(request, toke, uiCallBack);
    }


    /**
     * Same Boolean result shape as changeInstanceWran, but takes a ChangeMaintainDateRequest.
     */
    public void changeMaintainWran(ChangeMaintainDateRequest request,
                                       UICallbackListener<Data<Boolean>> uiCallBack) {
        TypeToken<Data<Boolean>> toke = new TypeToken<Data<Boolean>>() {
        };
        super.excute(request, toke, uiCallBack);
    }

    /**
     * Parsed as one SellCarApplyBean, unlike sellCarSignUp, which parses only BaseData.
     */
    public void sellCarApply(SellCarApplyRequest request,
                                 UICallbackListener<Data<SellCarApplyBean>> uiCallBack) {
        TypeToken<Data<SellCarApplyBean>> toke = new TypeToken<Data<SellCarApplyBean>>() {
        };
        super.excute(request, toke, uiCallBack);
    }

    /**
     * Parsed as one ViolationListBean inside Data, not as an ArrayData.
     */
    public void queryViolation(ViolationListRequest request,
                                   UICallbackListener<Data<ViolationListBean>> uiCallBack) {
        TypeToken<Data<ViolationListBean>> toke = new TypeToken<Data<ViolationListBean>>() {
        };
        super.excute(request, toke, uiCallBack);
    }




    /**
     * Parsed as one LoveCarDetailBean inside Data.
     */
    public void getCarDetail(CarDetailRequest request,
                                 UICallbackListener<Data<LoveCarDetailBean>> uiCallBack){
        TypeToken<Data<LoveCarDetailBean>> type=new TypeToken<Data<LoveCarDetailBean>>(){};
        super.excute(request, type, uiCallBack);

    }

    /**
     * Parsed as an ArrayData of MyCarBean.
     */
    public void getMyCar(MyCarRequest request,
                             UICallbackListener<ArrayData<MyCarBean>> uiCallBack){
        TypeToken<ArrayData<MyCarBean>> type=new TypeToken<ArrayData<MyCarBean>>(){};
        super.excute(request, type, uiCallBack);

    }

    /**
     * The result is a Data<Boolean>, read the same way as the date-change methods.
     */
    public void setSaveMyCar(SaveMyCarRequest request,
                                 UICallbackListener<Data<Boolean>> uiCallBack){
        TypeToken<Data<Boolean>> type=new TypeToken<Data<Boolean>>(){};
        super.excute(request, type, uiCallBack);

    }


    /**
     * Parsed as an ArrayData of CarStoreBean.
     */
    public void getStore(CarStoreRequest request,
                             UICallbackListener<ArrayData<CarStoreBean>> uiCallBack){
        TypeToken<ArrayData<CarStoreBean>> type=new TypeToken<ArrayData<CarStoreBean>>(){};
        super.excute(request, type, uiCallBack);
    }

    /**
     * Parsed as one MessageCenterBean inside Data rather than as an array.
     */
    public void getMsgList(MessageListRequest request,
                               UICallbackListener<Data<MessageCenterBean>> uiCallBack){
        TypeToken<Data<MessageCenterBean>> type=new TypeToken<Data<MessageCenterBean>>(){};
        super.excute(request, type, uiCallBack);
    }


    /**
     * Parsed as one MessageDetailBean inside Data.
     */
    public void getMsgDetail(MessageDetailRequest request,
                                 UICallbackListener<Data<MessageDetailBean>> uiCallBack){
        TypeToken<Data<MessageDetailBean>> type=new TypeToken<Data<MessageDetailBean>>(){};
        super.excute(request, type, uiCallBack);
    }

    /**
     * Like deleteCar, uses Data<Object>, so the payload comes back untyped.
     */
    public void signIn(SignInRequest request,
                           UICallbackListener<Data<Object>> uiCallBack){
        TypeToken<Data<Object>> type=new TypeToken<Data<Object>>(){};
        super.excute(request, type, uiCallBack);

    }


}
