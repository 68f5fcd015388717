/*
 * Runs one vehicle inspection session as a started Android service. On start it copies the Intent
 * extras into fields and hands them, with a DiagCallBack, to DiagEnter.startDiag. It then writes a
 * diagnosis mode to the native layer and asks BluetoothChatService to connect, giving it mHandler.
 * Connection messages come back to mHandler, which reports the firmware version or starts a
 * firmware upgrade, shows status strings through DiagEnter, and starts native diagnosis after
 * SET_CONNECTOR_MODE_SUCCESS. Shutdown goes through SEND_STOP_COMMAND retries and
 * STOP_DIAGNOSE_SERVICE polling before stopSelf, and onDestroy closes the link and resets
 * DiagEnter on a worker thread.
 */
package com.renvenix.golo.inspection.diag;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.renvenix.golo.bluetooth.diag.DiagAlertDialog;
import com.renvenix.golo.inspection.DiagnoseServiceUtil;
import com.renvenix.golo.inspection.entrance.InspectionManager;
import com.renvenix.golo.inspection.interfaces.DiagCallBack;
import com.renvenix.golo.inspection.main.DiagEnter;
import com.renvenix.golo.inspection.model.DiagMode;
import com.renvenix.golo.inspection.utils.DiagConstant;
import com.renvenix.golo.inspection.utils.MResource;
import com.renvenix.golo.utils.log.LogUtils;
import com.mibevik.download.DownloadBinUpgradeUtil;
import com.mibevik.expedition.ndk.CarDiag;
import com.mibevik.expedition.ndk.DynamicDepot;
import com.mibevik.expedition.ndk.LoadlibSo;
import com.mibevik.expedition.ndk.StdJni;

import java.io.IOException;

/**
 * 体检Service
 */
public class DiagnoseService extends Service {
	/**
	 * Set to mHandler in onCreate and set back to null as the last step of the teardown thread, so
	 * it is null before creation and after teardown.
	 */
	public static Handler handler = null;
	/**
	 * onCreate sets this to false, and SEND_STOP_COMMAND does nothing while it is false.
	 */
	public static boolean isSendStopCommand = true;
	/**
	 * True from onStart until the teardown thread clears it; the loadSo worker checks it before
	 * entering native diagnosis.
	 */
	public static boolean isActive = false;
	/** 连接Connector成功 **/
	public static final int CONNECT_SUCCESS = 3;
	/** 连接Connector失败 **/
	public static final int CONNECT_FAILED = 4;
	/** 正在连接中 **/
	public static final int CONNECTING = 5;
	/** 连接丢失 **/
	public static final int CONNECT_LOST = 6;
	/** 设置连接器模式成功 **/
	public static final int SET_CONNECTOR_MODE_SUCCESS = 7;
	/** 通知诊断服务退出 **/
	public static final int STOP_DIAGNOSE_SERVICE = 8;
	/** 发送停止命令 **/
	public static final int SEND_STOP_COMMAND = 9;
	
	/** Wifi连接成功 **/
	public static final int WIFI_CONNECT_SUCCESS = 20;
	/** Wifi连接失败 **/
	public static final int WIFI_CONNECT_FAILED = 21;
	/** 正在连接中 **/
	public static final int WIFI_CONNECTING = 22;
	/** Wifi连接丢失 **/
	public static final int WIFI_CONNECT_LOST = 23;
	
	/** 蓝牙连接成功 **/
	public static final int BT_CONNECT_SUCCESS = 31;
	/** 蓝牙连接失败 **/
	public static final int BT_CONNECT_FAILED = 32;
	/** 正在连接中 **/
	public static final int BT_CONNECTING = 33;
	/** 蓝牙连接丢失 **/
	public static final int BT_CONNECT_LOST = 34;
	
	/** 创建diaglog **/
	private final static int CREADE_DIAGLOG = 1;
	/** diaglog解散 **/
	private final static int DIAGLOG_DISMISS = 2;
	
	/**
	 * -1 means no firmware action, 0 means read the version on CONNECT_SUCCESS, and 1 means
	 * upgrade on CONNECT_SUCCESS; it is set from the Intent extra or from DownloadBinUpgrade().
	 */
	private static int DownloadBinUpgrade = -1;// 升级downloadbin标志
	
	/**
	 * 序列号
	 */
	private static String sn;
	/**
	 * 文件路径
	 */
	private static String filePath;
	/**
	 * obd文件路径
	 */
	private static String obdFilePath;
	
	private static DiagEnter diagEnter = null;
	private DiagAlertDialog progressDialog = null;
	/**
	 * Counts STOP_DIAGNOSE_SERVICE polls; no shown code resets it, so the count runs for the life
	 * of this service instance.
	 */
	private int waitNum = 0;
	private int sendStopCommandNum = 0;
	/**
	 * Default for the "allType" extra; used only when the mode is neither fast inspection nor
	 * clear fault, to build the mode array through DiagMode.getModeArray.
	 */
	private int mAllType = 7;
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, stop and retry messages included, is dropped while DiagEnter has no
			// context or no callback.
			if (DiagEnter.getInstance().getContext() == null) {
				return;
			}
			if (DiagEnter.getInstance().getDiagCallBack() == null) {
				return;
			}
			switch (msg.what) {
			case CREADE_DIAGLOG:
				createDiag("正在连接蓝牙...");
				LogUtils.e("CREADE_DIAGLOG");
				break;
			case DIAGLOG_DISMISS:
				dismissDiag();
				break;
			case CONNECT_SUCCESS:
				Log.e("golo", "...连接蓝牙成功...");
				if(DownloadBinUpgrade == 0){
					Log.e("golo", "开始获取接头downloadbin版本信息");
					String dpuversion = BluetoothChatService.getInstance().readDPUVersionInfo2105();
					Log.e("golo", "sn = " + sn + "DPUVersion = " + dpuversion);
					// "".equals(null) is false, so the null check still runs; an empty or null
					// reply is reported as "V0.01".
					if("".equals(dpuversion) || dpuversion == null){
						dpuversion = "V0.01";
					}
					DiagnoseServiceUtil.getInstance(DiagEnter.getInstance().getContext()).onCallbackDPUVersion(sn, dpuversion);
				}else if(DownloadBinUpgrade == 1){
					Log.e("golo", "开始升级downloadbin");
					// Passes the stored sn and filePath back in, so the upgrade sleeps 1 s on the
					// handler's thread and then starts.
					DownloadBinUpgrade(sn, filePath, 1);
				}
				// The connection state is set only after the version or upgrade work above.
				BluetoothChatService.getInstance().setState(CONNECT_SUCCESS);
				// The status text is looked up by resource name, and the Wi-Fi or Bluetooth
				// variant is chosen by the global link type, together with the matching flag
				// constant.
				if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI) {
					DiagEnter.getInstance().diagShowDiaglog(
							DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "wifi_callback_connect_success")),
							WIFI_CONNECT_SUCCESS);
				} else {
					DiagEnter.getInstance().diagShowDiaglog(
							DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "bluetooth_callback_connect_success")),
							BT_CONNECT_SUCCESS);
				}
				break;
			case CONNECT_FAILED:
				LogUtils.d("...连接golo盒子失败...");
				// An upgrade error of -1 is reported on every connection failure, whether or not
				// an upgrade was asked for.
				DiagnoseServiceUtil.getInstance(DiagEnter.getInstance().getContext()).onUpgradeError(-1);
				BluetoothChatService.getInstance().setState(CONNECT_FAILED);
				if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI) {
					DiagEnter.getInstance().diagFailed(
							DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "wifi_callback_connect_failed")),
							WIFI_CONNECT_FAILED);
				} else {
					DiagEnter.getInstance().diagFailed(
							DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "bluetooth_callback_connect_failed")),
							BT_CONNECT_FAILED);
				}
				break;
			case CONNECTING:
				BluetoothChatService.getInstance().setState(CONNECTING);
				if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI) {
					DiagEnter.getInstance().diagShowDiaglog(
							DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "wifi_callback_connecting")),
							WIFI_CONNECTING);
				} else {
					DiagEnter.getInstance().diagShowDiaglog(
							DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "bluetooth_callback_connecting")),
							BT_CONNECTING);
				}
				break;
			case SET_CONNECTOR_MODE_SUCCESS:
				// The progress dialog is dismissed before the native library start is decided, so
				// it closes even when the user has cancelled.
				DiagEnter.getInstance().getDiagCallBack().diagDialogDismiss();
				if (DiagEnter.getInstance().getUserCancel()) {
					LogUtils.i("用户取消了诊断，无需loadSo");
				} else {
					loadSo();
				}
				break;
			case STOP_DIAGNOSE_SERVICE:
				if (DiagEnter.getInstance().getContext() != null
						&& DiagEnter.isDelay) {
					LogUtils.i("诊断退出,停止服务");
					DiagnoseService.this.stopSelf();
				} else {
					LogUtils.i("等待诊断退出");
					// Post-increment: polls with waitNum 0 to 5 only repost. The seventh poll sets
					// isDelay, so the eighth stops the service, 7 × 4 s = 28 s after the first.
					if (waitNum++ > 5) {
						DiagEnter.isDelay = true;
					}
					mHandler.sendEmptyMessageDelayed(STOP_DIAGNOSE_SERVICE,
							4000);
				}
				break;
			case SEND_STOP_COMMAND:
				if (isSendStopCommand) {
					LogUtils.i("发送数据流模式命令");
					stopDiagnose();
					DiagEnter.getInstance().sendStopCommand();
					// 多次发送后改为延时停止服务
					if (sendStopCommandNum++ >= 2) {
						DiagEnter.isDelay = true;
						mHandler.sendEmptyMessageDelayed(STOP_DIAGNOSE_SERVICE,
								4000);
					} else {
						mHandler.sendEmptyMessageDelayed(SEND_STOP_COMMAND,
								4000);
					}
				}
				break;
			}
		}
	};
	
	/**软件是否升级固件的标志  0：查询版本号  1：升级固件
	 * 
	 * @param sn
	 * @param filepath
	 * @param downloadbinperpose
	 */
	public void DownloadBinUpgrade(String sn, String filepath, int downloadbinperpose){
		// Stored in static fields so that a later CONNECT_SUCCESS can use them. Purpose 0 only
		// records the request; only purpose 1 acts at once.
		DiagnoseService.sn = sn;
		DiagnoseService.filePath = filepath;
		DiagnoseService.DownloadBinUpgrade = downloadbinperpose;
		Log.e("golo", "升级固件标志DownloadBinUpgrade = " + DownloadBinUpgrade);
		if(DownloadBinUpgrade == 1){
			try {
				// Blocks the calling thread for one second before the upgrade starts.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Log.e("golo", "downloadbin路径 = " + filePath);
			new DownloadBinUpgradeUtil(DiagEnter.getInstance().getContext(), BluetoothChatService.getInstance()).onUpgradeDownloadBin(filePath);
		}
	}
	
	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/** 传给DiagEnter.startDiag的模式 **/
	private int mode = 1;

	private DiagCallBack callback = new DiagCallBack() {
		@Override
		public void diagSuccess(int carMode, String result) {

			// 结果分四段输出日志
			int  MAXLEN = result.length()/4;    // 每段文本的长度
			
			Log.e("weige", result.substring(0, MAXLEN));
			Log.e("weige", result.substring(MAXLEN, MAXLEN*2));
			Log.e("weige", result.substring(MAXLEN*2, MAXLEN*3));
			Log.e("weige", result.substring(MAXLEN*3, result.length()));

			// Only the full result string is passed on; the split above affects logging alone.
			DiagnoseServiceUtil.getInstance(getApplicationContext()).onDiagnoseComplete(carMode, result);
		}

		@Override
		public void diagProgress(int progress, String title, String content,
				int index) {
			Log.e("weige", "callBack====diagProgress(): " + progress
					+ " ,title: " + title + " ,content: " + content + " index: "
					+ index);
			DiagnoseServiceUtil.getInstance(getApplicationContext())
					.setDiagProgress(progress, title, content, index);
		}

		@Override
		public void diagDialogDismiss() {
			Log.e("weige", "callBack====diagDialogDismiss()");
		}

		@Override
		public void diagFailed(String message, int error) {
			Log.e("weige", "callBack====diagFailed(): " + message + " ,error: "
					+ error);
			DiagnoseServiceUtil.getInstance(getApplicationContext())
					.onDiagnoseFail(message, error);
		}

		@Override
		public void diagDialogShow(String message, int flag) {
			Log.e("weige", "callBack====diagDialogShow(): " + message);
			DiagnoseServiceUtil.getInstance(getApplicationContext())
					.onDiagDialogShow(message, flag);
		}

		@Override
		public void diagBackPressed() {
			Log.e("weige", "callBack====diagBackPressed(): keyBack pressed");
		}

	};

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.d("diagnoseservice onCreate");
		// Clears the stop flag and publishes mHandler for other classes before any start request
		// arrives.
		isSendStopCommand = false;
		diagEnter = DiagEnter.getInstance();
		handler = mHandler;
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.e("golo", "diagnoseservice onStart");
		isActive = true;
		// Must run first: startDiag fills the DiagEnter model whose mode is read on the next line.
		initDiagEnter(intent);
		startDiagnose(DiagEnter.getInstance().getDiagModel().getMode());
	}

	// 初始化传入的数据
	private void initDiagEnter(Intent intent) {
		if (intent != null) {
			if (intent.hasExtra("sn")) {
				sn = intent.getStringExtra("sn");
			}
			if (intent.hasExtra("filePath")) {
				filePath = intent.getStringExtra("filePath");
			}
			if (intent.hasExtra("obdFilePath")) {
				obdFilePath = intent.getStringExtra("obdFilePath");
			}
			if (intent.hasExtra("mode")) {
				mode = intent.getIntExtra("mode", 1);
			}
			if (intent.hasExtra("DownloadBinUpgrade")) {
				DownloadBinUpgrade = intent.getIntExtra("DownloadBinUpgrade", -1);
			}
			if (intent.hasExtra("allType")) {
				mAllType = intent.getIntExtra("allType", 7);
			}
			DiagEnter.getInstance().startDiag(sn, filePath, obdFilePath, callback, InspectionManager.getInstance().getApplcation(),
					mode);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("golo", "diagnoseservice onStartCommand");
		// The util singleton is obtained before super runs; the default onStartCommand calls
		// onStart, which does the real start work.
		DiagnoseServiceUtil.getInstance(getApplicationContext());
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		onDestroyService();
		super.onDestroy();
	}

	/**
	 * Runs on its own thread because it sleeps 6 s, so onDestroy returns at once. The link is
	 * closed, the timer cancelled, and the link closed again before DiagEnter is re-enabled for a
	 * new session and dropped.
	 */
	private void onDestroyService() {
		new Thread() {
			public void run() {
				DiagEnter.getInstance().sendStopCommand();
				DiagnoseServiceUtil.getInstance(getApplicationContext()).onUnBindService();
				LogUtils.e("体检 diagnoseservice onDestroy");
				try {
					BluetoothChatService.getInstance().close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				isActive = false;
				if (BluetoothChatService.timer != null) {
					LogUtils.d("diagnoseservice关闭timer");
					BluetoothChatService.timer.cancel();
				}
				// 再次关闭后等待6秒
				try {
					BluetoothChatService.getInstance().close();
					SystemClock.sleep(6000);
					LogUtils.e("close ok ...");
				} catch (IOException e) {
					LogUtils.e("关闭蓝牙套接字异常", e);
				}
				LogUtils.d("内部diagnoseservice退出");
				DiagEnter.getInstance();
				// Allows a later session to call startDiag again once this one has fully closed.
				DiagEnter.setCanStartDiag(true);
				DiagEnter.getInstance().setUserCancel(false);
				DiagEnter.getInstance().setStopTag(false);
				DiagEnter.getInstance().setInstanceNull();
				// Cleared last, so outside code can still post to this service until teardown has
				// finished.
				handler = null;
				System.gc();
			}
		}.start();
	}

	/**
	 * 开始诊断
	 */
	private void startDiagnose(int mode) {
		// Requires a DiagEnter context. The native mode is written before connect, so it is
		// already in place when SET_CONNECTOR_MODE_SUCCESS arrives.
		if (DiagEnter.getInstance().getContext() != null) {
			LogUtils.d("diagnoseservice...开始加载库文件...");
			setDiagMode(mode);
			BluetoothChatService.getInstance().connect(mHandler);
		}
	}

	private void stopDiagnose() {
		LogUtils.i("设置jni停止");
		// Used by SEND_STOP_COMMAND to write this fixed mode to the native layer before
		// DiagEnter.sendStopCommand is called.
		byte[] mModeArray = { (byte) 0xff, 0x00, (byte) 0xff };
		CarDiag.setDiagModeJNI(mModeArray, mModeArray.length);
	}

	public void createDiag(String tips) {
		// Closes any dialog that is still showing before a new one replaces the reference.
		dismissDiag();
		progressDialog = new DiagAlertDialog(
				(Activity) DiagEnter.getInstance().getContext());
		progressDialog.setMessage(tips);
		progressDialog.show();
	}

	public void dismissDiag() {
		if (progressDialog == null || !progressDialog.isShow()) {
			return;
		}
		progressDialog.dismiss();
	}

	private void setDiagMode(int mode) {
		byte[] mModeArray = null;
		// Mode 3 skips both library loading and the native mode write.
		if (mode != 3) {
			if (mode == DiagConstant.DIAG_FAST_INSPECTION) {
				mModeArray = new byte[] { 0x2a, 0x03, 0x00 };
			} else if (mode == DiagConstant.DIAG_CLEAR_FAULT) {
				mModeArray = new byte[] { 0x2a, 0x08, 0x07, 0x01, 0x02, 0x03,
						0x04, 0x05, 0x08, 0x0b };
			} else {
				LogUtils.e("mAllType=" + mAllType);
				mModeArray = DiagMode.getModeArray(mAllType);
			}
			// The libraries are loaded before the native mode is set.
			LoadlibSo.loadLibsNotDemoRemote();
			CarDiag.setDiagModeJNI(mModeArray, mModeArray.length);
		}
	}

	/**
	 * 加载动态库文件
	 * 
	 * @throws UnsatisfiedLinkError
	 */
	public void loadSo() throws UnsatisfiedLinkError {
		String sdPaths = DiagEnter.getInstance().getDiagModel().getFilePath();
		LogUtils.d("Load so new  sdPaths--->" + sdPaths);
		StdJni mStdJni = new StdJni();
		// The diagnosis file path is given to the native callback environment with a trailing
		// slash.
		mStdJni.setCallbackEnv(sdPaths + "/");
		new Thread(new Runnable() {
			public void run() {
				try {
					// Waits two seconds off the handler thread before native diagnosis starts.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Native diagnosis runs only when the stop tag is true and the service is still
				// active; otherwise the thread ends without doing anything.
				if (DiagEnter.getInstance().getStopTag()) {
					LogUtils.d("---------> 开始检测"
							+ DiagEnter.getInstance().getStopTag());
					try {
						if (isActive) {
							DynamicDepot dynamicDepot = new DynamicDepot();
							dynamicDepot.DiagnoseMain();
						}
					} catch (Exception e) {
						LogUtils.e("loadSo异常", e);
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
}
