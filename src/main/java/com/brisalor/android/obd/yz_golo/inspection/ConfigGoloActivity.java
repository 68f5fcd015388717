/*
 * Serves as the entry screen for a connector identified by a 12-character serial number typed into
 * one field. Most buttons check that serial and then either open another screen with it as the
 * "serial_no" extra, ask for confirmation before a release request, or begin a firmware version
 * check. The firmware path runs through static members. The serial, the context and the update
 * button are kept in static fields so the static handler can react to result codes, dismiss the
 * progress dialog and, after a finished download, start the update. Results of RequestLogic calls
 * come back through onFinish and are shown as toasts.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo.inspection.entrance.InspectionManager;
import com.lidroid.xutils.HttpUtils;
import com.brisalor.android.R;
import com.brisalor.android.obd.yz_downloadbin.DownLoadThread;
import com.brisalor.android.obd.yz_downloadbin.UpgradeDownloadBINReceiver;
import com.brisalor.android.obd.yz_golo.inspection.logic.RequestLogic;
import com.brisalor.android.obd.yz_golo.inspection.tools.SharePreferenceUtils;
import com.brisalor.android.obd.yz_golo.inspection.tools.StringUtils;
import com.brisalor.android.obd.yz_golo.inspection.view.GoloProgressDialog;
import com.brisalor.android.obd.yz_golo.inspection.view.NormalDialog;
import com.brisalor.android.obd.yz_golo.wifisettings.CarMonitoringActivity;
import com.brisalor.android.obd.yz_golo.wifisettings.WiFiSettingsActivity;

public class ConfigGoloActivity extends AppCompatActivity implements View.OnClickListener, NormalDialog.OnClickItemListen, RequestLogic.OnRequestFinishListener {
    private EditText account, token;
    private HttpUtils httpUtils;
    private SharePreferenceUtils prefer;
    private NormalDialog dialog;
    private RequestLogic logic;
    /**
     * Static so the static handler can relabel and disable it; onDestroy clears it together with
     * context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Button updatedownloadbin;
    /**
     * Trimmed serial saved by the firmware button and reused when the handler starts the update
     * after a download.
     */
    private static String sn;
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifts thread-policy checks for this thread, so work run on it is not flagged by
        // StrictMode.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setContentView(R.layout.activity_config_golo);
        httpUtils = new HttpUtils();
        prefer = new SharePreferenceUtils(ConfigGoloActivity.this);
        // Published here for the static handler, which returns early until it is set.
        context = ConfigGoloActivity.this;
        account = (EditText) findViewById(R.id.account);
        logic = RequestLogic.getInstance();
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_btn_non).setOnClickListener(this);
        findViewById(R.id.login_btn_carmonitoring).setOnClickListener(this);
        findViewById(R.id.login_btn_release).setOnClickListener(this);
        findViewById(R.id.login_btn_wifisetting).setOnClickListener(this);
        updatedownloadbin = (Button) findViewById(R.id.updatedownloadbin);
        updatedownloadbin.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Only the instance that owns the statics clears them, so a newer instance that has
        // already replaced them keeps working.
        if (context == this) {
            context = null;
            updatedownloadbin = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatedownloadbin:
                // The empty check runs on the raw text but the length check on the trimmed text,
                // so "ABCDEF123456 " with a trailing space counts as 12 characters.
                if (StringUtils.isEmpty(account.getText().toString())) {
                    Toast.makeText(this, "接头序列号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (account.getText().toString().trim().length() != 12) {
                    Toast.makeText(this, "接头序列号必须为12位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored trimmed here, while the other buttons forward the field text as typed.
                sn = account.getText().toString().trim();
                GoloProgressDialog.showProgressDialog(ConfigGoloActivity.this, R.string.string_loading);
                // The progress dialog shown above stays open until a handler message other than 4
                // dismisses it.
                readDPUVersionInfo(context, sn);
                break;
            case R.id.login_btn:
                if (StringUtils.isEmpty(account.getText().toString())) {
                    Toast.makeText(this, "接头序列号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (account.getText().toString().trim().length() != 12) {
                    Toast.makeText(this, "接头序列号必须为12位", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(ConfigGoloActivity.this, InspectionConfigActivity.class);
                intent.putExtra("serial_no", account.getText().toString());
                startActivity(intent);
                break;
            case R.id.login_btn_non:
                // No serial check here; the next screen opens at once and the login result reports
                // back through onFinish with id "login".
                Intent intent1 = new Intent(ConfigGoloActivity.this, VehicleAddNewCarsActivity.class);
                startActivity(intent1);
                logic.login(ConfigGoloActivity.this);
                break;
            case R.id.login_btn_carmonitoring:
                if (StringUtils.isEmpty(account.getText().toString())) {
                    Toast.makeText(this, "接头序列号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (account.getText().toString().trim().length() != 12) {
                    Toast.makeText(this, "接头序列号必须为12位", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(ConfigGoloActivity.this, CarMonitoringActivity.class);
                intent2.putExtra("serial_no", account.getText().toString());
                startActivity(intent2);
                break;
            case R.id.login_btn_wifisetting:
                if (StringUtils.isEmpty(account.getText().toString())) {
                    Toast.makeText(this, "接头序列号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (account.getText().toString().trim().length() != 12) {
                    Toast.makeText(this, "接头序列号必须为12位", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent3 = new Intent(ConfigGoloActivity.this, WiFiSettingsActivity.class);
                intent3.putExtra("serial_no", account.getText().toString());
                startActivity(intent3);
                break;
            case R.id.login_btn_release:
                if (StringUtils.isEmpty(account.getText().toString())) {
                    Toast.makeText(this, "接头序列号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (account.getText().toString().trim().length() != 12) {
                    Toast.makeText(this, "接头序列号必须为12位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Kept in a field because leftClick and rightClick act on it, and only this dialog
                // calls them.
                dialog = new NormalDialog(ConfigGoloActivity.this, "提示", "是否确定解绑接头?", "取消", "确定");
                dialog.setClickItemListen(this);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(int what, String id, Object result) {
        // Only the ids "login" and "releaseConnector" with codes 0 (success) and 1 (failure)
        // produce a toast; any other id or code is ignored.
        if ("login".equals(id)) {
            switch (what) {
                case 0:
                    Toast.makeText(this, "注册access_id和access_token成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(this, "注册access_id和access_token失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if ("releaseConnector".equals(id)) {
            switch (what) {
                case 0:
                    Toast.makeText(this, "已经解绑", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(this, "解绑失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void leftClick() {
        dialog.cancel();
    }

    @Override
    public void rightClick() {
        // Sends the untrimmed field text; the outcome arrives in onFinish under
        // "releaseConnector".
        logic.releaseConnector(account.getText().toString(), ConfigGoloActivity.this);
        dialog.dismiss();
    }


    //读取DPU的固件版本号信息
    @SuppressLint("WrongConstant")
    public static void readDPUVersionInfo(Context context, String sn) {
        // Registers a receiver for version and error broadcasts before asking InspectionManager to
        // read the version in mode 0, so a broadcast sent during that call is not missed; each
        // call registers a new receiver instance on the given context.
        String filePath = DownLoadThread.DOWNLOADBIN_PATH + "DOWNLOAD.BIN";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.golo3.action.DownloadBin_Upgrade_Error");//升级错误广播
        intentFilter.addAction("com.golo3.action.DPU_Version");//DPU版本号广播
        UpgradeDownloadBINReceiver.isRegister = true;
        context.registerReceiver(new UpgradeDownloadBINReceiver(sn), intentFilter);//注册版本号广播
        Log.e("golo", "注册升级downloadBIN的进度广播");
        InspectionManager.getInstance().readDPUVersionInfo((Application) context.getApplicationContext(), sn, filePath, 0);//0读取DPU版本号操作
    }

    //更新dpu的download.bin文件
    @SuppressLint("WrongConstant")
    public static void updateDownLoadBin(Context context, String sn) {
        // Same steps as readDPUVersionInfo, but in mode 1 and with two more actions, completion
        // and progress, so the receiver can follow the whole update.
        String filePath = DownLoadThread.DOWNLOADBIN_PATH + "DOWNLOAD.BIN";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.golo3.action.DownloadBin_Upgrade_Complete");//升级完成广播
        intentFilter.addAction("com.golo3.action.DownloadBin_Upgrade_Error");//升级错误广播
        intentFilter.addAction("com.golo3.action.DownloadBin_Upgrade_Progress");//升级进度广播
        intentFilter.addAction("com.golo3.action.DPU_Version");//DPU版本号广播
        UpgradeDownloadBINReceiver.isRegister = true;
        context.registerReceiver(new UpgradeDownloadBINReceiver(sn), intentFilter);//注册升级downloadBIN的广播
        Log.e("golo", "注册升级downloadBIN的进度广播");
        InspectionManager.getInstance().updateDownLoadBin((Application) context.getApplicationContext(), sn, filePath, 1);//1更新dpu的download.bin文件操作
    }

    //定义Handler句柄
    public static Handler mHandler = new Handler() {
        // The enclosing handler is built with the no-argument constructor, so it is bound to the
        // looper of the thread that initializes this class, and it is shared by all instances.
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            // Returns early once the owning activity is destroyed, which also covers the button
            // access in case 2 because both statics are cleared together.
            if (context == null) {
                return;
            }
            // Codes 1, -1, -2, 3 and 5 end the check with a toast, and code 2 also marks the
            // button as up to date and disables it.
            switch (msg.what) {
                case 1://查询版本信息失败
                    GoloProgressDialog.dismissProgressDialog(context);
                    Toast.makeText(context, "查询版本信息失败", Toast.LENGTH_SHORT).show();
                    break;
                case -1://无网络
                    GoloProgressDialog.dismissProgressDialog(context);
                    Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
                    break;
                case -2://抛出异常
                    GoloProgressDialog.dismissProgressDialog(context);
                    Toast.makeText(context, "抛出异常", Toast.LENGTH_SHORT).show();
                    break;
                case 2://downloadbin已是最新版本
                    GoloProgressDialog.dismissProgressDialog(context);
                    Toast.makeText(context, "downloadbin为最新版本", Toast.LENGTH_SHORT).show();
                    updatedownloadbin.setText("已是最新版本");
                    updatedownloadbin.setClickable(false);
                    break;
                // Download finished: the progress dialog is left open and the update starts with
                // the serial saved by the button click.
                case 4://下载downloadbin成功，开始更新
                    Toast.makeText(context, "下载DOWNLOAD.BIN成功", Toast.LENGTH_SHORT).show();
                    updateDownLoadBin(context, sn);
                    break;
                case 3://下载异常
                    GoloProgressDialog.dismissProgressDialog(context);
                    Toast.makeText(context, "下载异常", Toast.LENGTH_SHORT).show();
                    break;
                case 5://下载downloadbin失败
                    GoloProgressDialog.dismissProgressDialog(context);
                    Toast.makeText(context, "下载DOWNLOAD.BIN失败", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

}
