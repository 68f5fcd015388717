/*
 * Gates and tracks one diagnosis session through a process-wide singleton. startDiag checks the
 * inputs and builds the DiagModel. Failures and cancellation report through the DiagCallBack and
 * stop DiagnoseService. The static canStartDiag flag blocks a new start until a guard thread or
 * other code sets it back to true. userCancel, stopTag and canStartDiag are static, so they keep
 * their values when the instance is discarded and rebuilt.
 */
package com.renvenix.golo.inspection.main;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.renvenix.golo.bluetooth.diag.DiagAlertDialog;
import com.renvenix.golo.diag.utils.DataStreamUtil;
import com.renvenix.golo.inspection.diag.BluetoothChatService;
import com.renvenix.golo.inspection.diag.DiagnoseService;
import com.renvenix.golo.inspection.interfaces.DiagCallBack;
import com.renvenix.golo.inspection.model.DiagModel;
import com.renvenix.golo.inspection.utils.DiagConstant;
import com.renvenix.golo.inspection.utils.MResource;
import com.renvenix.golo.inspection.utils.StringUtils;
import com.renvenix.golo.utils.log.LogUtils;

import java.io.File;

public class DiagEnter {
    /**
     * Only one guard thread is tracked; a second startGuardThread call replaces this reference
     * without stopping the earlier thread.
     */
    private static Thread guardThread;
    private static boolean runGuardThreadFlag;
    public static final int DIAG_MODE_FAST = 1;
    public static final int DIAG_MODE_ONEKEY_CLEAR = 2;
    private static DiagEnter instance = null;
    /**
     * These flags are static, so setting them through any instance changes them for every
     * instance.
     */
    private static boolean userCancel = false;
    private static boolean stopTag = false;
    public static boolean isDelay = false;
    public static boolean canStartDiag = true;
    private DiagModel diagModel = null;
    private DiagCallBack callBack = null;
    private Application mContext = null;
    private DiagAlertDialog progressDialog = null;
    private String tuid = "";
    private BluetoothSocket bluetoothSocket;

    /**
     * Every instance starts with an empty DiagModel, so getDiagModel does not return null before
     * startDiag runs.
     */
    private DiagEnter() {
        diagModel = new DiagModel();
    }

    /**
     * Lazily creates the single shared instance; after setInstanceNull or setDiagEnterToNull, the
     * next call builds a fresh one.
     */
    public synchronized static DiagEnter getInstance() {
        if (instance == null) {
            instance = new DiagEnter();
        }
        return instance;
    }

    public void startDiag(String bluetoothSerial, String filePath, String cfgPath, DiagCallBack callBack, Application context, int mode) {
        // A second call made before canStartDiag is set back to true returns here, logs and
        // reports nothing to the caller.
        if (!isCanStartDiag()) {
            LogUtils.i("用户刚刚取消了诊断,直接返回,等待体检完全结束后再重新启动体检");
            return;
        } else {
            // The gate is closed before validation, so a start that fails validation still blocks
            // further starts until something reopens the gate.
            setCanStartDiag(false);
        }

        setUserCancel(false);
        DiagEnter.getInstance().setStopTag(true);

        this.callBack = callBack;
        this.mContext = context;

        if (callBack != null && mContext != null && !StringUtils.isEmpty(bluetoothSerial) && !StringUtils.isEmpty(filePath)) {
            // When filePath equals this default download path, the existence check is skipped; any
            // other path must exist on disk.
            String paths = Environment.getExternalStorageDirectory() + "/renvenix/newestDownload/iDiag/DOWNLOAD.BIN";
            if (!paths.equals(filePath)) {
                File file = new File(filePath);
                if (!file.exists()) {
                    LogUtils.e("配置文件不存在！！！");
                    diagFailed(DiagEnter.getInstance().getContext().getString(MResource.getIdByName(mContext, "string", "diag_no_config_msg")), DiagConstant.DIAG_NO_CONFIG_MSG);
                    return;
                }
            }
        } else {
            LogUtils.e("传入的参数存在空值！！！");
            // When mContext is null, the failure message is an empty string and diagFailed only
            // reaches the callback.
            diagFailed(mContext == null ? "" : mContext.getString(MResource.getIdByName(mContext, "string", "diag_null_parameters")), DiagConstant.DIAG_NULL_PARAMETERS);
            return;
        }
        diagModel = new DiagModel(filePath, bluetoothSerial, mode, cfgPath, "2.0", "", "", "", "");
        if (diagModel == null) {
            diagFailed(DiagEnter.getInstance().getContext().getString(MResource.getIdByName(mContext, "string", "diag_no_config_msg")), DiagConstant.DIAG_NO_CONFIG_MSG);
        } else {
            // The link type is derived from the serial number and stored globally for other
            // classes to read.
            DiagConstant.WIFI_OR_BLUETOOTH = StringUtils.diagType(diagModel.getSerialNo());
            LogUtils.d("startDiag 诊断  here");
            LogUtils.d("...开启诊断服务....");
        }
    }

    /**
     * Waits timeSenconds and, if starts are still blocked, reopens them. After a user cancel it
     * waits 60 seconds more, so startGuardThread(30) reopens after about 90 seconds.
     */
    public static void startGuardThread(final int timeSenconds) {
        runGuardThreadFlag = true;
        guardThread = new Thread() {
            public void run() {
                LogUtils.i("---运行守护线程");
                DiagEnter.sleep(timeSenconds);
                LogUtils.i("--运行守护线程--查询 canStartDiag = " + isCanStartDiag());
                if (!isCanStartDiag()) {
                    if (DiagEnter.getInstance().getUserCancel()) {
                        LogUtils.i("--运行守护线程--用户取消了诊断，延时60秒 ");
                        DiagEnter.sleep(60);
                    }
                    // stopGuardThread clears this flag, so an interrupted thread still reaches
                    // this check but leaves canStartDiag unchanged.
                    if (runGuardThreadFlag) {
                        setCanStartDiag(true);
                        LogUtils.i("--运行守护线程--设置 canStartDiag = " + isCanStartDiag());
                    }
                }
                LogUtils.i("--运行守护线程-----查询 canStartDiag = " + isCanStartDiag());
            }
        };
        guardThread.start();
    }

    /**
     * An interrupt ends the wait early and is only logged; the caller continues as if the full
     * time had passed.
     */
    private static void sleep(int timeSenconds) {
        try {
            Thread.sleep(timeSenconds * 1000);
        } catch (InterruptedException e) {
            LogUtils.e("休眠异常", e);
        }
    }

    public static void stopGuardThread() {
        runGuardThreadFlag = false;
        if (guardThread != null && !guardThread.isInterrupted()) {
            LogUtils.i("--关闭--运行守护线程-- ");
            guardThread.interrupt();
        }
    }

    /**
     * The callback is always told first. Later steps need mContext: a serial number error sends a
     * stop command to the running service before it is stopped, and any other error stops
     * DiagnoseService right away.
     */
    public void diagFailed(String msg, int error) {
        if (callBack != null) {
            callBack.diagFailed(msg, error);
        }
        if (error == DiagnoseService.WIFI_CONNECT_FAILED && mContext != null) {
            Intent intent = new Intent(getInstance().getContext(), DiagnoseService.class);
            mContext.stopService(intent);
        }
        if (mContext != null) {
            LogUtils.d("diagFailed------");
            setStopTag(false);
            setUserCancel(true);
            // If DiagnoseService.handler is null here, nothing is stopped for this error code.
            if (error == DiagConstant.DIAG_SERIALNO_ERROR) {
                if (DiagnoseService.handler != null) {
                    LogUtils.d("diagFailed----停止服务");
                    DiagnoseService.handler.sendEmptyMessage(DiagnoseService.SEND_STOP_COMMAND);
                    doFailProcess();
                }
            } else {
                Intent intent = new Intent(getInstance().getContext(), DiagnoseService.class);
                getInstance().getContext().stopService(intent);
            }
        }
    }

    /**
     * Runs on its own thread: waits 3 seconds, reconnects the WIFI socket, switches the device to
     * data stream mode, waits 1 second, then stops the service. Any exception aborts the rest and
     * is only logged.
     */
    private static void doFailProcess() {
        new Thread() {
            public void run() {
                LogUtils.i("---运行诊断失败线程");
                try {
                    Thread.sleep(3000);
                    BluetoothChatService.getInstance().connectWIFISocket();
                    DiagEnter.getInstance().sendStopCommand();
                    DiagEnter.sleep(1);
                    Intent intent = new Intent(getInstance().getContext(), DiagnoseService.class);
                    getInstance().getContext().stopService(intent);
                } catch (Exception e) {
                    LogUtils.e("doFailProcess异常", e);
                }

            }
        }.start();
    }

    public void diagShowDiaglog(String msg, int what) {
        if (callBack != null) {
            callBack.diagDialogShow(msg, what);
        }
    }

    /**
     * Runs on a new thread; repeated calls after the first do nothing until userCancel is reset by
     * startDiag.
     */
    public void diagCancel() {
        new Thread() {
            public void run() {
                if (getUserCancel()) {
                    LogUtils.d("diagCancel--之前取消过诊断，返回");
                    return;
                } else {
                    // Starts stay blocked until the guard thread or another caller sets
                    // canStartDiag back to true.
                    setCanStartDiag(false);
                    LogUtils.d("diagCancel--取消诊断");
                    DiagEnter.this.setUserCancel(true);
                    DiagEnter.this.setStopTag(false);
                    DiagnoseService.isSendStopCommand = true;
                    if (BluetoothChatService.instance != null && BluetoothChatService.instance.mHandler != null) {
                        // The stop command is queued with a 1000 ms delay, and only when the chat
                        // service and its handler exist.
                        BluetoothChatService.instance.mHandler.sendEmptyMessageDelayed(DiagnoseService.SEND_STOP_COMMAND, 1000);
                    }
                }
            }
        }.start();
    }

    public DiagModel getDiagModel() {
        return diagModel;
    }

    public DiagCallBack getDiagCallBack() {
        return callBack;
    }

    public Context getContext() {
        return this.mContext;
    }

    public synchronized boolean getUserCancel() {
        return userCancel;
    }

    public synchronized void setUserCancel(boolean userCancel) {
        DiagEnter.userCancel = userCancel;
    }

    public BluetoothSocket getBluetoothSocket() {
        return bluetoothSocket;
    }

    public void setBluetoothSocket(BluetoothSocket bluetoothSocket) {
        this.bluetoothSocket = bluetoothSocket;
    }

    public boolean getStopTag() {
        return stopTag;
    }

    public void setStopTag(boolean stopTag) {
        DiagEnter.stopTag = stopTag;
    }

    public void setInstanceNull() {
        instance = null;
    }

    /**
     * Does nothing when there is no context, for example before startDiag has stored one.
     */
    public void sendStopCommand() {
        if (DiagEnter.getInstance().getContext() != null) {
            LogUtils.e("----->发送可再次体检信号");
            //发送可再次体检
            //--数据流
            LogUtils.e("----->取消体检，发送模式切换");
            DataStreamUtil.getInstance(DiagEnter.getInstance().getContext()).sendData(DataStreamUtil.MODE_DATA_STREAM);
        }
    }

    public void setDiagEnterToNull() {
        instance = null;
    }


    /***
     * 发送广播
     */
    public void sendBroadcast(String commandBroadcast) {
        Intent commandIntent = new Intent();
        commandIntent.setAction(commandBroadcast);
        if (mContext != null) {
            mContext.sendBroadcast(commandIntent);
            LogUtils.i("发送" + commandBroadcast + "广播");
        } else {
            LogUtils.e("mContext == null");
        }
    }

    /**
     * 通知上层调用diagProgress方法
     */
    public void diagProgress(int what, String model, String ecuName, int step) {
        // Progress is dropped once the user has cancelled or a failure has set userCancel.
        if (callBack != null && !getUserCancel()) {
            callBack.diagProgress(what, model, ecuName, step);
        }
    }

    /**
     * Class-level lock, separate from the instance lock used by the userCancel accessors.
     */
    public static synchronized boolean isCanStartDiag() {
        return canStartDiag;
    }

    public static synchronized void setCanStartDiag(boolean canStartDiag) {
        DiagEnter.canStartDiag = canStartDiag;
    }
}
