/*
 * Listens for four broadcast actions that report a DOWNLOAD.BIN upgrade and the connector's DPU
 * version, and mirrors them in a progress dialog that it builds lazily. The version broadcast
 * stores the version under the device serial in the "downloadInfo" preferences and starts a
 * DownLoadThread on a new thread. The other three actions drive the dialog. The dialog and its
 * views are instance state created on the first non-version broadcast, so one receiver instance
 * must see the whole sequence. Completion deletes the downloaded file, and completion, error and
 * version handling all unregister the receiver when the static isRegister flag is set.
 */
package com.brisalor.android.obd.yz_downloadbin;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.ConfigGoloActivity;
import com.brisalor.android.obd.yz_golo.inspection.tools.StringUtils;
import com.brisalor.android.obd.yz_golo.inspection.view.GoloProgressDialog;

import java.io.File;

/**
 * 接收 DOWNLOAD.BIN 升级进度、结果及 DPU 版本广播
 */
public class UpgradeDownloadBINReceiver extends BroadcastReceiver
        implements android.view.View.OnClickListener {
    public final static String DOWNLOADBIN_UPGRADE_PROGRESS = "com.golo3.action.DownloadBin_Upgrade_Progress";//下载bin文件进度广播
    public final static String DOWNLOADBIN_UPGRADE_COMPLETE = "com.golo3.action.DownloadBin_Upgrade_Complete";//下载bin文件完成广播
    public final static String DOWNLOADBIN_UPGRADE_ERROR = "com.golo3.action.DownloadBin_Upgrade_Error";//下载bin文件错误广播
    public final static String DOWNLOADBIN_DPU_VERSION = "com.golo3.action.DPU_Version";//获取DPU软件信息广播
    private TextView tvDialogTitle, tvError;
    private Button btnDialogCancel;
    private Dialog dialog;
    private ProgressBar mProgressBar;
    private TextView progressText;
    private String serialNo;
    /**
     * Read before each unregisterReceiver call but never set in this class, so the code that
     * registers the receiver must keep it in step.
     */
    public static boolean isRegister = false;

    public UpgradeDownloadBINReceiver(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Builds and shows the dialog only once, because the null check turns later calls into no-ops.
     * mContext must be an Activity, since both the finishing check and the screen-size lookup cast
     * it.
     */
    private void initDownDialog(Context mContext) {
        if (dialog == null) {
            dialog = new Dialog(mContext);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode, KeyEvent event) {
                    // Returning true consumes the first back press, so back never closes the
                    // dialog. Repeated key events (repeat count above 0) return false and are not
                    // consumed.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.daig_download_car_config_dialog_layout, null);
            tvDialogTitle = (TextView) inflate.findViewById(R.id.tv_dialog_title);
            mProgressBar = (ProgressBar) inflate.findViewById(R.id.pb_dialog_download_progress);
            tvError = (TextView) inflate.findViewById(R.id.tv_dialog_error);
            progressText = (TextView) inflate.findViewById(R.id.tv_dialog_download_progress);
            btnDialogCancel = (Button) inflate.findViewById(R.id.btn_dialog_cancel);
            tvDialogTitle.setText(R.string.upgrade_downloadbin_file);
            tvError.setText(R.string.upgrade_downloadbin_failed);
            // The cancel button stays hidden until an error broadcast reveals it, so in normal
            // flow the dialog closes only on completion.
            btnDialogCancel.setVisibility(View.GONE);
            btnDialogCancel.setOnClickListener(this);
            dialog.setContentView(inflate);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            WindowManager.LayoutParams lp;
            int screenWidth = getScreenWidthAndHeight(mContext)[0];
            lp = dialog.getWindow().getAttributes();
            // Divides before multiplying, so the width rounds down to a multiple of 9. For
            // example, 1080 px gives 108 * 9 = 972, and 1085 px also gives 972.
            lp.width = (screenWidth / 10) * 9;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            progressText.setText("0%");
            mProgressBar.setProgress(0);
            // Skips showing when the activity is finishing, so no window is added to an activity
            // that is closing.
            if (!((Activity) mContext).isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Returns {widthPixels, heightPixels} of the default display. The context must be an Activity.
     */
    public static int[] getScreenWidthAndHeight(Context paramContext) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) paramContext).getWindowManager().getDefaultDisplay().getMetrics(
                localDisplayMetrics);
        return new int[]{localDisplayMetrics.widthPixels,
                localDisplayMetrics.heightPixels};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the version action can run without the dialog. Any other action, including an
        // unrecognised one, builds and shows it first, so the view fields below are non-null.
        if (dialog == null && !action.equals(DOWNLOADBIN_DPU_VERSION)) {
            initDownDialog(context);
        }
        // On error the progress views are hidden, the error text and cancel button are shown, and
        // the receiver unregisters so no further broadcasts reach it.
        if (action.equals(DOWNLOADBIN_UPGRADE_ERROR)) {
            GoloProgressDialog.dismissProgressDialog(context);
            tvError.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            btnDialogCancel.setVisibility(View.VISIBLE);
            if (isRegister) {
                context.unregisterReceiver(this);
            }
        } else if (action.equals(DOWNLOADBIN_UPGRADE_PROGRESS)) {
            GoloProgressDialog.dismissProgressDialog(context);
            // Defaults to 0 when the extra is missing. The same number is shown as text, e.g. 42
            // becomes "42%".
            int downloadPercent = intent.getIntExtra("downloadbin_upgrade_progress", 0);
            mProgressBar.setProgress(downloadPercent);
            progressText.setText(downloadPercent + "%");
        } else if (action.equals(DOWNLOADBIN_UPGRADE_COMPLETE)) {
            // Sets the bar to 100 just before dismissing it. The dialog field is kept, not
            // cleared.
            mProgressBar.setProgress(100);
            progressText.setText("100%");
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            if (isRegister) {
                context.unregisterReceiver(this);
            }
            //删除下载的bin文件
            String mBinStrpath = DownLoadThread.DOWNLOADBIN_PATH + "DOWNLOAD.BIN";
            File file = new File(mBinStrpath);
            if (file.exists()) {
                file.delete();
            }
        } else if (action.equals(DOWNLOADBIN_DPU_VERSION)) {
            String device_serialno = "";
            // The default applies both when the extra is absent and when it is present but empty.
            String dpu_version = "V0.01";//未返回dpu_version时使用的默认版本

            if (intent != null) {
                if (intent.hasExtra("device_serialno")) {
                    device_serialno = intent.getStringExtra("device_serialno");
                }
                if (intent.hasExtra("dpu_version")) {
                    dpu_version = intent.getStringExtra("dpu_version");
                    if (StringUtils.isEmpty(dpu_version) || dpu_version == null) {
                        dpu_version = "V0.01";
                    }
                }
            }
            // Unregisters before checking the serial, so even the empty-serial exit stops this
            // receiver.
            if (isRegister) {
                context.unregisterReceiver(this);
            }
            // An empty or missing serial ends the flow: the loading dialog is dismissed, and
            // nothing is saved and no thread is started.
            if (StringUtils.isEmpty(device_serialno) || device_serialno == null) {
                Log.e("golo", "用户自动取消连接蓝牙");
                GoloProgressDialog.dismissProgressDialog(context);
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("downloadInfo", Context.MODE_PRIVATE);
            // The serial itself is the key, so each device keeps only its latest version and a
            // repeat broadcast overwrites it. apply writes asynchronously.
            sharedPreferences.edit().putString(device_serialno, dpu_version).apply();
            Log.e("golo", "获取接头downloadbin版本: device_serialno = " + device_serialno + " dpu_version = " + dpu_version);
            // Hands the serial and ConfigGoloActivity's static handler to DownLoadThread, which
            // runs off the main thread.
            new Thread(new DownLoadThread(context, ConfigGoloActivity.mHandler, device_serialno)).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the dialog and keeps the instance, so a later broadcast reuses it instead
        // of rebuilding it.
        if (v.getId() == R.id.btn_dialog_cancel) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
