/*
 * Exposes one asynchronous call per car-network endpoint, and every call follows the same pattern.
 * A Gson TypeToken subclass records the full generic response type. That token is handed to the
 * inherited excute method together with the caller's request object, a per-call
 * HttpCallbackListener and the caller's UICallbackListener. The class keeps no fields of its own,
 * so nothing here ties one call to another or forces an order between them. Each token's type
 * argument matches the UICallbackListener's type argument. Most responses are wrapped in Data;
 * three are typed as bare beans.
 */
package com.car.cjj.android.service;

import android.content.Context;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.carnet.account.ActiveOBDRequest;
import com.car.cjj.android.transport.http.model.request.carnet.account.CarBrandListRequest;
import com.car.cjj.android.transport.http.model.request.carnet.account.CarSeriesListRequest;
import com.car.cjj.android.transport.http.model.request.carnet.base.BindRequest;
import com.car.cjj.android.transport.http.model.request.carnet.base.CertificateRequest;
import com.car.cjj.android.transport.http.model.request.carnet.base.VerifyRequest;
import com.car.cjj.android.transport.http.model.request.carnet.check.DetectCarRequest;
import com.car.cjj.android.transport.http.model.request.carnet.check.PostReportToCxzhRequest;
import com.car.cjj.android.transport.http.model.request.carnet.check.QueryIsBindingRequest;
import com.car.cjj.android.transport.http.model.request.carnet.hi_card.AddUserCarRequest;
import com.car.cjj.android.transport.http.model.request.carnet.hi_card.CheckUserCarStatusRequest;
import com.car.cjj.android.transport.http.model.request.carnet.hi_card.OpenHiCardRequest;
import com.car.cjj.android.transport.http.model.request.carnet.hi_card.QuickRegAndLogRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.ConfigParamsRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.DownloadFilesRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.GetDetectReportLatestRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.GetDetectScoreRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.QueryLastGpsInfoRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.SysIniParamsRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.UploadReportToYZRequest;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.DrivingStatisticsDetailRequest;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.DrivingStatisticsHeaderRequest;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.DrivingStatisticsRefreshRequest;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.DrivingStatisticsRequest;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.MyDrivingStatRequest;
import com.car.cjj.android.transport.http.model.request.carnet.track.MyDrivingTrackRequest;
import com.car.cjj.android.transport.http.model.request.carnet.track.TrackHistoryRequest;
import com.car.cjj.android.transport.http.model.request.carnet.track.TrackLastRequest;
import com.car.cjj.android.transport.http.model.response.base.BaseBean;
import com.car.cjj.android.transport.http.model.response.carnet.bind.CarBrandBean;
import com.car.cjj.android.transport.http.model.response.carnet.bind.CarSeriesListBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.CarDetectionBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.CxzhGetReportResponse;
import com.car.cjj.android.transport.http.model.response.carnet.check.DetectReportBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.LatestDetectReportBean;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.BindBean;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.CertificateBean;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.CheckCarStatusBean;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.VerifyBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.ConfigParamsBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.DetectScoreRespBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.DownloadFileBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.QueryIsBindBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.QueryLastGpsInfoBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.SysIniParamsBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.DayStatisticsListBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.DrivingStatisticsDetailBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.MyDrivingStatBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.TotalStatisticsBean;
import com.car.cjj.android.transport.http.model.response.carnet.track.CarTrackBean;
import com.car.cjj.android.transport.http.model.response.carnet.track.TrackHistoryListBean;
import com.car.cjj.android.transport.http.model.response.carnet.track.TrackLastDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Only the constructor and the request methods are defined here; sending and dispatching go
 * through the inherited excute, which is not defined in this class.
 */
public class CarNetService extends HttpCommonService {
    /**
     * The Context goes straight to HttpCommonService, and this class stores nothing itself.
     */
    public CarNetService(Context context) {
        super(context);
    }

    /**
     * Sends a VerifyRequest and types the reply as Data<VerifyBean>, the same type
     * callBackListener is declared with, so the caller receives exactly the parsed shape.
     */
    public void getVerifyCode(VerifyRequest request, UICallbackListener<Data<VerifyBean>> callBackListener) {
        // The empty-bodied anonymous subclass is what lets Gson see Data<VerifyBean> at runtime; a
        // plain Class would lose the VerifyBean argument to erasure, and every method below builds
        // its token the same way.
        TypeToken<Data<VerifyBean>> typeToken = new TypeToken<Data<VerifyBean>>() {
        };
        // excute takes the request, the token, a per-call HttpCallbackListener and the caller's
        // listener in that order, and every method in this class passes them in that same order.
        excute(request, typeToken, new HttpCallbackListener<Data<VerifyBean>>() {
            @Override
            public void onSuccess(Data<VerifyBean> verifyData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Uses the same request class and the same Data<MyDrivingStatBean> reply type as
     * getMyDrivingStat, so a change to that bean's response shape affects both methods.
     */
    public void isNeedToBindOBD(MyDrivingStatRequest request, UICallbackListener<Data<MyDrivingStatBean>> callBackListener) {
        TypeToken<Data<MyDrivingStatBean>> typeToken = new TypeToken<Data<MyDrivingStatBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<MyDrivingStatBean>>() {
            @Override
            public void onSuccess(Data<MyDrivingStatBean> myDrivingStatBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Sends a BindRequest and parses Data<BindBean>; addUserCar also declares BindBean as its
     * reply, so fields added to that bean are read for both calls.
     */
    public void bindingOBD(BindRequest request, UICallbackListener<Data<BindBean>> callBackListener) {
        TypeToken<Data<BindBean>> typeToken = new TypeToken<Data<BindBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<BindBean>>() {
            @Override
            public void onSuccess(Data<BindBean> bindBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * The reply type Data<CertificateBean> is shared with quickRegAndLog, even though the two send
     * different request classes.
     */
    public void certificateByPhone(CertificateRequest request, UICallbackListener<Data<CertificateBean>> callBackListener) {
        TypeToken<Data<CertificateBean>> typeToken = new TypeToken<Data<CertificateBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<CertificateBean>>() {
            @Override
            public void onSuccess(Data<CertificateBean> data) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Parses Data<MyDrivingStatBean>, matching isNeedToBindOBD, which sends the same
     * MyDrivingStatRequest type.
     */
    public void getMyDrivingStat(MyDrivingStatRequest request, UICallbackListener<Data<MyDrivingStatBean>> callBackListener) {
        TypeToken<Data<MyDrivingStatBean>> typeToken = new TypeToken<Data<MyDrivingStatBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<MyDrivingStatBean>>() {
            @Override
            public void onSuccess(Data<MyDrivingStatBean> myDrivingStatBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * The token spells out List<CarTrackBean> inside Data because Gson, given no element type,
     * builds generic maps. The caller's cast to CarTrackBean would then fail on the first element
     * it reads.
     */
    public void getObdLatestTrack(MyDrivingTrackRequest request, UICallbackListener<Data<List<CarTrackBean>>> callBackListener) {
        TypeToken<Data<List<CarTrackBean>>> typeToken = new TypeToken<Data<List<CarTrackBean>>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<List<CarTrackBean>>>() {
            @Override
            public void onSuccess(Data<List<CarTrackBean>> myDrivingTrackBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * The history reply is typed as one TrackHistoryListBean object inside Data, not as a JSON
     * array like getObdLatestTrack, so the token and the listener type must change together if
     * that shape changes.
     */
    public void getTrackHistory(TrackHistoryRequest request, UICallbackListener<Data<TrackHistoryListBean>> callBackListener) {
        TypeToken<Data<TrackHistoryListBean>> typeToken = new TypeToken<Data<TrackHistoryListBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<TrackHistoryListBean>>() {
            @Override
            public void onSuccess(Data<TrackHistoryListBean> listData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Parses a single TrackLastDetailBean inside Data; the caller's listener must be declared with
     * the same type.
     */
    public void getTrackLastInfo(TrackLastRequest request, UICallbackListener<Data<TrackLastDetailBean>> callBackListener) {
        TypeToken<Data<TrackLastDetailBean>> typeToken = new TypeToken<Data<TrackLastDetailBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<TrackLastDetailBean>>() {
            @Override
            public void onSuccess(Data<TrackLastDetailBean> listData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }


    /**
     * Sends a DetectCarRequest and parses Data<CarDetectionBean>. Only the local names (token,
     * callbackListener) differ from the neighbouring methods; the flow is the same.
     */
    public void getCheckInfo(DetectCarRequest request, UICallbackListener<Data<CarDetectionBean>> callbackListener) {
        TypeToken<Data<CarDetectionBean>> token = new TypeToken<Data<CarDetectionBean>>() {
        };
        excute(request, token, new HttpCallbackListener<Data<CarDetectionBean>>() {
            @Override
            public void onSuccess(Data<CarDetectionBean> listData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callbackListener);
    }

    /**
     * Sends a QuickRegAndLogRequest but expects the same Data<CertificateBean> reply as
     * certificateByPhone, so both screens can read the result through one bean type.
     */
    public void quickRegAndLog(QuickRegAndLogRequest request, UICallbackListener<Data<CertificateBean>> callBackListener) {
        TypeToken<Data<CertificateBean>> typeToken = new TypeToken<Data<CertificateBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<CertificateBean>>() {
            @Override
            public void onSuccess(Data<CertificateBean> data) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Sends an AddUserCarRequest and reuses Data<BindBean> as its reply type, matching bindingOBD.
     */
    public void addUserCar(AddUserCarRequest request, UICallbackListener<Data<BindBean>> callBackListener) {
        TypeToken<Data<BindBean>> typeToken = new TypeToken<Data<BindBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<BindBean>>() {
            @Override
            public void onSuccess(Data<BindBean> data) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }


    /**
     * Parses the status reply as Data<CheckCarStatusBean>; the UI listener must be declared with
     * that same generic type.
     */
    public void checkUserCarStatus(CheckUserCarStatusRequest request, UICallbackListener<Data<CheckCarStatusBean>> callBackListener) {
        TypeToken<Data<CheckCarStatusBean>> typeToken = new TypeToken<Data<CheckCarStatusBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<CheckCarStatusBean>>() {
            @Override
            public void onSuccess(Data<CheckCarStatusBean> data) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Sends an OpenHiCardRequest and types the reply only as Data<BaseBean>, so no fields are read
     * beyond those BaseBean declares; activeOBD uses the same reply type.
     */
    public void registerHiCard(OpenHiCardRequest request, UICallbackListener<Data<BaseBean>> callBackListener) {
        TypeToken<Data<BaseBean>> typeToken = new TypeToken<Data<BaseBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<BaseBean>>() {
            @Override
            public void onSuccess(Data<BaseBean> openHiCardResponseData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * As with the track list, the element type CarBrandBean is named inside the token so that each
     * list entry is built as a CarBrandBean rather than a generic map.
     */
    public void getCarBrandList(CarBrandListRequest request, UICallbackListener<Data<List<CarBrandBean>>> callBackListener) {
        TypeToken<Data<List<CarBrandBean>>> typeToken = new TypeToken<Data<List<CarBrandBean>>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<List<CarBrandBean>>>() {
            @Override
            public void onSuccess(Data<List<CarBrandBean>> carBrandBeanListData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Unlike the brand list, the series reply is typed as a single CarSeriesListBean inside Data,
     * not as a top-level List.
     */
    public void getCarSeriesList(CarSeriesListRequest request, UICallbackListener<Data<CarSeriesListBean>> callBackListener) {
        TypeToken<Data<CarSeriesListBean>> typeToken = new TypeToken<Data<CarSeriesListBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<CarSeriesListBean>>() {
            @Override
            public void onSuccess(Data<CarSeriesListBean> carSeriesBeanListData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Sends an UploadReportToYZRequest, whatever the method name suggests, and parses the answer
     * as Data<DetectReportBean>.
     */
    public void getCarDetectReport(UploadReportToYZRequest request, UICallbackListener<Data<DetectReportBean>> callBackListener) {
        TypeToken<Data<DetectReportBean>> typeToken = new TypeToken<Data<DetectReportBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<DetectReportBean>>() {

            @Override
            public void onSuccess(Data<DetectReportBean> detectReportBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }


    /**
     * Sends an ActiveOBDRequest and, like registerHiCard, reads only a Data<BaseBean> reply.
     */
    public void activeOBD(ActiveOBDRequest request, UICallbackListener<Data<BaseBean>> callBackListener) {
        TypeToken<Data<BaseBean>> typeToken = new TypeToken<Data<BaseBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<BaseBean>>() {

            @Override
            public void onSuccess(Data<BaseBean> baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Parses Data<ConfigParamsBean>; the token and listener types must be kept equal if the bean
     * is replaced.
     */
    public void getConfigParams(ConfigParamsRequest request, UICallbackListener<Data<ConfigParamsBean>> callBackListener) {
        TypeToken<Data<ConfigParamsBean>> typeToken = new TypeToken<Data<ConfigParamsBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<ConfigParamsBean>>() {

            @Override
            public void onSuccess(Data<ConfigParamsBean> baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Sends a SysIniParamsRequest and parses Data<SysIniParamsBean>, in the same way as
     * getConfigParams but with its own request and bean classes.
     */
    public void getSysIniParams(SysIniParamsRequest request, UICallbackListener<Data<SysIniParamsBean>> callBackListener) {
        TypeToken<Data<SysIniParamsBean>> typeToken = new TypeToken<Data<SysIniParamsBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<SysIniParamsBean>>() {

            @Override
            public void onSuccess(Data<SysIniParamsBean> baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * The reply is typed as one DownloadFileBean inside Data, not as a list of files, so the token
     * would need a List argument if the payload were an array.
     */
    public void getDownloadFiles(DownloadFilesRequest request, UICallbackListener<Data<DownloadFileBean>> callBackListener) {
        TypeToken<Data<DownloadFileBean>> typeToken = new TypeToken<Data<DownloadFileBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<DownloadFileBean>>() {

            @Override
            public void onSuccess(Data<DownloadFileBean> baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    // 获取行车统计头部
    public void getDrivingStatisticsHeader(DrivingStatisticsHeaderRequest request, UICallbackListener<Data<TotalStatisticsBean>> callBackListener) {
        // Types the header reply as Data<TotalStatisticsBean>, a different bean from the day list
        // fetched by the next two methods.
        TypeToken<Data<TotalStatisticsBean>> typeToken = new TypeToken<Data<TotalStatisticsBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<TotalStatisticsBean>>() {

            @Override
            public void onSuccess(Data<TotalStatisticsBean> baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    // 获取行车统计列表
    public void getDrivingStatisticsList(DrivingStatisticsRequest request, UICallbackListener<Data<DayStatisticsListBean>> callBackListener) {
        // The list and refresh methods both parse into Data<DayStatisticsListBean>, so a caller
        // can handle either result with one type; only the request class differs.
        TypeToken<Data<DayStatisticsListBean>> typeToken = new TypeToken<Data<DayStatisticsListBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<DayStatisticsListBean>>() {

            @Override
            public void onSuccess(Data<DayStatisticsListBean> baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    // 获取刷新行车统计列表
    public void getDrivingStatisticsRefreshList(DrivingStatisticsRefreshRequest request, UICallbackListener<Data<DayStatisticsListBean>> callBackListener) {
        // Same reply type as getDrivingStatisticsList, but the request is a
        // DrivingStatisticsRefreshRequest.
        TypeToken<Data<DayStatisticsListBean>> typeToken = new TypeToken<Data<DayStatisticsListBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<DayStatisticsListBean>>() {

            @Override
            public void onSuccess(Data<DayStatisticsListBean> baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    // 查询obd端是否绑定成功
    public void getSN(QueryIsBindingRequest request, UICallbackListener<QueryIsBindBean> callBackListener) {
        // The token is the bare QueryIsBindBean, with no Data wrapper, and the listener is
        // declared with the same bare type. Switching to Data<...> means changing both the token
        // and every caller's listener.
        TypeToken<QueryIsBindBean> typeToken = new TypeToken<QueryIsBindBean>() {
        };
        excute(request, typeToken, new HttpCallbackListener<QueryIsBindBean>() {

            @Override
            public void onSuccess(QueryIsBindBean baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    // 行驶统计详情
    public void getDrivingStaticsDetail(DrivingStatisticsDetailRequest request, UICallbackListener<Data<DrivingStatisticsDetailBean>> callBackListener) {
        // Parses Data<DrivingStatisticsDetailBean> for a DrivingStatisticsDetailRequest; the
        // detail bean is separate from the header and day-list beans above.
        TypeToken<Data<DrivingStatisticsDetailBean>> typeToken = new TypeToken<Data<DrivingStatisticsDetailBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<DrivingStatisticsDetailBean>>() {

            @Override
            public void onSuccess(Data<DrivingStatisticsDetailBean> baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, callBackListener);
    }

    /**
     * Description:  获取车辆检测评分
     */
    public void getCarDetectScore(GetDetectScoreRequest request, UICallbackListener<DetectScoreRespBean> uiCallbackListener) {
        // Like getSN, the token is a bare DetectScoreRespBean rather than Data<...>, and the
        // listener parameter is named uiCallbackListener but is used in the same way.
        TypeToken<DetectScoreRespBean> typeToken = new TypeToken<DetectScoreRespBean>() {
        };
        excute(request, typeToken, new HttpCallbackListener<DetectScoreRespBean>() {

            @Override
            public void onSuccess(DetectScoreRespBean baseBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, uiCallbackListener);
    }

    /**
     * Description:  获取最新检测报告
     */
    public void getCarDetectLatest(GetDetectReportLatestRequest request, UICallbackListener<Data<LatestDetectReportBean>> uiCallbackListener) {
        // Parses Data<LatestDetectReportBean>, a different bean from DetectReportBean, which
        // getCarDetectReport uses.
        TypeToken<Data<LatestDetectReportBean>> typeToken = new TypeToken<Data<LatestDetectReportBean>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<LatestDetectReportBean>>() {

            @Override
            public void onSuccess(Data<LatestDetectReportBean> latestDetectReportBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, uiCallbackListener);
    }

    // 获取obd绑定的车辆最新的gps信息
    public void queryLastObdGpsInfo(QueryLastGpsInfoRequest request, UICallbackListener<Data<List<QueryLastGpsInfoBean>>> uiCallbackListener) {
        // The element type QueryLastGpsInfoBean is named inside Data<List<...>> so each GPS entry
        // is built as that bean; an empty list is passed on as-is by this method.
        TypeToken<Data<List<QueryLastGpsInfoBean>>> typeToken = new TypeToken<Data<List<QueryLastGpsInfoBean>>>() {
        };
        excute(request, typeToken, new HttpCallbackListener<Data<List<QueryLastGpsInfoBean>>>() {
            @Override
            public void onSuccess(Data<List<QueryLastGpsInfoBean>> queryBean) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, uiCallbackListener);
    }


    /**
     * Description:  第三方接口 上传报告
     */
    public void postReportToCxzh(PostReportToCxzhRequest request, UICallbackListener<CxzhGetReportResponse> uiCallbackListener) {
        // The third bare-typed reply: the token is CxzhGetReportResponse itself, not wrapped in
        // Data, matching the listener's declared type.
        TypeToken<CxzhGetReportResponse> typeToken = new TypeToken<CxzhGetReportResponse>() {
        };
        excute(request, typeToken, new HttpCallbackListener<CxzhGetReportResponse>() {
            @Override
            public void onSuccess(CxzhGetReportResponse bindBeanData) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        }, uiCallbackListener);
    }

}
