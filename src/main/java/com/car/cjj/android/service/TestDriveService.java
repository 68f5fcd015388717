/*
 * Wraps each test-drive endpoint in one method that pairs a request type with a Gson TypeToken for
 * the expected response shape, and hands both to the inherited excute call. Most methods pass the
 * caller's UICallbackListener straight through, so parsing and delivery are left to the base
 * service. List-style endpoints expect ArrayData and single-object ones expect Data.
 * commitTestDrive differs: it also supplies an HttpCallbackListener that logs the user into
 * Session from the response, alongside the caller's listener.
 */
package com.car.cjj.android.service;

import android.content.Context;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.request.testdrive.CancelTestDriveRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.GetCarDetailRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.GetCarListRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.GetShopRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.TestDriveBespokeCommitRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.TestDriveDetailRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.TestDriveEvaluateRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.TestDriveHomeRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.TestDriveListRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.testdrive.CarDetailBean;
import com.car.cjj.android.transport.http.model.response.testdrive.ShopListBean;
import com.car.cjj.android.transport.http.model.response.testdrive.TestDriveCarListBean;
import com.car.cjj.android.transport.http.model.response.testdrive.TestDriveDetailBean;
import com.car.cjj.android.transport.http.model.response.testdrive.TestDriveHomeBean;
import com.car.cjj.android.transport.http.model.response.testdrive.TestDriveListBean;
import com.google.gson.reflect.TypeToken;

public class TestDriveService extends HttpCommonService {


    public TestDriveService(Context context) {
        super(context);
    }


    /**
     * 获取试驾详情列表
     * @param request 请求参数
     */
    public void getTestDriveList(TestDriveListRequest request, UICallbackListener<ArrayData<TestDriveListBean>> callback) {
		// The anonymous subclass keeps the full generic type ArrayData<TestDriveListBean> at
		// runtime so Gson can build the nested list; a plain class literal would lose the type
		// argument.
		TypeToken<ArrayData<TestDriveListBean>> requestBody = new TypeToken<ArrayData<TestDriveListBean>>() {
		};

		excute(request, requestBody, callback);

    }

    public void getTestDrive(TestDriveHomeRequest request, UICallbackListener<Data<TestDriveHomeBean>> callback) {
        TypeToken<Data<TestDriveHomeBean>> tokenBean = new TypeToken<Data<TestDriveHomeBean>>(){};
        excute(request, tokenBean, callback);
    }

    /**
     * Submits a test-drive booking whose response carries a LoginBean, so a successful booking
     * also updates the login session.
     */
    public void commitTestDrive(final TestDriveBespokeCommitRequest request, UICallbackListener<Data<LoginBean>> callback) {
        TypeToken<Data<LoginBean>> tokenBean = new TypeToken<Data<LoginBean>>(){};
        // Two listeners are passed: the inner HttpCallbackListener updates the session, and the
        // caller's callback is handed over as well.
        excute(request, tokenBean, new HttpCallbackListener<Data<LoginBean>>() {
            @Override
            public void onSuccess(Data<LoginBean> response) {
                // Guards against an empty body or a missing data object. Only then is the login
                // stored, passing the booking request's mobile number and an empty string.
                if (null != response && null != response.getData()) {
                    Session.login(response.getData(), request.getMobile(), "");
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callback);
    }

    /**
     * Responses whose payload is a single Boolean use Data<Boolean>; cancelTestDrive below uses
     * the same shape.
     */
    public void evaluateTestDrive(TestDriveEvaluateRequest request, UICallbackListener<Data<Boolean>> callback) {
        TypeToken<Data<Boolean>> tokenBean = new TypeToken<Data<Boolean>>(){};
        excute(request, tokenBean, callback);
    }

    /**
     * Shop lookup returns a list, hence ArrayData rather than Data.
     */
    public void getShop(GetShopRequest request, UICallbackListener<ArrayData<ShopListBean>> callback) {
        TypeToken<ArrayData<ShopListBean>> tokenBean = new TypeToken<ArrayData<ShopListBean>>(){};
        excute(request, tokenBean, callback);
    }

    /**
     * The car list comes back as one TestDriveCarListBean wrapped in Data, not as ArrayData.
     */
    public void getCarList(GetCarListRequest request, UICallbackListener<Data<TestDriveCarListBean>> callback) {
        TypeToken<Data<TestDriveCarListBean>> tokenBean = new TypeToken<Data<TestDriveCarListBean>>(){};
        excute(request, tokenBean, callback);
    }

    /**
     * Detail returns ArrayData of TestDriveDetailBean, so callers receive a list of entries.
     */
    public void testDriveDetail(TestDriveDetailRequest request, UICallbackListener<ArrayData<TestDriveDetailBean>> callback) {
        TypeToken<ArrayData<TestDriveDetailBean>> tokenBean = new TypeToken<ArrayData<TestDriveDetailBean>>(){};
        excute(request, tokenBean, callback);
    }

    public void cancelTestDrive(CancelTestDriveRequest request, UICallbackListener<Data<Boolean>> callback) {
        TypeToken<Data<Boolean>> tokenBean = new TypeToken<Data<Boolean>>(){};
        excute(request, tokenBean, callback);
    }

    public void carDetail(GetCarDetailRequest request, UICallbackListener<Data<CarDetailBean>> callback) {
        TypeToken<Data<CarDetailBean>> tokenBean = new TypeToken<Data<CarDetailBean>>(){};
        excute(request, tokenBean, callback);
    }
}
