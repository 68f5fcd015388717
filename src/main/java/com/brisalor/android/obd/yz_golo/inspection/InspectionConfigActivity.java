/*
 * Prepares a vehicle inspection for the device whose serial number arrives in the "serial_no"
 * extra. On creation it requests configuration parameters and keeps the returned ConfigBean, which
 * gates most buttons. Buttons download a configuration archive, fetch dpusys.ini text and write it
 * under the serial's vehicle folder, unzip the archive, check the box WiFi, and finally launch
 * InspectionStartActivity. Results return three ways: RequestLogic answers reach onFinish by tag,
 * download and unzip events reach mHandler by arg1 code, and WiFi answers reach onSuccess or
 * onConnectStatus. The unzip target directory is held in filePath and also stored in
 * SharedPreferences keyed by serial, so the inspection button can recover it after the field is
 * lost.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo.inspection.entrance.InspectionManager;
import com.renvenix.golo.inspection.interfaces.UnZipFileCallBack;
import com.renvenix.golo.inspection.main.UnZipFileUtils;
import com.renvenix.golo.settings.SettingsCallBack;
import com.renvenix.golo.settings.goloWiFiBean;
import com.renvenix.golo.settings.goloWifiSettings;
import com.lidroid.xutils.HttpUtils;
import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.logic.DownloadLogic;
import com.brisalor.android.obd.yz_golo.inspection.logic.RequestLogic;
import com.brisalor.android.obd.yz_golo.inspection.model.ConfigBean;
import com.brisalor.android.obd.yz_golo.inspection.view.GoloProgressDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 体检前的配置接口
 *
 */
public class InspectionConfigActivity extends BaseActivity implements
        RequestLogic.OnRequestFinishListener, SettingsCallBack {
    /**
     * Singleton fetched in onCreate; every request passes this activity as listener, so answers
     * come back to onFinish with a tag naming the request.
     */
    private RequestLogic requestlogic;
    private TextView resultTxt;
    /**
     * unzipfile_result shows the outcome of handler codes 4 and 5; check_wifi_result shows the
     * outcome of the WiFi query.
     */
    private TextView unzipfile_result, check_wifi_result;

    private HttpUtils http;
    /**
     * Created in onCreate on the main thread, so download progress from DownloadLogic and unzip
     * results from UnZipFileCallBack update views through this handler rather than directly.
     */
    private Handler mHandler;
    private String flag = "";
    /**
     * Name of the preferences file; each entry maps a serial number to the directory its archive
     * was last unzipped into.
     */
    private String snshare = "snshare";

    /**
     * Set by a successful unzip, cleared by a failed one, reloaded from preferences before
     * inspection if null, and used as the destination of the dpusys.ini copy.
     */
    private String filePath;

    private DownloadLogic logic;
    /**
     * Null until getConfigParams answers with code 0; the parameter, sys.ini and configuration
     * buttons refuse to act while it is null.
     */
    private ConfigBean bean;
    /**
     * Part of every storage path and the preference key, so all files are kept per serial number.
     */
    private String sn;
    private goloWifiSettings wifiSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initHandler();
        sn = getIntent().getStringExtra("serial_no");
        http = new HttpUtils();
        logic = DownloadLogic.getInstance();
        requestlogic = RequestLogic.getInstance();
        // The loading dialog shown next is dismissed in onFinish when the "getConfigParams" answer
        // arrives, whether it succeeded or failed.
        requestlogic.getConfigParams(sn, InspectionConfigActivity.this);
        GoloProgressDialog.showProgressDialog(this, getString(R.string.string_loading));
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages sent by the unzip callbacks carry no obj, so this becomes null for
                // codes 4 and 5.
                flag = (String) msg.obj;
                // arg1 selects the event: 0 and 1 download success and failure, 2 progress with
                // the percentage in msg.what, 3 about to download, 4 and 5 unzip success and
                // failure; for example arg1 = 2 with what = 45 shows a progress line with 45%.
                switch (msg.arg1) {
                    case 0:
                        Toast.makeText(InspectionConfigActivity.this, "下载成功！！", Toast.LENGTH_LONG)
                                .show();
                        break;
                    case 1:
                        Toast.makeText(InspectionConfigActivity.this, "下载失败！！", Toast.LENGTH_LONG)
                                .show();
                        break;
                    case 2:
                        resultTxt.setText("下载进程：" + msg.what + "%\n下载时请不要点击其他按钮");
                        break;
                    case 3:
                        resultTxt.setText("正准备下载，下载时请不要点击其他按钮");
                        break;
                    case 4:
                        unzipfile_result.setText("解压成功");
                        // onUnZipFileFinish assigns filePath before sending code 4, so this copies
                        // dpusys.ini from the fixed vehicle folder into the fresh unzip directory;
                        // the outcome is only logged.
                        boolean copy = UnZipFileUtils
                                .copyFile(
                                        Environment
                                                .getExternalStorageDirectory()
                                                + "/renvenix/golo3/"
                                                + sn
                                                + "/CN/CR_VII/VEHICLES/EUROFORD/V12.20/dpusys.ini",
                                        filePath + "/dpusys.ini");
                        if (copy) {
                            Log.e("weige", "复制成功  ");
                        } else {
                            Log.e("weige", "复制失败  ");

                        }
                        break;
                    case 5:
                        unzipfile_result.setText("解压失败");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initView() {
        // Sets the title and layout through the base class; each button below registers this
        // activity as its listener, so all clicks are dispatched by id in onClick.
        initView("体检前配置", R.layout.activity_inspection_config, new int[]{});
        findViewById(R.id.getparameters).setOnClickListener(this);
        findViewById(R.id.download_configuration).setOnClickListener(this);
        findViewById(R.id.download_sys_ini).setOnClickListener(this);
        findViewById(R.id.unzipfile_btn).setOnClickListener(this);
        findViewById(R.id.check_wifi_btn).setOnClickListener(this);
        findViewById(R.id.inspection_btn).setOnClickListener(this);
        findViewById(R.id.getcar_button).setOnClickListener(this);
        findViewById(R.id.download_obd_sys_ini).setOnClickListener(this);

        // Built with this activity as SettingsCallBack, so the WiFi query answers in onSuccess and
        // onConnectStatus; it is released in onDestroy.
        wifiSettings = new goloWifiSettings(this);
        resultTxt = (TextView) findViewById(R.id.request_result);
        unzipfile_result = (TextView) findViewById(R.id.unzipfile_result);
        check_wifi_result = (TextView) findViewById(R.id.check_wifi_result);
    }

    @Override
    public void onFinish(int code, String tag, Object object) {
        // Code 0 means success and 1 failure for every tag; any other code is ignored.
        if ("getConfigParams".equals(tag)) {
            GoloProgressDialog.dismissProgressDialog(this);
            switch (code) {
                case 0:
                    // Storing the bean is what unlocks the buttons that check for null in onClick.
                    bean = (ConfigBean) object;
                    Toast.makeText(this, "初始化数据成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(this, "初始化数据失败", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        } else if ("downloadSysIni".equals(tag)) {
            switch (code) {
                case 0:
                    Toast.makeText(this, "获取sys.ini数据成功", Toast.LENGTH_SHORT).show();
                    String result = (String) object;
                    // The returned text becomes the whole content of dpusys.ini, replacing any
                    // earlier file.
                    saveDpusysIni(result);
                    break;
                case 1:
                    Toast.makeText(this, "获取sys.ini数据失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else if ("getCarInfo".equals(tag)) {
            switch (code) {
                case 0:
                    // Only success is handled for car info; the raw result string is shown in a
                    // dialog whose close button just dismisses it.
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
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getparameters: {
                if (bean == null) {
                    Toast.makeText(this, "初始化数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clears the downloaded-archive folder for this serial without starting a new
                // download.
                UnZipFileUtils.deleteFiles(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/ZIP/");
            }
            break;
            case R.id.download_sys_ini: {
                if (bean == null) {
                    Toast.makeText(this, "初始化数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When is_match is 0 the request passes bean.auto_code with no type; otherwise it
                // passes type "car_type" with an empty code.
                if (bean.is_match == 0) {
                    requestlogic.downloadSysIni(sn, null, bean.auto_code, this);
                } else {
                    requestlogic.downloadSysIni(sn, "car_type", "", this);
                }
            }
            break;
            case R.id.download_configuration: {
                if (bean == null) {
                    Toast.makeText(this, "初始化数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The old archive folder is emptied first so the later unzip finds only the new
                // download; progress and status go to mHandler.
                UnZipFileUtils.deleteFiles(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/ZIP/");
                logic.downloadConfigFile(bean.user_id, bean.obd_config, sn, bean.obd_sign,
                        mHandler);
            }
            break;
            case R.id.download_obd_sys_ini: {
                // Not gated on bean: always requests with no type and an empty code.
                requestlogic.downloadSysIni(sn, null, "", this);
            }
            break;
            case R.id.unzipfile_btn: {
                unzipfile_result.setText("");
                UnZipFile();
            }

            break;
            case R.id.check_wifi_btn: {
                // The dialog is dismissed in onSuccess, or in onConnectStatus for status -1 or
                // 1000; the result text is cleared so an unmatched answer leaves it blank.
                showProDialog();
                check_wifi_result.setText("");
                wifiSettings.queryWiFiPassword(sn);
            }
            break;
            case R.id.inspection_btn: {
                // The presence of dpusys.ini in the vehicle folder is the only readiness check
                // before starting.
                File file = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + sn + "/CN/CR_VII/VEHICLES/EUROFORD/V12.20//dpusys.ini");
                if (file.exists()) {
                    // filePath lives only in this instance, so after recreation it is recovered
                    // from preferences; it stays null if no unzip for this serial has ever
                    // succeeded.
                    if (filePath == null) {
                        SharedPreferences share = getSharedPreferences(snshare, MODE_PRIVATE);
                        filePath = share.getString(sn, null);
                    }

                    // Inspection starts only when InspectionManager reports the previous one has
                    // finished ending; otherwise the user is asked to wait.
                    if (InspectionManager.getInstance().isCanStartDiag()) {
                        Intent intent = new Intent(this, InspectionStartActivity.class);
                        intent.putExtra("serial_no", sn);
                        intent.putExtra("filePath", filePath);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "正在结束上次体检，需要等待一段时间。。。。", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(this, "请先下载体检所需的配置文件!", Toast.LENGTH_LONG).show();
                }

            }
            break;
            case R.id.getcar_button: {
                requestlogic.getCarInfo(sn, InspectionConfigActivity.this);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Clears the extraction folder, then unzips the fixed archive name from the ZIP folder into
     * it; both outcome callbacks update state and notify the UI only through mHandler.
     */
    private void UnZipFile() {
        UnZipFileUtils.deleteFiles(Environment.getExternalStorageDirectory()
                + "/renvenix/golo3/" + sn +
                "CN/");

        UnZipFileUtils.unZipSingleFiles(
                Environment.getExternalStorageDirectory()
                        + "/renvenix/golo3/" + sn +
                        "/CN/ZIP/EUROFORD_V12_20_CN.ZIP", Environment.getExternalStorageDirectory()
                        + "/renvenix/golo3/" + sn
                        + "CN/", sn, new UnZipFileCallBack() {
                    @Override
                    public void onUnZipFileFinish(String zipFilePath, String targetPath) {
                        // Assigned before the message is sent so the handler's copy step uses this
                        // target.
                        filePath = targetPath;

                        Log.e("weige", "解压成功filePath：  " + filePath);

                        Message msg = new Message();
                        msg.arg1 = 4;
                        mHandler.sendMessage(msg);
                        SharedPreferences share = getSharedPreferences(snshare, MODE_PRIVATE);
                        SharedPreferences.Editor edit = share.edit();
                        // apply writes asynchronously; the stored path lets the inspection button
                        // recover it later.
                        edit.putString(sn, filePath);
                        edit.apply();
                    }

                    @Override
                    public void onUnZipFileing() {
                        Log.e("weige", "正在解压。。。。  ");
                    }

                    @Override
                    public void onUnZipFileFailed(Exception... e) {
                        Log.e("weige", "解压失败： 请检查是否已下载配置文件 ");

                        Message msg1 = new Message();
                        msg1.arg1 = 5;
                        mHandler.sendMessage(msg1);

                        // Both the field and the stored entry are cleared so a stale directory is
                        // never passed to InspectionStartActivity.
                        filePath = null;
                        SharedPreferences share = getSharedPreferences(snshare, MODE_PRIVATE);
                        share.edit().remove(sn).apply();
                    }
                });
    }

    /**
     * 储存配置文件
     *
     * @param iniFileContent 配置文件
     */
    private void saveDpusysIni(String iniFileContent) {
        // Creates the vehicle folder if needed, deletes any existing dpusys.ini, creates it empty
        // and writes the whole string; an IOException is only printed, which can leave an empty or
        // missing file.
        File file = new File(Environment
                .getExternalStorageDirectory()
                + "/renvenix/golo3/"
                + sn
                + "/CN/CR_VII/VEHICLES/EUROFORD/V12.20/");
        if (!file.exists()) {
            file.mkdirs();
        }
        FileWriter fwriter = null;
        try {
            String strFile = file.getAbsolutePath() + "/dpusys.ini";
            File iniFile = new File(strFile);
            if (iniFile.exists()) {
                iniFile.delete();
            }
            iniFile.createNewFile();
            fwriter = new FileWriter(strFile);

            fwriter.write(iniFileContent);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is flushed and closed in finally so the content reaches disk on both the
            // normal and the error path.
            if (fwriter != null) {
                try {
                    fwriter.flush();
                    fwriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSuccess(goloWiFiBean result) {
        disProDialog();
        if (result != null) {
            switch (result.getCmdCode()) {
                case 4:
                    check_wifi_result.setText("盒子wifi连接正确");
                    break;
                case 43:
                    Toast.makeText(InspectionConfigActivity.this, "传入的序列号和接头序列号不一致", Toast.LENGTH_SHORT).show();
                    check_wifi_result.setText("盒子wifi连接错误");
            }
        }
    }

    /**
     * At most one progress dialog is kept; showProDialog dismisses a showing one before replacing
     * it.
     */
    ProgressDialog proDialog = null;

    @Override
    public void onConnectStatus(int statusCode, String msg) {
        if (statusCode == -1) {
            disProDialog();
            check_wifi_result.setText("盒子wifi连接错误");
            showConnectgoloDialog();
        }
        if (statusCode == 1000) {
            check_wifi_result.setText("盒子wifi连接错误，请确认连接了正确的盒子！！");
            disProDialog();
        }
        System.out.println(".............网络连接状态：statusCode=" + statusCode + "...." + msg);
    }

    /**
     * The positive button opens the system WiFi settings so the user can join the box network; the
     * negative one only closes the dialog.
     */
    private void showConnectgoloDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("golo盒子");
        builder.setMessage("请连接golo盒子的wifi");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }

    private void showProDialog() {
        if (proDialog != null) {
            if (proDialog.isShowing()) {
                proDialog.dismiss();
            }
        }
        proDialog = new ProgressDialog(this);
        proDialog.setMessage("正在玩命连接...");
        proDialog.show();
    }

    private void disProDialog() {
        if (proDialog != null) {
            if (proDialog.isShowing()) {
                proDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WiFi settings object created in initView so it stops calling back into this
        // finished activity.
        if (wifiSettings != null) {
            wifiSettings.destroy();
        }
    }
}
