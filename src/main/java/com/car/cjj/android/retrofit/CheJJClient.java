package com.car.cjj.android.retrofit;

import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CheJJClient {

    /**
     * 验证码登录
     *
     * @param map Map
     * @return Observable<Data < LoginBean>>
     */
    @POST("user/loginByCode")
    @FormUrlEncoded
    Observable<Data<LoginBean>> loginBySms(@FieldMap Map<String, String> map);

    /**
     * 密码登录
     *
     * @param map Map
     * @return Observable<Data < LoginBean>>
     */
    @POST("user/login")
    @FormUrlEncoded
    Observable<Data<LoginBean>> loginByPasswprd(@FieldMap Map<String, String> map);


    /**
     * 获取验证码
     *
     * @param map Map
     * @return Observable<BaseData>
     */
    @POST("user/getCode")
    @FormUrlEncoded
    Observable<BaseData> getCode(@FieldMap Map<String, String> map);

    /**
     * 积分兑换下单
     *
     * @param map Map
     * @return Observable<BaseData>
     */
    @POST("exchange/createPayId")
    @FormUrlEncoded
    Observable<BaseData> submitOrderForPoints(@FieldMap Map<String, String> map);
}
