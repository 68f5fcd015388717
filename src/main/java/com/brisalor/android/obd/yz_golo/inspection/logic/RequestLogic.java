/*
 * Wraps the OBD connector and vehicle-data calls behind one lazily created singleton, and reports
 * every outcome through the same three-argument listener. Some methods build a GET query
 * themselves and send it with the shared HttpUtils client. Others hand a request map to the
 * CarNetService obtained from ServiceManager. Each callback passes a numeric code (0 for success,
 * usually 1 for failure, sometimes the server's own code), a type string naming the request, and
 * an optional payload. The two config-param paths write the received fields to
 * SharePreferenceUtils and also return them as a ConfigBean, and the ini download overloads return
 * the file text.
 */
package com.brisalor.android.obd.yz_golo.inspection.logic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.constant.Constants;
import com.car.cjj.android.transport.http.model.request.carnet.account.CarBrandListRequest;
import com.car.cjj.android.transport.http.model.request.carnet.account.CarSeriesListRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.ConfigParamsRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.SysIniParamsRequest;
import com.car.cjj.android.transport.http.model.response.carnet.bind.CarBrandBean;
import com.car.cjj.android.transport.http.model.response.carnet.bind.CarSeriesBean;
import com.car.cjj.android.transport.http.model.response.carnet.bind.CarSeriesListBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.ConfigParamsBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.SysIniParamsBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brisalor.android.obd.yz_golo.inspection.model.CarCord;
import com.brisalor.android.obd.yz_golo.inspection.model.ConfigBean;
import com.brisalor.android.obd.yz_golo.inspection.model.JSONMsg;
import com.brisalor.android.obd.yz_golo.inspection.tools.SharePreferenceUtils;
import com.brisalor.android.obd.yz_golo.inspection.tools.SignUtils;
import com.brisalor.android.obd.yz_golo.inspection.tools.StringUtils;
import com.brisalor.android.obd.yz_golo.logger.GoloLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：服务器请求工具类
 */
public class RequestLogic {

    /**
     * 用于(http)请求操作
     */
    private HttpUtils http;
    /**
     * Holds the single shared instance; it stays null until the first getInstance call creates it.
     */
    private static RequestLogic logic;

    /**
     * Private so callers must go through getInstance, which means every request shares this one
     * HttpUtils client.
     */
    private RequestLogic() {
        http = new HttpUtils();
    }

    /**
     * Synchronized so two threads calling at once cannot each see null and build separate
     * instances with separate HTTP clients.
     */
    public static synchronized RequestLogic getInstance() {
        if (logic == null) {
            logic = new RequestLogic();
        }
        return logic;
    }


    /**
     * Registers a user and stores the returned access id and token, both in preferences and in the
     * static Constants fields that later requests can read.
     */
    public void login(final OnRequestFinishListener listener) {
        String url = "http://open.api.dbscar.com/";
        Map<String, String> map = new HashMap<>();
        map.put("action", "develop.reg_user");
        // Unlike the other hand-built requests, this map has no develop id, time or key, and the
        // result of getSign is used directly as the query text.
        String param = SignUtils.getSign(map);
        String urlStr = url + "?" + param;
        // The call returns at once; the result reaches the listener later through onSuccess or
        // onFailure.
        http.send(HttpRequest.HttpMethod.GET,
                urlStr,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            // JSONMsg splits the body into an envelope code and a payload object,
                            // and the branches below test that envelope code.
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                JSONObject object = jsonMsg.getJsonObject();
                                // The token is saved only when the payload is present and
                                // non-empty, yet success is reported even when nothing was saved.
                                if (object != null && object.length() > 0) {
                                    // The listener doubles as the Context for preferences, so a
                                    // listener that is not a Context fails here with a
                                    // ClassCastException.
                                    SharePreferenceUtils instance = new SharePreferenceUtils((Context) listener);
                                    instance.saveAccessData(object.getString("access_id"), object.getString("access_token"));
                                    // Updating Constants lets later requests in this process use
                                    // the new credentials without reading preferences again.
                                    Constants.access_id = object.getString("access_id");
                                    Constants.access_token = object.getString("access_token");
                                }
                                // The "login" type string lets a listener shared across several
                                // requests tell which call finished.
                                listener.onFinish(0, "login", null);
                            } else {
                                listener.onFinish(1, "login", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failures are logged and reported with code 1, the same code
                        // used for a non-zero envelope code.
                        GoloLog.e(s);
                        listener.onFinish(1, "login", null);
                    }
                });

    }

    /**
     * 解绑
     */
    public void releaseConnector(String SerialNo, final OnRequestFinishListener listener) {
        // Cancels the registration of the connector with the given serial number, reporting 0 on
        // success and 1 on any failure.
        String url = "http://open.api.dbscar.com/";
        Map<String, String> map = new HashMap<>();
        map.put("action", "product_service.cancel_mycar_register");
        map.put("develop_id", Constants.develop_id);
        // Whole seconds since the epoch; for example 12,345 ms becomes "12".
        map.put("time", Long.toString(System.currentTimeMillis() / 1000));
        map.put("serial_no", SerialNo);
        // The signature is computed before "sign" is added, so it covers only the other
        // parameters.
        String sign = SignUtils.getSign(Constants.develop_key, map);
        map.put("sign", sign);
        // The link string is built after "sign" is added, so the query carries the action, develop
        // id, time, serial and signature together.
        String param = SignUtils.createLinkString(map);
        String urlStr = url + "?" + param;
        http.send(HttpRequest.HttpMethod.GET,
                urlStr,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                listener.onFinish(0, "releaseConnector", null);
                            } else {
                                listener.onFinish(1, "releaseConnector", null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that cannot be parsed is reported as failure, so the listener
                            // is still called.
                            listener.onFinish(1, "releaseConnector", null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        listener.onFinish(1, "releaseConnector", null);
                    }
                });
    }


    /**
     * 激活接口
     *
     * @param SerialNo     盒子序列号
     * @param Password     密码
     * @param mCarBindInfo 车辆信息
     */
    public void activateConnector(String SerialNo, String Password, final CarCord mCarBindInfo, final OnRequestFinishListener listener) {
        // Saves the vehicle's configuration for the connector given by serial number and password,
        // using the fields of the CarCord.
        String url = "http://open.api.dbscar.com/";
        Map<String, String> map = new HashMap<>();
        map.put("action", "forjth.save_car_config");
        map.put("car_carcase_num", mCarBindInfo.getCar_brand_vin());//车辆vin码
        map.put("mine_car_plate_num", mCarBindInfo.getMine_car_plate_num());//车牌号码
        // Picks the more specific id when one is present: a sub-type id "12" is sent as code_id,
        // while an empty sub-type id sends the series id instead.
        if (!StringUtils.isEmpty(mCarBindInfo.getCar_sub_type_id())) {
            map.put("code_id", mCarBindInfo.getCar_sub_type_id());//车型子型号，为空时使用车型id
        } else {
            map.put("code_id", mCarBindInfo.getCar_series_id());//车型id
        }
        map.put("car_type_id", mCarBindInfo.getCar_type_id());
        map.put("car_producing_year", mCarBindInfo.getCar_producing_year());//车辆出产年份
        map.put("car_displacement", mCarBindInfo.getCar_displacement());
        map.put("car_gearbox_type", mCarBindInfo.getCar_gearbox_type());
        map.put("serial_no", SerialNo);
        map.put("password", Password);
        map.put("display_lan", "cn");
        // Here getSign returns the query text, which is used directly after "?" with no separate
        // link-string step.
        String sign = SignUtils.getSign(map);
        // Spaces are escaped by hand because the text goes into the URL unencoded; for example a
        // value "A B" is sent as "A%20B".
        sign = sign.replaceAll(" ", "%20");
        String urlStr = url + "?" + sign;
        http.send(HttpRequest.HttpMethod.GET,
                urlStr,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject msg = new JSONObject(responseInfo.result);
                            // The code is read straight from the top-level JSON rather than
                            // through JSONMsg.
                            if (msg.getInt("code") == 0) {
                                listener.onFinish(0, "activateConnector", null);
                            } else {
                                // A non-zero server code is passed through unchanged, so listeners
                                // may receive values other than 0 and 1 for this request.
                                listener.onFinish(msg.getInt("code"), "activateConnector", null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        GoloLog.e(s);
                        // Transport failures use code 1, which callers cannot tell apart from a
                        // server that itself returned code 1.
                        listener.onFinish(1, "activateConnector", null);
                    }
                });
    }


    /**
     * Requests the models of the given car series through CarNetService, and on success passes the
     * list of CarSeriesBean to the listener.
     */
    public void getVehicleModels(final Activity context, final String carSeriesId, final OnRequestFinishListener listener) {
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        CarSeriesListRequest carSeriesListRequest = new CarSeriesListRequest();
        HashMap<String, String> map = new HashMap<>();
        map.put("carSeriesId", carSeriesId);
        carSeriesListRequest.setRequestMap(map);
        cns.getCarSeriesList(carSeriesListRequest, new UICallbackListener<Data<CarSeriesListBean>>(context) {
            @Override
            public void handleSuccess(Data<CarSeriesListBean> carSeriesBeanData) {
                // A null response or any code other than "0" only shows a toast; the listener gets
                // no callback on this branch.
                if (carSeriesBeanData == null || !carSeriesBeanData.getCode().equals("0")) {
                    ToastUtil.showToast(context, "获取失败");
                } else {
                    // The list sits two levels down: Data wraps a CarSeriesListBean, which in turn
                    // holds the series list.
                    List<CarSeriesBean> data = carSeriesBeanData.getData().getData();
                    listener.onFinish(0, "getVehicleModels", data);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // Service errors are logged by their note and reported to the listener with code
                // 1.
                GoloLog.e(errorCode.getNote());
                listener.onFinish(1, "getVehicleModels", null);
            }
        });

    }

    /**
     * Requests the list of car brands; the request needs no parameters.
     */
    public void getVehicleBrand(final Activity context, final OnRequestFinishListener listener) {
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        CarBrandListRequest carSeriesListRequest = new CarBrandListRequest();
        cns.getCarBrandList(carSeriesListRequest, new UICallbackListener<Data<List<CarBrandBean>>>(context) {
            @Override
            public void handleSuccess(Data<List<CarBrandBean>> carSeriesBeanData) {
                // As with models, failure here is shown as a toast and does not reach the
                // listener.
                if (carSeriesBeanData == null || !carSeriesBeanData.getCode().equals("0")) {
                    ToastUtil.showToast(context, "获取失败");
                } else {
                    // Brands come as a list held directly in Data, unlike models, which are
                    // wrapped one level deeper.
                    List<CarBrandBean> data = carSeriesBeanData.getData();
                    listener.onFinish(0, "getVehicleBrand", data);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                GoloLog.e(errorCode.getNote());
                // Only the service-error path reports brand failure to the listener.
                listener.onFinish(1, "getVehicleBrand", null);
            }
        });
    }


    //获取配置参数并保存
    public void getConfigParams(final String SerialNo, final OnRequestFinishListener listener) {
        // Fetches the connector's configuration by serial number, stores it in preferences and
        // returns it as a ConfigBean.
        String url = "http://open.api.dbscar.com/";
        Map<String, String> map = new HashMap<>();
        map.put("action", "data_develop.get_car_eobd");
        map.put("app_id", Constants.app_id);
        map.put("develop_id", Constants.develop_id);
        map.put("serial_no", SerialNo);
        map.put("time", Long.toString(System.currentTimeMillis() / 1000));
        // Signed with the developer key before "sign" is added, following the same order as the
        // other hand-built requests.
        String sign = SignUtils.getSign(Constants.develop_key, map);
        map.put("sign", sign);
        String param = SignUtils.createLinkString(map);
        String urlStr = url + "?" + param;
        http.send(HttpRequest.HttpMethod.GET,
                urlStr,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                final JSONObject jsonObject = jsonMsg.getJsonObject();
                                // As in login, the listener must also be a Context for the
                                // preferences to be written.
                                SharePreferenceUtils instance = new SharePreferenceUtils((Context) listener);
                                // Each field starts as an empty string, so a key missing from the
                                // payload is stored as "" and never as null.
                                String configId = "";
                                String obd_config = "";
                                String user_id = "";
                                String car_sign = "";
                                String obd_sign = "";
                                if (jsonObject.has("configId")) {
                                    configId = jsonObject.getString("configId");
                                }
                                if (jsonObject.has("obd_config")) {
                                    obd_config = jsonObject.getString("obd_config");
                                }
                                if (jsonObject.has("user_id")) {
                                    user_id = jsonObject.getString("user_id");
                                }
                                if (jsonObject.has("sign")) {
                                    car_sign = jsonObject.getString("sign");
                                }
                                if (jsonObject.has("obd_sign")) {
                                    obd_sign = jsonObject.getString("obd_sign");
                                }
                                // optInt and optString fall back to 0 and "" when these keys are
                                // absent, matching the defaults of the fields above.
                                int is_match = jsonObject.optInt("is_match");
                                String auto_code = jsonObject.optString("auto_code");
                                // Values are saved before the listener is called, so a listener
                                // that reads preferences in onFinish already sees them.
                                instance.saveConnectorActivateInfo(configId, obd_config,
                                        user_id, car_sign, obd_sign, auto_code, is_match);
                                ConfigBean configBean = new ConfigBean(configId, obd_config, user_id, car_sign, obd_sign, auto_code, is_match);
                                listener.onFinish(0, "getConfigParams", configBean);
                            } else {
                                // The envelope code is passed through, so callers can react to
                                // specific server codes.
                                listener.onFinish(jsonMsg.getCode(), "getConfigParams", null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure, for example a payload lacking an expected shape, is
                            // reported as code 1.
                            listener.onFinish(1, "getConfigParams", null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        GoloLog.e(s);
                        listener.onFinish(1, "getConfigParams", null);
                    }
                });

    }

    /**
     * 获取配置文件中的config params
     */
    public void getConfigParams(final Activity context, final String SerialNo, final String displayLan, final OnRequestFinishListener listener, ProgressDialog proDialog) {
        // A dialog passed in by the caller is closed first, so that only the new progress dialog
        // stays on screen.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }

        // This dialog is dismissed in both the success and the error callbacks, so it does not
        // stay open once the request ends.
        final ProgressDialog finalProDialog = new ProgressDialog(context);
        finalProDialog.setMessage("文件配置中，请稍后...");
        finalProDialog.show();
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        ConfigParamsRequest configParamsRequest = new ConfigParamsRequest();
        HashMap<String, String> map = new HashMap<>();
        map.put("serialNo", SerialNo);
        map.put("displayLan", displayLan);
        configParamsRequest.setRequestMap(map);
        cns.getConfigParams(configParamsRequest, new UICallbackListener<Data<ConfigParamsBean>>(context) {
            @Override
            public void handleSuccess(Data<ConfigParamsBean> configParamsBeanData) {
                // The dialog is dismissed before the listener runs, so a listener that opens its
                // own dialog does not end up with two.
                if (finalProDialog.isShowing()) {
                    finalProDialog.dismiss();
                }
                // A non-"0" code is parsed and passed on, so a code "5" reaches the listener as 5.
                if (configParamsBeanData == null || !configParamsBeanData.getCode().equals("0")) {
                    listener.onFinish(Integer.parseInt(configParamsBeanData.getCode()), "getConfigParams", null);
                } else {
                    //成功
                    SharePreferenceUtils instance = new SharePreferenceUtils((Context) listener);
                    // These getters map one to one onto the keys read in the other
                    // getConfigParams, so both paths store the same set of values.
                    String configId = configParamsBeanData.getData().getConfigId();
                    String obd_config = configParamsBeanData.getData().getObd_config();
                    String user_id = configParamsBeanData.getData().getUser_id();
                    String car_sign = configParamsBeanData.getData().getSign();
                    String obd_sign = configParamsBeanData.getData().getObd_sign();
                    String auto_code = configParamsBeanData.getData().getAuto_code();
                    int is_match = configParamsBeanData.getData().getIs_match();
                    // Stores through the same SharePreferenceUtils method as the hand-built
                    // overload, so either path leaves preferences in the same state.
                    instance.saveConnectorActivateInfo(configId, obd_config,
                            user_id, car_sign, obd_sign, auto_code, is_match);

                    ConfigBean configBean = new ConfigBean(configId, obd_config, user_id, car_sign, obd_sign, auto_code, is_match);
                    listener.onFinish(0, "getConfigParams", configBean);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                GoloLog.e(errorCode.getNote());
                // Dismissing here as well as on success covers every path through which the
                // callback can end.
                if (finalProDialog != null && finalProDialog.isShowing()) {
                    finalProDialog.dismiss();
                }
                listener.onFinish(1, "getConfigParams", null);
            }
        });
    }


    /**
     * 查询车辆信息
     */
    public void getCarInfo(final String SerialNo, final OnRequestFinishListener listener) {
        // Queries the vehicle information for a serial number, using the same signed parameter
        // layout as getConfigParams.
        String url = "http://open.api.dbscar.com/";
        Map<String, String> map = new HashMap<>();
        map.put("action", "data_develop.get_mine_car_info");
        map.put("app_id", Constants.app_id);
        map.put("develop_id", Constants.develop_id);
        map.put("serial_no", SerialNo);
        map.put("time", Long.toString(System.currentTimeMillis() / 1000));
        String sign = SignUtils.getSign(Constants.develop_key, map);
        map.put("sign", sign);
        String param = SignUtils.createLinkString(map);
        String urlStr = url + "?" + param;
        http.send(HttpRequest.HttpMethod.GET,
                urlStr,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        GoloLog.i("responseInfo查询车辆信息==" + responseInfo.result);
                        // The raw body is passed on without being parsed, so code 0 means only
                        // that the HTTP call succeeded, and the listener must check the server's
                        // answer itself.
                        listener.onFinish(0, "getCarInfo", responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        GoloLog.e(s);
                        listener.onFinish(1, "getCarInfo", null);
                    }
                });
    }


    /**
     * 下载ini配置文件
     */
    public void downloadSysIni(final String SerialNo, String car_type, final String auto_code, final OnRequestFinishListener listener) {
        // Downloads the ini configuration text for a connector and returns it as a String through
        // the listener.
        String url = "http://open.api.dbscar.com/";
        Map<String, String> map = new HashMap<>();
        map.put("action", "data_develop.get_config_info");
        map.put("app_id", Constants.app_id);
        map.put("develop_id", Constants.develop_id);
        map.put("display_lan", "cn");
        // car_type is sent only when non-empty, so an empty value leaves it out of both the
        // signature and the query.
        if (!StringUtils.isEmpty(car_type))
            map.put("car_type", car_type);
        map.put("serial_no", SerialNo);
        map.put("auto_code", auto_code);
        map.put("time", Long.toString(System.currentTimeMillis() / 1000));
        // The time is added before signing, so the signature covers it; the server can therefore
        // check how recent the request is against the key.
        String sign = SignUtils.getSign(Constants.develop_key, map);
        map.put("sign", sign);
        String param = SignUtils.createLinkString(map);
        String urlStr = url + "?" + param;
        http.send(HttpRequest.HttpMethod.GET, urlStr, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONMsg jsonMsg = new JSONMsg();
                try {
                    jsonMsg.decode(new JSONObject(responseInfo.result));
                    if (jsonMsg.getCode() == 0) {
                        final JSONObject jsonObject = jsonMsg.getJsonObject();
                        // Two codes must both be 0: first the envelope code, then a second "code"
                        // inside the payload, and only then is iniFileContent read.
                        if (jsonObject.getInt("code") == 0) {
                            String result = jsonObject.getString("iniFileContent");
                            listener.onFinish(0, "downloadSysIni", result);
                        } else {
                            listener.onFinish(1, "downloadSysIni", null);
                        }
                    } else {
                        listener.onFinish(1, "downloadSysIni", null);
                    }
                } catch (JSONException e) {
                    // On a parse error the exception is only printed, and this branch makes no
                    // listener call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                GoloLog.e(s);
                listener.onFinish(1, "downloadSysIni", null);
            }
        });
    }


    /**
     * Service-based version of the ini download; isMatch is sent as text, so 1 becomes "1".
     */
    public void downloadSysIni(final Activity context, String serialNo, String bundleId, String autoCode, int isMatch, final OnRequestFinishListener listener) {
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        SysIniParamsRequest sysIniParamsRequest = new SysIniParamsRequest();
        HashMap<String, String> map = new HashMap<>();
        map.put("serialNo", serialNo);
        // The bundle id travels under the key "carType", which fills the role that car_type has in
        // the hand-built overload.
        map.put("carType", bundleId);
        map.put("autoCode", autoCode);
        map.put("isMatch", isMatch + "");
        sysIniParamsRequest.setRequestMap(map);
        cns.getSysIniParams(sysIniParamsRequest, new UICallbackListener<Data<SysIniParamsBean>>(context) {
            @Override
            public void handleSuccess(Data<SysIniParamsBean> sysIniParamsBeanData) {
                // Like the hand-built overload, this checks two codes: the Data code as a string,
                // then the int code inside SysIniParamsBean.
                if (sysIniParamsBeanData == null || !sysIniParamsBeanData.getCode().equals("0")) {
                    listener.onFinish(1, "downloadSysIni", null);
                } else {
                    String iniFileContent = sysIniParamsBeanData.getData().getIniFileContent();
                    int code = sysIniParamsBeanData.getData().getCode();
                    if (code == 0) {//成功获取文件
                        listener.onFinish(0, "downloadSysIni", iniFileContent);
                    } else {
                        listener.onFinish(1, "downloadSysIni", null);
                    }
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                GoloLog.e(errorCode.getNote());
                // Service errors are logged and reported as code 1, the same code used when either
                // of the two codes is not 0.
                listener.onFinish(1, "downloadSysIni", null);
            }
        });
    }


    /**
     * 请求结果对外接口
     */
    public interface OnRequestFinishListener {
        /**
         * code is 0 on success and non-zero otherwise; type names the finished request; extras
         * carries the payload, such as a list, a ConfigBean or a String, or null.
         */
        void onFinish(int code, String type, Object extras);
    }
}
