/*
 * Loads the home page and the points-mall home through HttpCommonService and keeps the first
 * non-empty result of each in memory. Later calls that pass a callback are answered from that copy
 * without a request. Ad-click counting is sent on every call and keeps no state.
 */
package com.car.cjj.android.service;

import android.content.Context;
import android.util.Log;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.home.AddAdCountRequest;
import com.car.cjj.android.transport.http.model.request.home.HomeRequest;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.transport.http.model.response.integralmall.IntegralMallHomeBean;
import com.google.gson.reflect.TypeToken;

/**
 * 首页数据服务
 */

public class HomeService extends HttpCommonService {
	/**
	 * Set only by a success whose payload is non-null and never reset in this class, so once
	 * filled it answers each later getHomePage call that has a callback.
	 */
	private Data<HomePageResp> mHomePageData;
	/**
	 * Follows the same rule as mHomePageData, for the points-mall home.
	 */
	private Data<IntegralMallHomeBean> mIntegralMallData;

	public HomeService(Context context) {
		super(context);
	}

	/**
	 * 获取首页内容
	 * 
	 */
	public void getHomePage(UICallbackListener<Data<HomePageResp>> callback) {
		// A cached result goes to handleSuccess at once on the calling thread; a null callback
		// bypasses the cache and sends a new request.
		if (null != mHomePageData && null != callback) {
			callback.handleSuccess(mHomePageData);
		} else {
			TypeToken<Data<HomePageResp>> mType = new TypeToken<Data<HomePageResp>>() {
			};
			HomeRequest request = new HomeRequest();
			request.setIf_login(Session.isLogin() ? "1" : "0");
			// Requires Session.getsLoginBean() and its member attributes to be non-null even when
			// isLogin is false, since both are dereferenced without checks.
			request.setMember_points(Session.getsLoginBean().getMember_attr().getMember_points());
			excute(request, mType, new HttpCallbackListener<Data<HomePageResp>>() {
				@Override
				public synchronized void onSuccess(Data<HomePageResp> data) {
					// An empty payload is not cached, so the next call sends the request again.
					if (null != data && null != data.getData()) {
						Log.i("HomeData", "getHomePage:" + data.getGson());
						mHomePageData = data;
					}
				}

				@Override
				public void onError(ErrorCode error) {
					Log.e("DEBUG", "getHomePage:" + error.getCode() + "." + error.getNote());
				}
			}, callback);
		}
	}

	/**
	 * 添加广告点击量
	 */
	public void addAdCount(AddAdCountRequest request, UICallbackListener<BaseData> callback) {
		TypeToken<BaseData> mType = new TypeToken<BaseData>() {
		};
		// The inner listener only logs failures, and the caller's callback is passed to excute
		// next to it.
		excute(request, mType, new HttpCallbackListener<BaseData>() {
			@Override
			public synchronized void onSuccess(BaseData data) {

			}

			@Override
			public void onError(ErrorCode error) {
				Log.e("DEBUG", "addAdCount:" + error.getCode() + "." + error.getNote());
			}
		}, callback);
	}

	public void getIntegralMallHome(UICallbackListener<Data<IntegralMallHomeBean>> callback) {
		if (null != mIntegralMallData && null != callback) {
			callback.handleSuccess(mIntegralMallData);
		} else {
			TypeToken<Data<IntegralMallHomeBean>> mType = new TypeToken<Data<IntegralMallHomeBean>>() {
			};
			// The endpoint path is fixed here instead of coming from the caller.
			excute(new UrlRequest("pointsgoods/getPointsHome"), mType, new HttpCallbackListener<Data<IntegralMallHomeBean>>() {
				@Override
				public synchronized void onSuccess(Data<IntegralMallHomeBean> data) {
					if (null != data && null != data.getData()) {
						mIntegralMallData = data;
					}
				}

				@Override
				public void onError(ErrorCode error) {
					Log.e("DEBUG", "getIntegralMallHome:" + error.getCode() + "." + error.getNote());
				}
			}, callback);
		}
	}
}
