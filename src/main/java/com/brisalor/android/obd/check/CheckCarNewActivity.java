/*
 * Runs a vehicle check screen around an OBD box. It shows the latest stored score, rank,
 * fault-system grid and detail list for the box serial number, prepares the inspection library's
 * configuration files on external storage, and runs a new inspection on demand. The intent extras
 * decide sn. Server calls through CarNetService fill the header and lists, while RequestLogic and
 * DownloadLogic report back through onFinish and three Handlers that chain config fetch,
 * dpusys.ini write, archive download and unzip. Pressing the detect area queries the box Wi-Fi
 * and, on command code 4, starts a diagnosis whose callback messages drive mDetectHandler; the
 * finished result is uploaded, reshaped by post2CXZH and posted again, and success reloads score
 * and latest report.
 */
package com.brisalor.android.obd.check;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.JsonUtil;
import com.car.cjj.android.component.util.toasty.Toasty;
import com.car.cjj.android.component.view.CircleBar;
import com.car.cjj.android.component.view.dialog.SweetAlertDialog;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.engine_wrapping.MultipartRequest;
import com.car.cjj.android.transport.http.model.request.carnet.check.FaultCodesBean;
import com.car.cjj.android.transport.http.model.request.carnet.check.PostReportToCxzhRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.GetDetectReportLatestRequest;
import com.car.cjj.android.transport.http.model.request.carnet.obd.GetDetectScoreRequest;
import com.car.cjj.android.transport.http.model.response.carnet.check.CxzhGetReportResponse;
import com.car.cjj.android.transport.http.model.response.carnet.check.DetectReportBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.LatestDetectReportBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.DetectScoreRespBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.QueryIsBindBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.plus.custom.CustomGridLayoutManager;
import com.car.cjj.android.ui.home.plus.custom.CustomLinearLayoutManager;
import com.car.cjj.android.ui.mycar.CarMaintenanceHistoryActivity;
import com.renvenix.golo.inspection.entrance.InspectionManager;
import com.renvenix.golo.inspection.interfaces.DiagCallBack;
import com.renvenix.golo.inspection.interfaces.UnZipFileCallBack;
import com.renvenix.golo.inspection.main.UnZipFileUtils;
import com.renvenix.golo.settings.SettingsCallBack;
import com.renvenix.golo.settings.goloWiFiBean;
import com.renvenix.golo.settings.goloWifiSettings;
import com.brisalor.android.R;
import com.car.cjj.android.ui.carnet.OBDBindActivity;
import com.brisalor.android.obd.adapter.DetectSuperAdapter;
import com.brisalor.android.obd.adapter.SysDetectRecAdapter;
import com.brisalor.android.obd.data.detect.DetectListDatas;
import com.brisalor.android.obd.data.detect.DetectListItem;
import com.brisalor.android.obd.data.detect.DetectReportFromYZBean;
import com.brisalor.android.obd.data.detect.InspectResponse;
import com.brisalor.android.obd.data.detect.ReportToCxzhBean;
import com.brisalor.android.obd.data.detect.SysGridDatas;
import com.brisalor.android.obd.data.detect.SysGridItem;
import com.brisalor.android.obd.yz_golo.inspection.logic.DownloadLogic;
import com.brisalor.android.obd.yz_golo.inspection.logic.RequestLogic;
import com.brisalor.android.obd.yz_golo.inspection.model.ConfigBean;
import com.brisalor.android.obd.yz_golo.inspection.view.GoloProgressDownloadDialog;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 新车检



public class CheckCarNewActivity extends CheJJBaseActivity implements RequestLogic.OnRequestFinishListener , SettingsCallBack {
    /**
     * Request code checked in onRequestPermissionsResult; a granted read-storage result for it
     * resumes inspectionCar.
     */
    private static final int CODE_FOR_WRITE_PERMISSION = 9999;
    /**
     * Binding info from the "equip_info" extra; when non-null its getData() becomes sn in
     * initAboveArea, taking priority over mSerialNo.
     */
    private QueryIsBindBean mQueryTypeBindResponse;
    /**
     * Config returned by getConfigParams, null until onFinish stores it on success.
     * downloadParameters and downloadEOBD only log while it is null, but downloadSysIni reads it
     * unchecked, so that call must follow the success branch.
     */
    private ConfigBean bean;
    /**
     * Both download handlers dispatch on msg.arg1: 0 finished, 1 failed, 2 progress, 3 preparing.
     */
    private Handler mDownloadConfigHandler;
    private Handler mDownloadEOBDHandler;
    private DownloadLogic logic;
    private RequestLogic requestlogic;
    /**
     * Directory of the unzipped config, set by an unzip success callback or read back from the
     * snshare preferences under sn; while it is empty inspectionCar unzips instead of diagnosing.
     */
    private String filePath = "";
    /**
     * EOBD counterpart of filePath, filled only by the tagged unzip when its tag is not 0.
     */
    private String filePath_eobd = "";
    /**
     * Preference file names; each maps a serial number to the directory its archive was unzipped
     * into.
     */
    private String snshare = "snshare";
    private String snshare_eobd = "snshare_eobd";

    /**
     * Box serial number used in every request and every storage path; it stays null when neither
     * equip_info nor deviceId arrives, because initData is then skipped.
     */
    private String sn;
    private String sn_eobd;

    /**
     * Download dialog shown by downloadSysIni and closed by the download and unzip handlers, by
     * onFinish and by onStop.
     */
    private GoloProgressDownloadDialog progressDialog;
    /**
     * Blocking dialog shown while a check runs; showProDialog replaces it and disProDialog hides
     * it.
     */
    private ProgressDialog proDialog = null;
    /**
     * Receives unzip results in arg1: 4 and 5 are config and EOBD success, 6 and 7 the matching
     * failures.
     */
    private Handler mUnZipHandler;
    private goloWifiSettings wifiSettings;
    /**
     * Language code sent with getConfigParams.
     */
    private String displayLan = "ZH";
    /**
     * Car from the "my_car" extra; only its plate number and naming fields are read, for the
     * history and bind screens, and each use is null-checked.
     */
    private CarRegisterBean mCarRegisterBean;
    @BindView(R.id.rvShowDetectResult)
    RecyclerView mSysRecyclerView;
    @BindView(R.id.rvShowDetectDetail)
    RecyclerView mDetailRecyclerView;
    private DetectSuperAdapter mSuperAdapter;
    private SysDetectRecAdapter mCommonAdapter;
    @BindView(R.id.progress)
    CircleBar mDetectProgress;
    @BindView(R.id.tvDetectScore)
    TextView tvDetectScore;
    @BindView(R.id.tvDetectRank)
    TextView tvDetectRank;
    @BindView(R.id.tv_detect_progress_value)
    TextView tv_detect_progress_value;
    @BindView(R.id.aflInstantDetect)
    AutoFrameLayout aflInstantDetect;
    @BindView(R.id.tvCheckCarTime)
    TextView mCheckCarTime;
    @BindView(R.id.alfDataArea)
    AutoFrameLayout alfDataArea;
    @BindView(R.id.tvNoDataArea)
    TextView tvNoDataArea;

    /**
     * Last parsed result of a successful diagnosis, set in message 12 of mDetectHandler.
     */
    private InspectResponse inspectResp;
    /**
     * Serial number from the "deviceId" extra, used when equip_info is absent.
     */
    private String mSerialNo = "";
    /**
     * Code id from the intent, sent to downloadSysIni only when bean.is_match is non-zero.
     */
    private String mCodeId = "";
    @BindView(R.id.allToRecord)
    AutoLinearLayout allToRecord;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. With neither binding info nor a deviceId the
        // layout still binds but initData is skipped, so nothing is requested and sn stays null.
        mQueryTypeBindResponse = (QueryIsBindBean) getIntent().getSerializableExtra("equip_info");
        mCarRegisterBean = (CarRegisterBean) getIntent().getSerializableExtra("my_car");
        mSerialNo = getIntent().getStringExtra("deviceId");
        mCodeId = getIntent().getStringExtra("codeId");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_check_new_layout_activity);
        ButterKnife.bind(this);
        initView();
        if (mQueryTypeBindResponse == null && TextUtils.isEmpty(mSerialNo)) {
        }else{
            initData();
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sets up a three-column grid with scrolling turned off; the adapters that fill it are
     * attached later by the init methods.
     */
    private void initView() {
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this, 3);
        gridLayoutManager.setScrollEnabled(false);
        mSysRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Fetches the rank for sn. Only a reply whose code is "0" updates the rank and chains
     * getLatestDetectReport to fill time, score and lists; any other code changes nothing, and an
     * error puts the placeholder text into both score and rank.
     */
    private void initHeaderReport() {
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        GetDetectScoreRequest gdsr=new GetDetectScoreRequest(sn);
        cns.getCarDetectScore(gdsr,new UICallbackListener<DetectScoreRespBean>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleSuccess(DetectScoreRespBean detectScoreRespBeanData) {
                if (detectScoreRespBeanData!=null && detectScoreRespBeanData.getCode().equals("0")){
                    tvDetectRank.setText(detectScoreRespBeanData.getData() + "");
                    //在这里做UI处理
                    getLatestDetectReport();
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                Logger.e(errorCode.getNote());
                tvDetectScore.setText("暂无");
                tvDetectRank.setText("暂无");
            }
        });

    }

    /**
     * On code "0" it fills the check time, the score and both lists from the stored report; the
     * score is cast to int, so 87.6 shows as 87. Any other code, and any error, falls back to the
     * static default rows, with the detail list keeping whatever time text is already showing.
     */
    private void getLatestDetectReport() {
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        GetDetectReportLatestRequest cdrls=new GetDetectReportLatestRequest(sn);
        cns.getCarDetectLatest(cdrls,new UICallbackListener<Data<LatestDetectReportBean>>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleSuccess(Data<LatestDetectReportBean> latestBean) {
                if (latestBean!=null && latestBean.getCode().equals("0")){
                    List<LatestDetectReportBean.FaultCodesBean> faultCodeListBean = latestBean.getData().getFaultCodes();
                    List<LatestDetectReportBean.DataFlowsBean> dataFlowsListBean = latestBean.getData().getDataFlows();
                    mCheckCarTime.setText(latestBean.getData().getReport().getExaminationTime());
                    tvDetectScore.setText(((int) latestBean.getData().getReport().getScore()) + "");
                    initLatestSysRecyclerView(faultCodeListBean);
                    initLatestDetailRecyclerView(faultCodeListBean,dataFlowsListBean,latestBean.getData().getReport());
                }else{
                    initSysRecyclerView(null);
                    initDetailRecyclerView(null,null,mCheckCarTime.getText().toString());
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                Logger.e(errorCode.getNote());
                initSysRecyclerView(null);
                initDetailRecyclerView(null,null,mCheckCarTime.getText().toString());
            }
        });
    }

    /**
     * Builds the six system cells from the stored fault codes; the list must be non-null, and an
     * empty list gives flag 0 and six clear cells.
     */
    private void initLatestSysRecyclerView(List<LatestDetectReportBean.FaultCodesBean> faultCodeListBean) {
        mCommonAdapter = new SysDetectRecAdapter(faultCodeListBean);
        mCommonAdapter.clear();
        // 各系统类型为位标志，合并后逐位判断该系统是否有故障
        int flag = 0;
        for (int k = 0; k < faultCodeListBean.size(); k++) {
            int systemType = faultCodeListBean.get(k).getSystemType();
            flag=flag | systemType;
        }
        // Only the low 8 bits are kept. As the loop shifts right, faultArr[7] receives bit 0 and
        // faultArr[0] receives bit 7.
        byte faultByte = (byte) (flag & 0xFF);
        byte[] faultArr = new byte[8];
        for (int i = 7; i >= 0; i--) {
            faultArr[i] = (byte) (faultByte&0x01);
            faultByte >>= 1;
        }
        // i+2 walks from faultArr[7] down to faultArr[2], so cells come out in order bit 0 to bit
        // 5, the same 1 to 32 values setSysName assigns. Example: system types 1 and 4 give flag
        // 5, binary 101, so cells 1 and 3 are faulty and the other four are clear.
        for (int i = 5; i >= 0; i--) {
            SysGridItem gridItem = new SysGridItem(faultArr[i+2]==1);
            mCommonAdapter.add(gridItem);
        }
        mSysRecyclerView.setAdapter(mCommonAdapter);
    }

    /**
     * Writes the counts into rows 0 and 2 of the static DetectListDatas table, so these titles
     * persist for later lists that reuse the table. Example: 3 fault codes and 12 data flows put 3
     * and 12 into the two titles. Both lists must be non-null.
     */
    private void initLatestDetailRecyclerView(List<LatestDetectReportBean.FaultCodesBean> faultCodeListBean, List<LatestDetectReportBean.DataFlowsBean> mFaults, LatestDetectReportBean.ReportBean mReportsBean) {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        mDetailRecyclerView.setLayoutManager(linearLayoutManager);
        mSuperAdapter = new DetectSuperAdapter(mFaults, faultCodeListBean, mReportsBean);
        mSuperAdapter.clear();
        DetectListDatas.listDatas[0][0]="故障码（"+faultCodeListBean.size()+"）";
        DetectListDatas.listDatas[2][0]="检测数据（"+mFaults.size()+"）";
        // One list row per row of the static table, each carrying only its title; the adapter gets
        // the data through its constructor.
        for (int i = 0; i < DetectListDatas.listDatas.length; i++) {
            DetectListItem listItem = new DetectListItem(DetectListDatas.listDatas[i][0]);
            mSuperAdapter.add(listItem);
        }
        mDetailRecyclerView.setAdapter(mSuperAdapter);
    }

    /**
     * sn comes from the binding info first, then from deviceId; with neither, the data area is
     * hidden and the no-data text is shown instead.
     */
    private void initAboveArea() {
        //head初始化
        if (mQueryTypeBindResponse != null) {
            sn = mQueryTypeBindResponse.getData();
        } else {
            if (!TextUtils.isEmpty(mSerialNo)) {
                sn = mSerialNo;
            } else {
                //隐藏中间的布局显示未绑定的盒子
                alfDataArea.setVisibility(View.GONE);
                tvNoDataArea.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With faults, it reads exactly the first six entries, so the list must hold at least six; a
     * cell is faulty when that system's sysFaults is non-empty. Null faults falls back to the
     * static grid defaults, where column 1 is parsed as a boolean and anything other than "true",
     * in any case, reads as false.
     */
    private void initSysRecyclerView(List<InspectResponse.FaultsBean> faults) {
        mCommonAdapter = new SysDetectRecAdapter(this,faults);
        mCommonAdapter.clear();
        if (faults!=null){
            for (int i = 0; i < 6; i++) {
                SysGridItem gridItem = new SysGridItem((faults.get(i).getSysFaults() != null && faults.get(i).getSysFaults().size()>0));
                mCommonAdapter.add(gridItem);
            }
        }else{
            for (int i = 0; i < SysGridDatas.gridDatas.length; i++) {
                SysGridItem gridItem = new SysGridItem(Boolean.parseBoolean(SysGridDatas.gridDatas[i][1]));
                mCommonAdapter.add(gridItem);
            }
        }

        mSysRecyclerView.setAdapter(mCommonAdapter);
    }

    /**
     * Shows the detail rows for a fresh inspection, or the static default rows when the
     * inspection, its faults or its datas are missing.
     */
    private void initDetailRecyclerView(InspectResponse inspectResp, DetectReportBean reportResp, String examination_time) {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        mDetailRecyclerView.setLayoutManager(linearLayoutManager);
        mSuperAdapter = new DetectSuperAdapter(this,inspectResp, reportResp,examination_time);
        mSuperAdapter.clear();
        if (inspectResp!=null && inspectResp.getFaults()!=null && inspectResp.getDatas()!=null){
            List<InspectResponse.FaultsBean> mFaults = inspectResp.getFaults();
            // faultNum adds up the sysFaults sizes of all systems; sizes 2, null and 1 give 3. A
            // system whose sysFaults is null counts as 0.
            int faultNum=0;
            for (int i = 0; i < inspectResp.getFaults().size(); i++) {
                if (mFaults.get(i).getSysFaults()!=null && mFaults.get(i).getSysFaults().size()>0){
                    faultNum+=mFaults.get(i).getSysFaults().size();
                }
            }
            DetectListDatas.listDatas[0][0]="故障码（"+faultNum+"）";
            // The data row count comes from getDSize, not from the length of the datas list.
            DetectListDatas.listDatas[2][0]="检测数据（"+inspectResp.getDSize()+"）";
            for (int i = 0; i < DetectListDatas.listDatas.length; i++) {
                DetectListItem listItem = new DetectListItem(DetectListDatas.listDatas[i][0]);
                mSuperAdapter.add(listItem);
            }
        }else{
            for (int i = 0; i < DetectListDatas.listDatas.length; i++) {
                DetectListItem listItem = new DetectListItem(DetectListDatas.listDatas[i][0]);
                mSuperAdapter.add(listItem);
            }
        }
        mDetailRecyclerView.setAdapter(mSuperAdapter);
    }

    /**
     * Order matters. initAboveArea must set sn before any request or path uses it, and initHandler
     * must create the handlers before a download can report back. The config request's result
     * arrives in onFinish with tag "getConfigParams".
     */
    private void initData() {
        initAboveArea();
        initHeaderReport();
        initHandler();
        wifiSettings = new goloWifiSettings(this);
        logic = DownloadLogic.getInstance();
        requestlogic = RequestLogic.getInstance();
        File fileBase = new File(Environment.getExternalStorageDirectory() + "/renvenix");
        File fileSN = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn);
        progressDialog = new GoloProgressDownloadDialog();
        // Deletes the base folder when no folder exists for this sn. File.delete removes only an
        // empty directory, so a base folder that still holds other files stays.
        if (fileBase.exists() && !fileSN.exists()) {
            fileBase.delete();
        }
        requestlogic.getConfigParams(this, sn, displayLan, this, proDialog);
    }

    /**
     * The detect area starts a check. The record link opens the maintenance history, with the
     * plate number attached when the car is known.
     */
    @OnClick(value = {R.id.aflInstantDetect,R.id.allToRecord})
    void click(View view){
        switch (view.getId()) {
            case R.id.aflInstantDetect:
                start();
                break;
            case R.id.allToRecord:
                Intent intent = new Intent(this, CarMaintenanceHistoryActivity.class);
                if (mCarRegisterBean != null) {
                    intent.putExtra("plate_number",mCarRegisterBean.getPlate_number());
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reads a bundled report.json on a worker thread and pushes it through post2CXZH, with no
     * device inspection involved.
     */
    private void getYZReport() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                postTestInspectReport();
            }
        }).start();
    }




    /**
     * Shows the blocking dialog, then queries the box Wi-Fi off the main thread. The outcome
     * arrives through onSuccess or onConnectStatus, and the dialog stays up until one of them or a
     * later step closes it.
     */
    private void start() {
        showProDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                wifiSettings.queryWiFiPassword(sn);
            }
        }).start();
    }

    /**
     * bean must already be set. When is_match is 0 no code id is sent, otherwise mCodeId is. The
     * text result comes back to onFinish with tag "downloadSysIni".
     */
    private void downloadSysIni() {
        progressDialog.showProgressDialog(this, getString(R.string.string_downloading));
        if (bean.is_match == 0) {
            requestlogic.downloadSysIni(this, sn, null, bean.auto_code, bean.is_match, this);
        } else {
            requestlogic.downloadSysIni(this, sn, mCodeId, bean.auto_code, bean.is_match, this);
        }
    }

    /**
     * Hides the download dialog when the screen stops; nothing here cancels the download itself.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.getDialog().dismiss();
        }
    }

    /**
     * Replaces dpusys.ini under the serial's vehicle folder with the fetched text and then starts
     * the config archive download.
     */
    private void saveDpusysIni(String result) {
        String strFile;
        FileWriter fWriter = null;
        File fileBase = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/CR_VII/VEHICLES/EUROFORD/V12.20/");
        if (!fileBase.exists()) {
            fileBase.mkdirs();
        }
        try {
            strFile = fileBase.getAbsolutePath() + "/dpusys.ini";
            File file = new File(strFile);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // 存在文件之后，向打印流中写入文件的内容
            fWriter = new FileWriter(strFile);
            // 将字符串写入到打印流中
            fWriter.write(result);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // downloadParameters runs from the finally block only when the writer opened. A
            // failure while creating the file or opening the writer ends the chain here, while a
            // failed write still continues unless flush or close also throws.
            try {
                if (fWriter != null) {
                    fWriter.flush();
                    fWriter.close();
                    downloadParameters();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the serial's ZIP folder, then requests the config archive; progress and the result
     * are posted to mDownloadConfigHandler.
     */
    private void downloadParameters() {
        if (bean == null) {
            Logger.e("元征--》DEBUG:  初始化Config数据失败");
        } else {
            UnZipFileUtils.deleteFiles(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/ZIP/");
            logic.downloadConfigFile(bean.user_id, bean.obd_config, sn, bean.obd_sign, mDownloadConfigHandler);
        }
    }

    /**
     * Same as downloadParameters but for the EOBD archive, reporting to mDownloadEOBDHandler.
     */
    private void downloadEOBD() {
        if (bean == null) {
            Logger.e("元征--》DEBUG:  初始化EOBD数据失败");
        } else {
            UnZipFileUtils.deleteFiles(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/ZIP/");
            logic.downloadEOBD(bean.user_id, bean.obd_config, sn, bean.obd_sign, mDownloadEOBDHandler);
        }
    }

    /**
     * All three handlers use the default constructor, which binds them to the looper of the
     * calling thread, so initData must run on the main thread before any download starts.
     */
    private void initHandler() {
        mDownloadConfigHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case 0:
                        Logger.e("元征--》DEBUG:  下载成功！！");
                        // A finished config download goes straight to unzipping, which reports to
                        // mUnZipHandler.
                        UnZipFile();
                        break;
                    case 1:
                        // On failure the download dialog closes and the message object is shown as
                        // an error toast.
                        progressDialog.dismissProgressDialog(CheckCarNewActivity.this);
                        Logger.e("元征--》DEBUG:  下载失败！！");
                        Toasty.error(CheckCarNewActivity.this,msg.obj.toString()).show();
                        break;
                    case 2:
                        // The progress percent travels in msg.what, not in arg1.
                        Logger.e("元征--》DEBUG:  下载进程：" + msg.what + "%\n下载时请不要点击其他按钮");
                        break;
                    case 3:
                        Logger.e("元征--》DEBUG:  正准备下载，下载时请不要点击其他按钮");
                        break;
                    default:
                        break;
                }
            }
        };
        mDownloadEOBDHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case 0:
                        Logger.e("元征--》DEBUG:  下载成功！！");
                        String filePath = Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/ZIP/EUROFORD_V12_20_EOBD_CN.ZIP";
                        String targetPath = Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "CN/EOBD/";
                        // Tag 1 makes the unzip store filePath_eobd and report 5 on success or 7
                        // on failure.
                        UnZipFile(filePath, targetPath, 1);
                        break;
                    case 1:
                        Logger.e("元征--》DEBUG:  下载失败！！");
                        break;
                    case 2:
                        Logger.e("元征--》DEBUG:  下载进程：" + msg.what + "%\n下载时请不要点击其他按钮");
                        break;
                    case 3:
                        Logger.e("元征--》DEBUG:  正准备下载，下载时请不要点击其他按钮");
                        break;
                    default:
                        break;
                }
            }
        };
        mUnZipHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every unzip result, success or failure, closes the download dialog before it is
                // handled.
                progressDialog.dismissProgressDialog(CheckCarNewActivity.this);
                switch (msg.arg1) {
                    case 4:
                        Logger.e("元征--》DEBUG:  解压成功");
                        // After the config archive unzips, the dpusys.ini saved earlier is copied
                        // into the unzipped directory, which is the path inspectionCar later hands
                        // to the diagnosis.
                        boolean copy = UnZipFileUtils.copyFile(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/CR_VII/VEHICLES/EUROFORD/V12.20/dpusys.ini", filePath + "/dpusys.ini");
                        if (copy) {
                            Logger.e("元征--》DEBUG:  复制成功");
                        } else {
                            Logger.e("元征--》DEBUG:  复制失败");
                        }
                        break;
                    case 5:
                        Logger.e("元征--》DEBUG:  解压成功");
                        // Same copy for the EOBD directory; a failed copy only logs.
                        boolean copy_eobd = UnZipFileUtils.copyFile(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/CR_VII/VEHICLES/EUROFORD/V12.20/dpusys.ini", filePath_eobd + "/dpusys.ini");
                        if (copy_eobd) {
                            Logger.e("元征--》DEBUG:  copy_eobd 复制成功");
                        } else {
                            Logger.e("元征--》DEBUG:  copy_eobd 复制失败");
                        }
                        break;
                    case 6:
                        Logger.e("元征--》DEBUG:  解压失败");
                        break;
                    case 7:
                        Logger.e("元征--》DEBUG:  EOBD解压失败");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Dispatches RequestLogic results by tag; code 0 is success and 1 is failure for each tag.
     */
    @Override
    public void onFinish(int code, String tag, Object object) {
        if ("getConfigParams".equals(tag)) {
            switch (code) {
                case 0:
                    bean = (ConfigBean) object;
                    Logger.e("元征--》DEBUG: 初始化数据成功！！");
                    // A non-empty unzip directory counts as already prepared and only closes the
                    // dialog. Otherwise the whole storage tree is wiped and the chain restarts
                    // from downloadSysIni, then saveDpusysIni, downloadParameters and the unzip.
                    File unzipDir = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "CN/");
                    if (unzipDir.exists() && unzipDir.listFiles().length != 0) {
                        progressDialog.dismissProgressDialog(this);
                    } else {
                        UnZipFileUtils.deleteFiles(Environment.getExternalStorageDirectory() + "/renvenix/golo3/");
                        downloadSysIni();
                    }
                    break;
                // A config failure closes the download dialog and offers to open the bind screen
                // for this serial.
                case 1:
                    progressDialog.dismissProgressDialog(this);
                    Logger.e("元征--》DEBUG: 初始化数据失败！！");
                    showGoToOBDDialog(sn);
                    break;
                default:
                    break;
            }
        } else if ("downloadSysIni".equals(tag)) {
            switch (code) {
                case 0:
                    Logger.e("元征--》DEBUG: 获取sys.ini数据成功！！");
                    // The reply is the raw dpusys.ini text, written to storage before the archive
                    // download starts.
                    String result = (String) object;
                    saveDpusysIni(result);

                    break;
                case 1:
                    // A failed sys.ini fetch only logs, so no archive download follows.
                    Logger.e("元征--》DEBUG: 获取sys.ini数据失败！！");
                    break;
                default:
                    break;
            }
        } else if ("getCarInfo".equals(tag)) {
            // Shows the returned text in a plain dialog whose close button only dismisses it.
            switch (code) {
                case 0:
                    String result = (String) object;
                    new AlertDialog.Builder(this)
                            .setMessage(result)
                            .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    break;
            }
        }
    }

    /**
     * Command code 4 means the phone is on the expected box's Wi-Fi and diagnosis starts; 43 means
     * the serial numbers differ and closes the check dialog. Other codes are ignored and the
     * dialog stays.
     */
    @Override
    public void onSuccess(goloWiFiBean result) {
        if (result != null) {
            switch (result.getCmdCode()) {
                case 4:
                    Logger.e("元征--》DEBUG: 盒子wifi连接正确");
                    inspectionCar();
                    break;
                case 43:
                    disProDialog();
                    Logger.e("元征--》DEBUG: 传入的序列号和接头序列号不一致");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first permission and its grant are checked; it must be read external storage and
     * granted for inspectionCar to resume, otherwise a hint toast appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CODE_FOR_WRITE_PERMISSION: {
                if (permissions[0].equals("android.permission.READ_EXTERNAL_STORAGE")
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意授权
                    inspectionCar();
                } else {
                    Toasty.info(this, "请先授权允许读取SD文件").show();
                }
                break;
            }
        }
    }

    /**
     * Status -1 opens the Wi-Fi prompt, 1000 only logs, and every status is printed.
     */
    @Override
    public void onConnectStatus(int statusCode, String msg) {
        if (statusCode == -1) {
            Logger.e("元征--》DEBUG: 盒子wifi连接错误");
            showConnectgoloDialog();
        }
        if (statusCode == 1000) {
            Logger.e("元征--》DEBUG: 盒子wifi连接错误，请确认连接了正确的盒子！！");
        }
        System.out.println(".............网络连接状态：statusCode=" + statusCode + "...." + msg);
    }

    /**
     * Scales the ring to 0 through 100 and animates it to progress over 1500 ms.
     */
    private void setDetectProgress(int progress){
        mDetectProgress.setMaxCrowding(100);
        mDetectProgress.setAnimationTime(1500);
        mDetectProgress.update(progress, 1500);
    }

    /**
     * Turns each diagnosis event into a Message for mDetectHandler: 8 progress with the percent in
     * obj, 9 dialog dismissed, 10 failure with the name, 11 dialog shown with the title, 12
     * success with the JSON result. The detect area is disabled while progress arrives and enabled
     * again on success or failure.
     */
    private DiagCallBack callback = new DiagCallBack() {

                @Override
                public void diagSuccess(int checkType, final String result) {
                    Logger.e("元征--》DEBUG: callBack====diagSuccess(): " + result);
                    aflInstantDetect.setEnabled(true);
                    Message msg = new Message();
                    msg.what=12;
                    msg.obj=result;
                    mDetectHandler.sendMessage(msg);
                }

                @Override
                public void diagProgress(final int percent, final String title, String content, int logType) {
                    Logger.e("元征--》DEBUG: callBack====diagProgress(): " + percent + " ,title: " + title + " ,content: " + content  +" index: " +logType);
                    aflInstantDetect.setEnabled(false);
                    Message msg = new Message();
                    msg.what=8;
                    msg.obj=percent;
                    mDetectHandler.sendMessage(msg);
                }

                @Override
                public void diagDialogDismiss() {
                    Logger.e("元征--》DEBUG: callBack====diagDialogDismiss()");
                    mDetectHandler.sendEmptyMessage(9);
                }

                @Override
                public void diagFailed(String errName, int errorCode) {
                    Logger.e("元征--》DEBUG: callBack====diagFailed(): " + errName + " ,error: " + errorCode);
                    aflInstantDetect.setEnabled(true);
                    Message msg = new Message();
                    msg.what=10;
                    msg.obj=errName;
                    mDetectHandler.sendMessage(msg);
                }

                @Override
                public void diagDialogShow(String title, int logType) {
                    Logger.e("元征--》DEBUG: callBack====diagDialogShow(): " + title);
                    Message msg = new Message();
                    msg.what=11;
                    msg.obj=title;
                    mDetectHandler.sendMessage(msg);
                }

                @Override
                public void diagBackPressed() {
                    // Back presses from the diagnosis are only logged.
                    Log.e("元征--》DEBUG:", "callBack====diagBackPressed(): " + "keyBack pressed");

                }

    };

    /**
     * Built while the activity is constructed, so it binds to the looper of the constructing
     * thread.
     */
    @SuppressLint({"HandlerLeak"})
    Handler mDetectHandler=new Handler(){
        @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 8 has no break; it falls into case 9, which only breaks.
                case 8://diagProgress
                    // 检测进度条
                    Logger.e("元征--》DEBUG:  检测开始进程：" + msg.obj + "%\n下载时请不要点击其他按钮");
                    tv_detect_progress_value.setText(msg.obj+"%");
                    tv_detect_progress_value.setTextColor(ContextCompat.getColor(CheckCarNewActivity.this,R.color.detect_progress_color));
                    tv_detect_progress_value.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                case 9://diagDialogDismiss
                    break;
                case 10://diagFailed
                    // A failed diagnosis closes the check dialog and enables the detect area
                    // again, as set by the callback.
                    disProDialog();
                    Logger.e("元征--》DEBUG:  检测失败  接头正在结束体检中。。。\n结束体检需要较长时间来处理，如需开始第二次体检需要等待1分钟左右的时间");
                    break;
                case 11://diagDialogShow
                    Logger.e("元征--》DEBUG:  检测开始");
                    break;
                case 12://diagSuccess
                    Logger.e("元征--》DEBUG:  检测成功" + msg.obj);
                    //设置中间的圆环的数字
                    tv_detect_progress_value.setText("立即检测");
                    tv_detect_progress_value.setTextColor(ContextCompat.getColor(CheckCarNewActivity.this,R.color.black_text));
                    tv_detect_progress_value.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    String checkResult = (String) msg.obj;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mCheckCarTime.setText(sdf.format(new Date()));
                    inspectResp = JsonUtil.fromJson(checkResult, InspectResponse.class);
                    initSysRecyclerView(inspectResp.getFaults());
                    postFinalInspectReport(inspectResp);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A missing dpusys.ini only logs and the method continues.
     */
    private void inspectionCar() {
        File file = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/CR_VII/VEHICLES/EUROFORD/V12.20//dpusys.ini");
        if (!file.exists()) {
            Logger.e("元征--》DEBUG: 请先下载体检所需的配置文件!");
        }
        // filePath falls back to the snshare entry for sn. If both are empty it unzips the config
        // and returns, and nothing in this flow starts the diagnosis after that unzip.
        if (TextUtils.isEmpty(filePath) || filePath.equals("")) {
            SharedPreferences share = getSharedPreferences(snshare, MODE_PRIVATE);
            filePath = share.getString(sn, "");
            if (TextUtils.isEmpty(filePath) || filePath.equals("")) {
                UnZipFile();
                return;
            }
        }
        // When the manager reports it cannot start, the running diagnosis is cancelled first;
        // startDiag is then called with the same arguments in both branches.
        if (!InspectionManager.getInstance().isCanStartDiag()) {
            InspectionManager.getInstance().diagCancel();
            InspectionManager.getInstance().startDiag(sn, filePath, "", callback, getApplication(), 1, "com.brisalor.android");
        } else {
            InspectionManager.getInstance().startDiag(sn, filePath, "", callback, getApplication(), 1, "com.brisalor.android");
        }
    }

    /**
     * Runs on the worker thread from getYZReport, parses report.json into the server's report
     * shape and hands it to post2CXZH on the main thread.
     */
    private void postTestInspectReport() {
        String jsonTest = JsonUtil.getJson("report.json", this);
        DetectReportFromYZBean yzBean = JsonUtil.fromJson(jsonTest, DetectReportFromYZBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                post2CXZH(yzBean);
            }
        });
    }

    /**
     * Sends the inspection as a multipart form: car_id fixed to "1", a fixed theme, fault_codes
     * JSON from spliceSFaultCodes, the examination time now on screen and data_flow JSON of the
     * raw data list.
     */
    private void postFinalInspectReport(InspectResponse inspectResp) {
        List<Part> partList = new ArrayList<>();
        partList.add(new StringPart("car_id", "1", "UTF-8"));
        partList.add(new StringPart("theme", "检测报告", "UTF-8"));
        partList.add(new StringPart("fault_codes", spliceSFaultCodes(inspectResp), "UTF-8"));
        partList.add(new StringPart("examination_time", mCheckCarTime.getText().toString(), "UTF-8")); //yyyy-MM-dd HH:mm:ss
        partList.add(new StringPart("data_flow", spliceDataFlow(inspectResp), "UTF-8"));


        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "https://reports.example/?action=report_service.apk_report";
        final MultipartRequest profileUpdateRequest = new MultipartRequest(url, partList.toArray(new Part[partList.size()]), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Re-decodes the reply as UTF-8; with Android's default charset, UTF-8, the
                    // text is unchanged.
                    String info = new String(response.getBytes(), "UTF-8");
                    Logger.e("info::::" + info);
                    // The reply is parsed as the server's report and passed to post2CXZH, which
                    // also handles a null result.
                    final DetectReportFromYZBean yzBean = JsonUtil.fromJson(info, DetectReportFromYZBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            post2CXZH(yzBean);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An upload error only logs and shows a toast.
                Log.e("MultipartRequest", error.getMessage(), error);
                Toast.makeText(getApplication(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(profileUpdateRequest);
    }

    @SuppressLint("SetTextI18n")
    private void post2CXZH(DetectReportFromYZBean yzBean) {
        if (yzBean == null || yzBean.getData() == null) {
            disProDialog();
            return;
        }
        tvDetectScore.setText(yzBean.getData().getScore() + "");

        PostReportToCxzhRequest prtcr = new PostReportToCxzhRequest();
        ReportToCxzhBean cxzhBean = new ReportToCxzhBean();
        ReportToCxzhBean.ReportBean reportBean = new ReportToCxzhBean.ReportBean();

        reportBean.setNewFormat(yzBean.getData().getIs_new_format() == 1);
        reportBean.setMineCarPlateNum(yzBean.getData().getMine_car_plate_num() != null ? yzBean.getData().getMine_car_plate_num() : "");
        reportBean.setScore(yzBean.getData().getScore() + "");
        // Only the first entry of the sum list supplies the special and fault sums.
        reportBean.setSpecialSum(yzBean.getData().getSum() != null && yzBean.getData().getSum().size() > 0 ? yzBean.getData().getSum().get(0).getSpecial_sum() : 0);
        reportBean.setTransmission(yzBean.getData().getTransmission() != null ? yzBean.getData().getTransmission() : "");
        reportBean.setCars(yzBean.getData().getCars() != null ? yzBean.getData().getCars() : "");
        reportBean.setInspectionResult(yzBean.getData().getInspection_result() != null ? yzBean.getData().getInspection_result() : "");
        reportBean.setAbroad(yzBean.getData().getAbroad() ? 1 : 0); //1-表示是 0-表示否
        reportBean.setCarAddress(yzBean.getData().getCar_address() != null ? yzBean.getData().getCar_address() : "");
        reportBean.setEngine(yzBean.getData().getEngine() != null ? yzBean.getData().getEngine() : "");
        reportBean.setExaminationTime(mCheckCarTime.getText().toString());
        reportBean.setLanguage(yzBean.getData().getLanguage() != null ? yzBean.getData().getLanguage() : "");
        reportBean.setDisplacement(yzBean.getData().getDisplacement() != null ? yzBean.getData().getDisplacement() : "");
        reportBean.setSerialNo(sn);
        reportBean.setFaultSum(yzBean.getData().getSum() != null && yzBean.getData().getSum().size() > 0 ? yzBean.getData().getSum().get(0).getFault_sum() : 0);
        reportBean.setFlowCount(yzBean.getData().getFlow_count());
        reportBean.setVersionCode(yzBean.getData().getVersionCode() != null ? yzBean.getData().getVersionCode() : "");
        reportBean.setFcodeSize(yzBean.getData().getFcode_size());
        reportBean.setMileage(yzBean.getData().getMileage());
        reportBean.setUserId(0);
        reportBean.setModels(yzBean.getData().getModels() != null ? yzBean.getData().getModels() : "");
        reportBean.setModelYear(yzBean.getData().getModel_year() != null ? yzBean.getData().getModel_year() : "");
        reportBean.setGoloCarId(yzBean.getData().getCar_id() + "");
        reportBean.setType(yzBean.getData().getType() != null ? yzBean.getData().getType() : "");
        reportBean.setDownloadUrl(yzBean.getData().getDownload_url() != null ? yzBean.getData().getDownload_url() : "");
        reportBean.setVin(yzBean.getData().getVin() != null ? yzBean.getData().getVin() : "");


        List<ReportToCxzhBean.FaultCodesBean> codeListBean = new ArrayList<>();

        // Fault codes are flattened only when fcode_size is positive, and then getFault_codes must
        // be non-null. Every fault of every content entry in every group becomes one row tagged
        // with that content's sub_type; groups whose contents hold 1 and 2 faults give 3 rows. The
        // clean status is filled from the same status value.
        if (yzBean.getData().getFcode_size() > 0) {
            for (DetectReportFromYZBean.DataBean.FaultCodesBean faultCodesBean : yzBean.getData().getFault_codes()) {
                for (DetectReportFromYZBean.DataBean.FaultCodesBean.ContentBean contentBean : faultCodesBean.getContent()) {
                    if (contentBean.getFaults() != null && contentBean.getFaults().size() > 0) {
                        for (DetectReportFromYZBean.DataBean.FaultCodesBean.ContentBean.FaultsBean faultsBean : contentBean.getFaults()) {
                            ReportToCxzhBean.FaultCodesBean itemCodesBean = new ReportToCxzhBean.FaultCodesBean();
                            itemCodesBean.setStatus(faultsBean.getStatus() != null ? faultsBean.getStatus() : "");
                            itemCodesBean.setCleanStatus(faultsBean.getStatus() != null ? faultsBean.getStatus() : "");
                            itemCodesBean.setFaultDescription(faultsBean.getFault_description() != null ? faultsBean.getFault_description() : "");
                            itemCodesBean.setCode(faultsBean.getCode() != null ? faultsBean.getCode() : "");
                            itemCodesBean.setGoloId(faultsBean.getId() != null ? faultsBean.getId() : "");
                            itemCodesBean.setSystemType(contentBean.getSub_type() + "");
                            codeListBean.add(itemCodesBean);
                        }
                    }
                }
            }
        }


        // Data flows are copied one to one with the unit always empty; a null list gives an empty
        // one.
        List<ReportToCxzhBean.DataFlowsBean> dataFlowsListBeen = new ArrayList<>();
        if (yzBean != null && yzBean.getData() != null) {
            if (yzBean.getData().getData_flow() != null) {
                for (DetectReportFromYZBean.DataBean.DataFlowBean dataFlowBean : yzBean.getData().getData_flow()) {
                    ReportToCxzhBean.DataFlowsBean itemFlowBean = new ReportToCxzhBean.DataFlowsBean();
                    itemFlowBean.setStatus(dataFlowBean.getStatus() != null ? dataFlowBean.getStatus() : "");
                    itemFlowBean.setDfLevel(dataFlowBean.getDf_level());
                    itemFlowBean.setName(dataFlowBean.getName() != null ? dataFlowBean.getName() : "");
                    itemFlowBean.setUnit("");
                    itemFlowBean.setValue(dataFlowBean.getValue() != null ? dataFlowBean.getValue() : "");
                    dataFlowsListBeen.add(itemFlowBean);
                }
            }
        }

        cxzhBean.setReport(reportBean);
        cxzhBean.setFaultCodes(codeListBean);
        cxzhBean.setDataFlows(dataFlowsListBeen);

        // The request carries this map, holding the same three objects that cxzhBean wraps.
        HashMap<String, Object> reportMap = new HashMap<>();
        reportMap.put("report", reportBean);
        reportMap.put("faultCodes", codeListBean);
        reportMap.put("dataFlows", dataFlowsListBeen);

        prtcr.setRequestMap(reportMap);

        CarNetService cnr = ServiceManager.getInstance().getService(CarNetService.class);
        // On success it reloads the rank and then the latest report, closing the check dialog
        // either way, while the upload toast shows at once. An error closes the dialog and falls
        // back to the base class's default handling.
        cnr.postReportToCxzh(prtcr, new UICallbackListener<CxzhGetReportResponse>(this) {
            @Override
            public void handleSuccess(CxzhGetReportResponse checkCarStatusBeanData) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
                        GetDetectScoreRequest gdsr = new GetDetectScoreRequest(sn);
                        cns.getCarDetectScore(gdsr, new UICallbackListener<DetectScoreRespBean>(CheckCarNewActivity.this) {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void handleSuccess(DetectScoreRespBean detectScoreRespBeanData) {
                                disProDialog();
                                if (detectScoreRespBeanData!=null && detectScoreRespBeanData.getCode().equals("0")){
                                    tvDetectRank.setText(detectScoreRespBeanData.getData() + "");
                                    //在这里做UI处理
                                    getLatestDetectReport();

                                }

                            }

                            @Override
                            public void handleError(ErrorCode errorCode) {
                                disProDialog();
                                Logger.e(errorCode.getNote());
                                // A failed rank reload shows 0 in the rank.
                                tvDetectRank.setText("0");
                            }
                        });
                    }
                });
                Logger.e("检测报告上传成功");
                Toasty.info(CheckCarNewActivity.this, "检测报告上传成功！").show();
            }

            @Override
            public void handleError(ErrorCode error) {
                disProDialog();
                defaultHandleError(error);
            }
        });
    }

    /**
     * Serializes the raw data list to JSON for the data_flow part.
     */
    private String spliceDataFlow(InspectResponse mInspection) {
        return JsonUtil.toJson(mInspection.getDatas());
    }

    /**
     * Wraps every system into a single group with type 2. Each system becomes a content entry
     * carrying its name, its bit from setSysName and one fault per sysFault; ignition with 2
     * faults plus emission control with none give two contents with sub_types 2 and 4. Every
     * sysFaults must be non-null. A null inspection still yields one group with empty content.
     */
    private String spliceSFaultCodes(InspectResponse mInspection) {

        FaultCodesBean faultCodesBean = new FaultCodesBean();
        FaultCodesBean.SyssBean itemSyss = new FaultCodesBean.SyssBean();
        List<FaultCodesBean.SyssBean> syssBeanList = new ArrayList<>();
        List<FaultCodesBean.SyssBean.ContentBean> contentBeanList = new ArrayList<>();
        if (mInspection != null && mInspection.getFaults() != null) {
            for (InspectResponse.FaultsBean faultsBean : mInspection.getFaults()) {
                FaultCodesBean.SyssBean.ContentBean itemContent = new FaultCodesBean.SyssBean.ContentBean();
                List<FaultCodesBean.SyssBean.ContentBean.FaultsBean> faultBeanList = new ArrayList<>();
                for (InspectResponse.FaultsBean.SysFaultsBean itemSys : faultsBean.getSysFaults()) {
                    FaultCodesBean.SyssBean.ContentBean.FaultsBean itemFault = new FaultCodesBean.SyssBean.ContentBean.FaultsBean();
                    itemFault.setStatus(itemSys.getState() != null ? itemSys.getState() : "");
                    itemFault.setCode(itemSys.getCode() != null ? itemSys.getCode() : "");
                    itemFault.setFault_description(itemSys.getContent() != null ? itemSys.getContent() : "");
                    itemFault.setClean_status(itemSys.getClearState() != null ? itemSys.getClearState() : "");
                    itemFault.setId(itemSys.getId() != null ? itemSys.getId() : "");
                    faultBeanList.add(itemFault);
                }
                itemContent.setFaults(faultBeanList);
                itemContent.setSys(faultsBean.getSystem());
                itemContent.setSub_type(setSysName(faultsBean.getSystem()));
                contentBeanList.add(itemContent);
            }
        }
        itemSyss.setContent(contentBeanList);
        itemSyss.setName("OBD系统");
        itemSyss.setType(2);
        syssBeanList.add(itemSyss);
        faultCodesBean.setSyss(syssBeanList);
        JsonUtil.toJson(faultCodesBean);
        return JsonUtil.toJson(faultCodesBean);
    }

    /**
     * Maps the six system names to single-bit values 1 through 32, the bits
     * initLatestSysRecyclerView reads back from stored system types. An unknown name gives 0,
     * which sets no bit, and a null name throws NullPointerException in the string switch.
     */
    private int setSysName(String system) {
        int i;
        switch (system) {
            case "燃油和空气侦查系统":
                i = 1;
                break;
            case "点火系统":
                i = 2;
                break;
            case "废气控制系统":
                i = 4;
                break;
            case "车速怠速控制系统":
                i = 8;
                break;
            case "电脑控制系统":
                i = 16;
                break;
            case "网络连接系统":
                i = 32;
                break;
            default:
                i = 0;
                break;
        }
        return i;
    }

    /**
     * Clears the serial's unzip target and unzips the config archive. Success stores the target as
     * filePath, sends 4 and saves the path under sn in snshare; failure sends 6 and removes the
     * saved path so inspectionCar will not reuse it.
     */
    private void UnZipFile() {
        UnZipFileUtils.deleteFiles(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "CN/");
        UnZipFileUtils.unZipSingleFiles(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/ZIP/EUROFORD_V12_20_CN.ZIP", Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "CN/", sn, new UnZipFileCallBack() {
            @Override
            public void onUnZipFileFinish(String zipFilePath, String targetPath) {
                filePath = targetPath;
                Logger.e("元征--》DEBUG 解压成功config filePath：  " + filePath);
                Message msg = new Message();
                msg.arg1 = 4;
                mUnZipHandler.sendMessage(msg);
                SharedPreferences share = getSharedPreferences(snshare, MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                edit.putString(sn, filePath);
                edit.apply();
            }

            @Override
            public void onUnZipFileing() {
                Logger.e("元征--》DEBUG 正在解压。。。。  ");
            }

            @Override
            public void onUnZipFileFailed(Exception... e) {
                Logger.e("元征--》DEBUG 解压失败： 请检查是否已下载配置文件 ");
                Message msg1 = new Message();
                msg1.arg1 = 6;
                mUnZipHandler.sendMessage(msg1);
                SharedPreferences share = getSharedPreferences(snshare, MODE_PRIVATE);
                share.edit().remove(sn).apply();
            }
        });
    }

    /**
     * Works like the no-argument form but with caller-given paths and a tag. Tag 0 behaves as the
     * config unzip; any other tag stores filePath_eobd, sends 5 or 7 and uses the snshare_eobd
     * preferences under sn_eobd. The config target folder is cleared whatever the tag.
     */
    private void UnZipFile(String sourcePath, final String targetPath, final int tag) {
        UnZipFileUtils.deleteFiles(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "CN/");
        UnZipFileUtils.unZipSingleFiles(sourcePath, targetPath, sn, new UnZipFileCallBack() {
            @Override
            public void onUnZipFileFinish(String zipFilePath, String targetPath) {
                if (tag == 0) {
                    filePath = targetPath;
                    Logger.e("元征--》DEBUG 解压成功config filePath：  " + filePath);
                    Message msg = new Message();
                    msg.arg1 = 4;
                    mUnZipHandler.sendMessage(msg);
                    SharedPreferences share = getSharedPreferences(snshare, MODE_PRIVATE);
                    SharedPreferences.Editor edit = share.edit();
                    edit.putString(sn, filePath);
                    edit.apply();
                } else {
                    filePath_eobd = targetPath;
                    Logger.e("元征--》DEBUG 解压成功eobd filePath：  " + filePath_eobd);
                    Message msg = new Message();
                    msg.arg1 = 5;
                    mUnZipHandler.sendMessage(msg);
                    SharedPreferences share_eobd = getSharedPreferences(snshare_eobd, MODE_PRIVATE);
                    SharedPreferences.Editor edit_eobd = share_eobd.edit();
                    edit_eobd.putString(sn_eobd, filePath_eobd);
                    edit_eobd.apply();
                }
            }

            @Override
            public void onUnZipFileing() {
                Logger.e("元征--》DEBUG 正在解压。。。。  ");
            }

            @Override
            public void onUnZipFileFailed(Exception... e) {
                Logger.e("元征--》DEBUG 解压失败： 请检查是否已下载配置文件 ");
                Message msg1 = new Message();
                if (tag == 0) {
                    msg1.arg1 = 6;
                    mUnZipHandler.sendMessage(msg1);
                    SharedPreferences share = getSharedPreferences(snshare, MODE_PRIVATE);
                    share.edit().remove(sn).apply();
                } else {
                    msg1.arg1 = 7;
                    mUnZipHandler.sendMessage(msg1);
                    SharedPreferences share_eobd = getSharedPreferences(snshare_eobd, MODE_PRIVATE);
                    share_eobd.edit().remove(sn_eobd).apply();
                }
            }
        });
    }

    /**
     * Cancel closes the check dialog. Confirm opens the Wi-Fi settings, or on API 10 and below the
     * general settings screen, and leaves the check dialog showing.
     */
    private void showConnectgoloDialog() {
        new SweetAlertDialog(this, 3)
                .setTitleText("网络提示信息")
                .setContentText("请连接golo盒子的WI-FI！")
                .setCancelText("        取消      ")
                .setConfirmText("       设置      ")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        disProDialog();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent;
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.Settings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Cancel closes the check dialog and this screen. Confirm opens the bind screen with the
     * serial, marked as coming from the check, plus the car's names, frame and plate numbers when
     * known; this screen stays open.
     */
    private void showGoToOBDDialog(final String sn) {
        new SweetAlertDialog(this, 3)
                .setTitleText("提示信息")
                .setContentText("未激活序列号，是否前往设置激活？")
                .setCancelText("        取消      ")
                .setConfirmText("       前往      ")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        disProDialog();
                        finish();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(CheckCarNewActivity.this, OBDBindActivity.class);
                        intent.putExtra("from", "from_check");
                        intent.putExtra("serialNo", sn);
                        if (mCarRegisterBean != null) {
                            intent.putExtra("car_detailName", mCarRegisterBean.getBrand3_name());
                            intent.putExtra("car_FullName", mCarRegisterBean.getCar_name());
                            intent.putExtra("car_frameNum", mCarRegisterBean.getChassis_number());
                            intent.putExtra("car_PlateNum", mCarRegisterBean.getPlate_number());
                        }
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Dismisses any dialog still showing before building a new one, so only one is up at a time; a
     * touch outside does not close it.
     */
    private void showProDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog = new ProgressDialog(this);
        proDialog.setMessage("车辆检测中，请稍后...");
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.show();
    }

    private void disProDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    /**
     * Dismisses the check dialog and releases the Wi-Fi settings helper when the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proDialog != null) {
            proDialog.dismiss();
        }
        if (wifiSettings != null) {
            wifiSettings.destroy();
        }
    }
}
