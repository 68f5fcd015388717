/*
 * Runs one vehicle check or firmware step at a time through DiagnoseService, using a lazily built
 * singleton. Each start method stores sn, file paths, mode and callback in shared fields, stops
 * any running service, registers a broadcast receiver on the application context, and picks
 * Bluetooth or WiFi from StringUtils.diagType(sn). WiFi starts the service through
 * startWhenWoundDown once the last one has ended. Bluetooth first finds or pairs a connector, by
 * the bonded list, discovery or DeviceListActivity, and the service is then started from a
 * broadcast. MyBroadcastReceiver relays progress, failure, result and dialog broadcasts to the
 * callback and resets canStartDiag when a run ends.
 */
package com.renvenix.golo.inspection.entrance;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvenix.golo.bluetooth.activity.DeviceEntity;
import com.renvenix.golo.bluetooth.activity.DeviceListActivity;
import com.renvenix.golo.bluetooth.utils.BluetoothAdapterUtils;
import com.renvenix.golo.bluetooth.utils.BluetoothUtils;
import com.renvenix.golo.bluetooth.utils.ClsUtils;
import com.renvenix.golo.diag.utils.MySharedPreferences;
import com.renvenix.golo.inspection.diag.DiagnoseService;
import com.renvenix.golo.inspection.interfaces.DiagCallBack;
import com.renvenix.golo.inspection.main.DiagEnter;
import com.renvenix.golo.inspection.main.UnZipFileUtils;
import com.renvenix.golo.inspection.utils.DiagConstant;
import com.renvenix.golo.inspection.utils.MResource;
import com.renvenix.golo.inspection.utils.StringUtils;
import com.renvenix.golo.utils.log.LogUtils;

import java.io.File;

/**
 * 检测入口类
 * 
 */
public class InspectionManager {

	/**
	 * Single shared instance, built on the first getInstance call. Every start method overwrites
	 * the same fields, so only one run's state is held at a time.
	 */
	private static InspectionManager instance;
	/**
	 * Application from the last start call, used for service starts, receiver registration and
	 * string lookups; null until one of them has run.
	 */
	private Application mContext;

	/**
	 * Set only by the startDiag forms; readDPUVersionInfo and updateDownLoadBin leave it as it
	 * was.
	 */
	private DiagCallBack callBack;

	/**
	 * sn is matched as a substring of Bluetooth device names and decides Bluetooth or WiFi;
	 * filePath is the program entry path sent to DiagnoseService.
	 */
	private String sn, filePath;// 蓝牙名

	/**
	 * Static, and set by the seven-argument startDiag before its parameter check, so it changes
	 * even when that call fails validation.
	 */
	public static String rString = "";

	private String content;// 显示内容
	private String title;// 当前进度栏标题
	private int progress;// 当前进度值
	private int index;// 进度条显示SN不同标识

	/**
	 * error and msg keep their last values, so a failure broadcast without those extras reports
	 * the previous ones.
	 */
	private int error;// 错误码
	private String msg;

	/**
	 * Last result from a completes broadcast; kept if a later one carries no result extra.
	 */
	private String json;// 返回数据

	/**
	 * One of the DIAG_* constants below. The tuid startDiag forces DIAG_MODE_FAST, and a completes
	 * broadcast may overwrite it with the mode it carries.
	 */
	private int mode;

	/**
	 * False from a startDiag until a fail, completes or canstartnextdiag broadcast or diagCancel
	 * sets it back. The start methods never read it; callers check isCanStartDiag.
	 */
	private boolean canStartDiag = true;

	/**
	 * Check modes given as startDiag's mode and sent to DiagnoseService as the "mode" extra.
	 */
	public static final int DIAG_ALL_INSPECTION = 0;
	public static final int DIAG_MODE_FAST = 1;
	public static final int DIAG_MODE_ONEKEY_CLEAR = 2;

	/**
	 * Receiver currently registered on the application context, replaced on each startDiag and
	 * tracked by isRegister.
	 */
	private MyBroadcastReceiver receiver;

	/**
	 * Last device from the current discovery whose name contains sn; cleared before startDiscovery
	 * and bonded when discovery finishes.
	 */
	private BluetoothDevice mDevice;

	/**
	 * Only the seven-argument startDiag sets it; the tuid and firmware paths keep the previous
	 * value.
	 */
	private String obdFilePath;

	public boolean isCanStartDiag() {
		return canStartDiag;
	}

	private void setCanStartDiag(boolean canStartDiag) {
		this.canStartDiag = canStartDiag;
	}

	/**
	 * Synchronized so concurrent first calls create a single instance; later calls return the same
	 * object.
	 */
	public static synchronized InspectionManager getInstance() {
		if (instance == null) {
			instance = new InspectionManager();
		}
		return instance;
	}

	private InspectionManager() {

	}

	
	/**
	 * 
	 * 开始检测入口
	 * 
	 * @param ctx
	 *            上下文
	 * @param diagCallBack
	 *            回调接口
	 * @param sn
	 *            蓝牙SN名
	 * @param filePath
	 *            程序入口路径
	 * @param mode
	 *            检测模式
	 */

	public void startDiag(String sn, String filePath, String obdFilePath, DiagCallBack diagCallBack, Application ctx, int mode, String rString) {
		InspectionManager.rString = rString;
		// Fails fast when the callback, context, sn or filePath is missing. The callback is told
		// only when both it and the context exist, since the message text comes from the context;
		// obdFilePath is not checked.
		if ((diagCallBack == null || ctx == null || StringUtils.isEmpty(sn) || StringUtils.isEmpty(filePath))) {
			LogUtils.e("传入的参数存在空值！！！");
			LogUtils.e("diagCallBack=" + diagCallBack + ";context=" + ctx + ";sn=" + sn + ";filePath=" + filePath);
			if (diagCallBack != null && ctx != null) {
				diagCallBack.diagFailed(ctx.getString(MResource.getIdByName(ctx, "string", "diag_null_parameters")), DiagConstant.DIAG_NULL_PARAMETERS);
			}
			return;
		}
		mContext = ctx;
		this.callBack = diagCallBack;
		this.sn = sn;
		this.mode = mode;

		this.filePath = filePath;
		this.obdFilePath = obdFilePath;
		// Stops any running DiagnoseService; the new start below goes through startWhenWoundDown
		// so it waits for that stop to finish.
		mContext.stopService(new Intent(mContext,  DiagnoseService.class));
		// One receiver stays registered across repeated starts, the full one in place of the last:
		// the one the firmware paths register hears "BluetoothConnected" only.
		if (isRegister) {
			mContext.getApplicationContext().unregisterReceiver(receiver);
		}
		registerReceiver(ctx);
		setCanStartDiag(false);
		// Transport is derived from sn alone and kept in the shared DiagConstant field, which
		// diagCancel later reads.
		DiagConstant.WIFI_OR_BLUETOOTH = StringUtils.diagType(sn);
		Intent intent = new Intent(ctx, DiagnoseService.class);
		// a check upgrades no firmware (the service keeps the flag of the last start that gave one)
		intent.putExtra("DownloadBinUpgrade", -1);
		DownloadBinUpgrade = 0; // a Bluetooth connector found by the search starts as in a fresh run, not with an upgrade's 1

		// If diagType returns neither IS_BLUETOOTH nor IS_WIFI, neither branch runs and
		// canStartDiag stays false until diagCancel or a broadcast resets it.
		if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_BLUETOOTH) {

			// Bluetooth: announce the start, show a connecting dialog, then look among bonded
			// devices before scanning.
			Intent intent2 = new Intent();
			intent2.setAction("InspectionProcessActicity.startdiagnose");
			mContext.sendBroadcast(intent2);

			callBack.diagDialogShow(mContext.getString(MResource.getIdByName(mContext, "string", "bluetooth_callback_connecting")),
					DiagnoseService.BT_CONNECTING);
			BluetoothAdapterUtils.getInstance().openBluetooth();
			BluetoothUtils.getInstance().clearAllDevice();// 先清空蓝牙设备列表
			BluetoothUtils.getInstance().addBondDeviceToList();
			// The first listed device whose name contains sn and is bonded wins, e.g. sn "ABC"
			// matches a device named "XYZ-ABC-1".
			for (DeviceEntity device : BluetoothUtils.getInstance().getDeviceList()) {
				if (device.getName().contains(sn)) {
					if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
						LogUtils.e("从已经适配的蓝牙里找到：" + device.getName() + ":" + device.getAddreass());
						BluetoothUtils.curAddressName = device.getName();
						BluetoothUtils.curAddress = device.getAddreass();
						// The chosen address is also saved under "bt_address" in shared
						// preferences.
						MySharedPreferences.getInstance(mContext.getApplicationContext()).putString("bt_address", device.getAddreass());
						intent.putExtra("sn", sn);
						intent.putExtra("filePath", filePath);
						intent.putExtra("obdFilePath", obdFilePath);
						intent.putExtra("mode", mode);
						// Starts with DownloadBinUpgrade -1 and returns, so no discovery runs.
						startWhenWoundDown(intent);
						return;
					}
				}
			}
			// No bonded match: clear the old match and scan; the receiver's ACTION_FOUND and
			// DISCOVERY_FINISHED branches carry the connection on.
			mDevice = null;
			BluetoothAdapterUtils.getInstance().startDiscovery();
		} else if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI) {
			// WiFi needs no pairing, so the service starts as soon as the previous one has wound
			// down.
			intent.putExtra("sn", sn);
			intent.putExtra("filePath", filePath);
			intent.putExtra("obdFilePath", obdFilePath);
			intent.putExtra("mode", mode);
			startWhenWoundDown(intent);
		}
	}

	/**
	 * 开始诊断
	 * 
	 * @param tuid
	 *            VCI设备标识
	 */
	public void startDiag(String tuid, DiagCallBack diagCallBack, Application context) {
		// Validates this form's arguments; sn and filePath are looked up from tuid below instead
		// of being passed in.
		if ((diagCallBack == null || context == null || StringUtils.isEmpty(tuid))) {
			LogUtils.e("传入的参数存在空值！！！");
			LogUtils.e("diagCallBack=" + diagCallBack + ";context=" + context + ";sn=" + sn + ";filePath=" + filePath);
			if (diagCallBack != null && context != null) {
				diagCallBack.diagFailed(context.getString(MResource.getIdByName(context, "string", "diag_null_parameters")), DiagConstant.DIAG_NULL_PARAMETERS);
			}
			return;
		}
		// 转化sn和程序地址，检测入口统一处理
		mContext = context;
		this.callBack = diagCallBack;
		// getSNbyTuid's result is split on commas, e.g. "SN1,/x/cfg" gives sn SN1 and filePath
		// /x/cfg. With fewer than two parts the fields keep the values of an earlier call.
		String fpathSNKey = UnZipFileUtils.getSNbyTuid(mContext, tuid);
		String[] snAndPath = fpathSNKey.split(",");

		if (snAndPath.length >= 2) {
			this.sn = snAndPath[0];
			this.filePath = snAndPath[1];
		}

		// Missing values or a filePath that does not exist on disk end the call with
		// DIAG_NO_CONFIG_MSG before any service is stopped.
		if (StringUtils.isEmpty(sn) || StringUtils.isEmpty(filePath)) {
			diagCallBack.diagFailed(mContext
					.getString(MResource.getIdByName(mContext, "string", "diag_no_config_msg")), DiagConstant.DIAG_NO_CONFIG_MSG);
			return;
		} else {
			File configFile = new File(filePath);
			if (!configFile.exists()) {
				diagCallBack.diagFailed(mContext.getString(MResource.getIdByName(mContext, "string", "diag_no_config_msg")),
						DiagConstant.DIAG_NO_CONFIG_MSG);
				return;

			}
		}
		mContext.getApplicationContext().stopService(new Intent(mContext,  DiagnoseService.class));

		if (isRegister) {
			mContext.getApplicationContext().unregisterReceiver(receiver);
		}
		registerReceiver(context);
		// This form always runs in fast mode and resets DownloadBinUpgrade to 0, so a later
		// BluetoothConnected start runs as a fresh run.
		mode = DIAG_MODE_FAST;
		DownloadBinUpgrade = 0;
		setCanStartDiag(false);
		DiagConstant.WIFI_OR_BLUETOOTH = StringUtils.diagType(sn);
		Intent intent = new Intent(context, DiagnoseService.class);
		intent.putExtra("DownloadBinUpgrade", -1);

		if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_BLUETOOTH) {
			// Bluetooth here goes through DeviceListActivity, started as a new task because the
			// context is an Application; the receiver's BluetoothConnected branch is what starts
			// the service with sn and filePath.
			mContext.getApplicationContext().startActivity(new Intent(context,  DeviceListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI) {

			// obdFilePath is not sent on this path.
			intent.putExtra("sn", sn);
			intent.putExtra("filePath", filePath);
			intent.putExtra("mode", mode);
			startWhenWoundDown(intent);
		}
	}

	/**
	 * Lets the start methods unregister the old receiver before registering a new one, so repeated
	 * starts replace receivers instead of stacking them.
	 */
	private boolean isRegister = false;

	/**
	 * Full filter: the app's diagnosis status actions plus the Bluetooth discovery, bonding and
	 * pairing actions used by the search path of startDiag.
	 */
	private void registerReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.golo3.action.Diagnose_Progress");
		filter.addAction("com.golo3.action.Diagnose_Fail");
		filter.addAction("com.golo3.action.diagnose.completes");

		// 收到后置是否可以开始下一个体检为true
		filter.addAction("com.golo3.action.diagnose.canstartnextdiag");
		// 弹出dialog框
		filter.addAction("com.golo3.action.diagnose.ondiagdialogshow");
		filter.addAction("BluetoothConnected");

		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

		// A new receiver object each time; callers unregister the old one first when isRegister is
		// set.
		receiver = new MyBroadcastReceiver();
		registerAppReceiver(receiver, filter);
		isRegister = true;
	}

	private void registerAppReceiver(BroadcastReceiver broadcastReceiver, IntentFilter filter) {
		// From API 33 the receiver is registered as not exported, so only this app's broadcasts
		// and system broadcasts reach it; older versions use the overload without the flag.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.getApplicationContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.getApplicationContext().registerReceiver(broadcastReceiver, filter);
		}
	}

	/**
	 * This registers a receiver for "BluetoothConnected" only; a later startDiag with sn
	 * registers the full one in its place.
	 */
	private void registerReceiver1(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("BluetoothConnected");
		receiver = new MyBroadcastReceiver();
		registerAppReceiver(receiver, filter);
		isRegister = true;
	}

	/**
	 * 取消
	 */
	public void diagCancel() {
		// Stops the service and lets a new check start; no callback is called here.
		if (mContext != null) {
			mContext.getApplicationContext().stopService(new Intent(mContext,  DiagnoseService.class));
		}
		setCanStartDiag(true);

		// On Bluetooth it also announces the stop, matching the startdiagnose broadcast sent by
		// the seven-argument startDiag.
		if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_BLUETOOTH) {
			Intent intent2 = new Intent();
			intent2.setAction("InspectionProcessActicity.stopdiagnose");
			mContext.sendBroadcast(intent2);
		}
	}

	/**
	 * 注销接收广播
	 */
	public void unregister() {
		// Unregisters on a new thread, so the receiver may still be registered when this returns;
		// isRegister is cleared only once that thread has run.
		Thread thread;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (mContext != null && isRegister) {
					mContext.getApplicationContext().unregisterReceiver(receiver);
					isRegister = false;
				}
			}
		});
		thread.start();
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Runs on the main thread, since the receiver is registered without a handler, and
			// writes shared fields of the manager.
			String action = intent.getAction();

			if (action.equals("com.golo3.action.Diagnose_Progress")) {
				// 进度Boradcast
				if (intent.hasExtra("progress")) {
					// Progress fields persist between broadcasts: a broadcast carrying only
					// "progress" of 40 keeps the prior title, content and index.
					progress = intent.getIntExtra("progress", 0);

				}
				if (intent.hasExtra("index")) {
					index = intent.getIntExtra("index", 1);

				}
				if (intent.hasExtra("content")) {
					content = intent.getStringExtra("content");

				}
				if (intent.hasExtra("title")) {
					title = intent.getStringExtra("title");

				}
				// Called on every progress broadcast with the four stored values.
				callBack.diagProgress(progress, title, content, index);

			} else if (action.equals("com.golo3.action.Diagnose_Fail")) {
				if (intent.hasExtra("error_code")) {
					error = intent.getIntExtra("error_code", 0);

				}
				if (intent.hasExtra("msg")) {
					msg = intent.getStringExtra("msg");

				}
				// A failure ends the run, so another check may start.
				callBack.diagFailed(msg, error);
				setCanStartDiag(true);

			}
			// 发送体检检测完成后的结果
			else if ("com.golo3.action.diagnose.completes".equals(action)) {

				if (intent.hasExtra("result")) {
					json = intent.getStringExtra("result");

				}
				if (intent.hasExtra("mode")) {
					mode = intent.getIntExtra("mode", InspectionManager.DIAG_MODE_FAST);

				}
				// json and mode keep earlier values when their extras are absent; the run then
				// counts as ended.
				callBack.diagSuccess(mode, json);
				setCanStartDiag(true);

			}
			// 置是否可以开始下一个体检为true
			else if ("com.golo3.action.diagnose.canstartnextdiag".equals(action)) {
				LogUtils.i("体检结束 收到数据");
				setCanStartDiag(true);

			} else if ("com.golo3.action.diagnose.ondiagdialogshow".equals(action)) {

				int flag = intent.getIntExtra("flag", 0);
				String msg = intent.getStringExtra("msg");
				// flag defaults to 0 and msg may be null when the extras are missing; both go to
				// the callback unchanged.
				callBack.diagDialogShow(msg, flag);

			} else if ("BluetoothConnected".equals(action)) {
				Log.e("golo", "开始启动服务DiagnoseService");

				// Starts the service directly, not through startWhenWoundDown, with the stored sn,
				// filePath and DownloadBinUpgrade. Mode and obdFilePath are not sent; the flag is
				// 0 after any startDiag, or the bin given to a firmware call.
				Intent intentConnect = new Intent(context, DiagnoseService.class);
				intentConnect.putExtra("sn", sn);
				intentConnect.putExtra("filePath", filePath);
				intentConnect.putExtra("DownloadBinUpgrade", DownloadBinUpgrade);
				mContext.getApplicationContext().startService(intentConnect);

			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Every found device is added to the shared list. Only devices with a name
				// containing sn become mDevice, so with two matches the later one is kept.
				BluetoothUtils.getInstance().addBTDevice(btDevice);
				LogUtils.e("扫描出的蓝牙：" + btDevice.getName() + ":" + btDevice.getAddress());
				// 匹配设备名称
				if (!StringUtils.isEmpty(btDevice.getName()) && btDevice.getName().contains(sn)) {
					mDevice = btDevice;
					LogUtils.e("从扫描出的蓝牙里找到：" + btDevice.getName() + ":" + btDevice.getAddress());
					BluetoothUtils.curAddressName = btDevice.getName();
					BluetoothUtils.curAddress = btDevice.getAddress();
					MySharedPreferences.getInstance(mContext).putString("bt_address", btDevice.getAddress());
				}

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				LogUtils.e("扫描结束：");
				try {
					// When discovery ends, the last name match from ACTION_FOUND is bonded. If
					// none was seen, the caller gets error 32. mDevice is cleared when a search
					// starts, so only a match from this scan counts.
					if (mDevice != null) {
						// 连接
						ClsUtils.createBond(mDevice.getClass(), mDevice);
					}
					else {
						callBack.diagFailed(mContext.getString(MResource.getIdByName(mContext,
								"string", "bluetooth_callback_connect_failed")), DiagnoseService.BT_CONNECT_FAILED);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				// Acts on the bond state of the device in the broadcast: BONDED starts the check
				// with DownloadBinUpgrade -1 and stops discovery, NONE reports BT_CONNECT_FAILED,
				// and BONDING only logs.
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// 状态
				if (BluetoothDevice.BOND_BONDING == device.getBondState()) {
					LogUtils.d("正在配对......");

				} else if (BluetoothDevice.BOND_BONDED == device.getBondState()) {
					LogUtils.d("完成配对");

					Intent in = new Intent(mContext, DiagnoseService.class);
					in.putExtra("sn", sn);
					in.putExtra("filePath", filePath);
					in.putExtra("obdFilePath", obdFilePath);
					in.putExtra("mode", mode);
					in.putExtra("DownloadBinUpgrade", -1);
					mContext.getApplicationContext().startService(in);
					BluetoothAdapterUtils.getInstance().stopDiscovery();
				} else if (BluetoothDevice.BOND_NONE == device.getBondState()) {
					LogUtils.d("配对失败");
					callBack.diagFailed(mContext.getString(MResource.getIdByName(mContext, "string", "bluetooth_callback_connect_failed")),
							DiagnoseService.BT_CONNECT_FAILED);
				}
			} else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
				// A pairing request retries createBond on mDevice; as in the discovery branch,
				// exceptions from it are only printed.
				LogUtils.e("s收到配对广播：");
				try {
					if (mDevice != null) {
						// 连接
						ClsUtils.createBond(mDevice.getClass(), mDevice);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/** 定时守护线程 */
	private Thread guardThread;
	private boolean runGuardThreadFlag;

	@SuppressWarnings("unused")
	private void startGuardThread(final int timeSenconds) {
		runGuardThreadFlag = true;

		guardThread = new Thread() {
			@Override
			public void run() {
				LogUtils.i("---运行守护线程");

				try {
					Thread.sleep(timeSenconds);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				LogUtils.i("--运行守护线程--查询 canStartDiag = " + isCanStartDiag());
				if (!isCanStartDiag() && runGuardThreadFlag) {
					setCanStartDiag(true);
					LogUtils.i("--运行守护线程--设置 canStartDiag = " + isCanStartDiag());
				}

				LogUtils.i("--运行守护线程-----查询 canStartDiag = " + isCanStartDiag());
			}
		};
		guardThread.start();
	}

	@SuppressWarnings("unused")
	private void stopGuardThread() {
		runGuardThreadFlag = false;
		if (guardThread != null) {
			if (!guardThread.isInterrupted()) {
				LogUtils.i("--关闭--运行守护线程-- ");
				guardThread.interrupt();
			}
		}
	}

	/**
	 * Firmware flag sent with the BluetoothConnected start and the WiFi start of the firmware
	 * calls. The firmware calls set it to their bin; both startDiag forms reset it to 0.
	 */
	private int DownloadBinUpgrade;

	/**
	 * WiFi starts DiagnoseService at once; Bluetooth goes through the device list, and the
	 * "BluetoothConnected" broadcast starts it later with DownloadBinUpgrade.
	 */
	public void readDPUVersionInfo(Application mContext, String sn, String filePath, int bin) {

		this.mContext = mContext;
		this.sn = sn;
		// Neither the callback nor canStartDiag is touched here.
		DownloadBinUpgrade = bin;
		Log.e("golo", "sn = " + sn);
		Log.e("golo", "filePath = " + filePath);
		Log.e("golo", "DownloadBinUpgrade = " + DownloadBinUpgrade);
		this.filePath = filePath;
		// Stops the running service; the WiFi start below waits for it through startWhenWoundDown.
		mContext.getApplicationContext().stopService(new Intent(mContext,  DiagnoseService.class));
		// Registers the BluetoothConnected-only receiver only when none is registered; a full
		// receiver from an earlier startDiag stays and handles BluetoothConnected too.
		if (!isRegister) {
			registerReceiver1(mContext);
		}
		DiagConstant.WIFI_OR_BLUETOOTH = StringUtils.diagType(sn);
		Log.e("golo", "WIFI_OR_BLUETOOTH  = " + DiagConstant.WIFI_OR_BLUETOOTH);
		Intent intent = new Intent(mContext, DiagnoseService.class);

		if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_BLUETOOTH) {
			mContext.getApplicationContext().startActivity(new Intent(mContext, DeviceListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

		} else if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI) {
			intent.putExtra("sn", sn);
			intent.putExtra("filePath", filePath);
			intent.putExtra("DownloadBinUpgrade", DownloadBinUpgrade);
			startWhenWoundDown(intent);
		}

	}

	/**
	 * Runs the same steps as readDPUVersionInfo: stores sn, filePath and bin, stops the service,
	 * ensures a receiver, then opens the device list on Bluetooth or starts the service on WiFi.
	 */
	public void updateDownLoadBin(Application mContext, String sn, String filePath, int bin) {

		this.mContext = mContext;
		this.sn = sn;
		DownloadBinUpgrade = bin;
		Log.e("golo", "sn = " + sn);
		Log.e("golo", "filePath = " + filePath);
		Log.e("golo", "DownloadBinUpgrade = " + DownloadBinUpgrade);
		this.filePath = filePath;
		mContext.getApplicationContext().stopService(new Intent(mContext,  DiagnoseService.class));
		if (!isRegister) {
			registerReceiver1(mContext);
		}
		DiagConstant.WIFI_OR_BLUETOOTH = StringUtils.diagType(sn);
		Log.e("golo", "WIFI_OR_BLUETOOTH  = " + DiagConstant.WIFI_OR_BLUETOOTH);
		Intent intent = new Intent(mContext, DiagnoseService.class);

		if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_BLUETOOTH) {
			mContext.getApplicationContext().startActivity(new Intent(mContext, DeviceListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

		} else if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI) {
			intent.putExtra("sn", sn);
			intent.putExtra("filePath", filePath);
			intent.putExtra("DownloadBinUpgrade", DownloadBinUpgrade);
			startWhenWoundDown(intent);
		}

	}

	/**
	 * The service stopped just before winds down on a thread of its own (DiagnoseService.onDestroy)
	 * and closes the connection and DiagEnter as it ends; a new one started before that is closed
	 * with it, so it starts once the last one has ended, as the device list leaves time for on
	 * Bluetooth.
	 */
	private void startWhenWoundDown(final Intent intent) {
		// Polls every 500 ms on the main looper until DiagEnter reports it can start and
		// DiagnoseService.handler is null. Retries have no cap, and the same intent is reused each
		// time.
		if (DiagEnter.isCanStartDiag() && DiagnoseService.handler == null) {
			mContext.getApplicationContext().startService(intent);
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					startWhenWoundDown(intent);
				}
			}, 500);
		}
	}

	/**
	 * Application from the last start call, or null before any.
	 */
	public Application getApplcation() {
		return mContext;
	}
}
