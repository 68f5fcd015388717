/*
 * Connects to a vehicle data device and turns its replies into CarMonitorBean objects that are
 * passed to a CarMonitorCallBack. The WiFi path goes through the shared SocketMsgCenter:
 * queryWiFiPassword opens or reuses the socket, onConnectStatus sends command 4 once connected,
 * and startCarMonitoring registers a listener that decodes pushed frames of id/value records. The
 * Bluetooth path instead registers a broadcast receiver and tells a separate service the serial
 * number. The serial number, connection error code and keep-alive runnable are shared across these
 * calls. destroy or cancel must be called to stop the socket and the keep-alive timer.
 */
package com.renvenix.golo.carmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvenix.golo.connect.ConnectCallBack;
import com.renvenix.golo.connect.ConnectParameters;
import com.renvenix.golo.connect.center.SocketMsgCenter;
import com.renvenix.golo.message.IMsgListener;
import com.renvenix.golo.message.Msg;
import com.renvenix.golo.message.MsgHead;
import com.renvenix.golo.utils.CodeUtils;
import com.renvenix.golo.utils.CommonUtils;
import com.renvenix.golo.utils.GoloLog;
import com.renvenix.golo.utils.ParseUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取车辆实时数据类
 * 
 */
public class CarMonitoringTask extends ConnectCallBack {
	/**
	 * Default socket endpoint copied into connParams by the constructor.
	 */
	public static final String IP = "192.168.43.1";
	public static final int PORT = 2256;
	/**
	 * Return values of diagType.
	 */
	public final static int IS_WIFI = 0;
	public final static int IS_BLUETOOTH = 1;


	private SocketMsgCenter msgCenter = null;
	private CarMonitorCallBack callBack = null;
	private Context mCtx;
	private ConnectParameters connParams = null;
	/**
	 * Last status code from onConnectStatus; 0 means connected, and -1 is the reset value used by
	 * destroy and cancel.
	 */
	private int errorCode = -1;
	/**
	 * Set by queryWiFiPassword or startCarMonitoringforBluetooth, then reused by every later send
	 * and by destroy.
	 */
	private String serial_no = "";

	/**
	 * 初始换类必须有cnlaunch.golo.carmonitor.CarMonitorCallBack接口的实现对象
	 * 
	 * @param callBack
	 */
	public CarMonitoringTask(CarMonitorCallBack callBack, Context ctx) {
		this.callBack = callBack;
		this.mCtx = ctx;
		this.msgCenter = SocketMsgCenter.getInstance();
		// Registers this object with the shared message center, so onConnectStatus receives its
		// connection events.
		this.msgCenter.setConnectCallBack(this);
		if (connParams == null) {
			connParams = new ConnectParameters();
			connParams.setHost(IP);
			connParams.setPort(PORT);
			// Read timeout in milliseconds, 30 seconds.
			connParams.setReadTimeout(30 * 1000);
		}
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		if (msgCenter != null) {
			msgCenter.stop();
		}
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}

		msgCenter = null;
		callBack = null;
		errorCode=-1;
		
		// The receiver is only registered on the Bluetooth path, so it is unregistered only when
		// the stored serial maps to Bluetooth.
		if (receiver != null && !CommonUtils.isEmpty(this.serial_no)&&diagType(this.serial_no)!=IS_WIFI) {
			mCtx.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * 取消
	 */
	public void cancel() {
		// Unlike destroy, this keeps the callback and receiver, so a later queryWiFiPassword can
		// reconnect through the same object.
		if (msgCenter != null) {
			msgCenter.stop();
			msgCenter = null;
		}
		errorCode = -1;
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * 查询无线密码
	 * 
	 * @param serial_no
	 */
	public void queryWiFiPassword(String serial_no) {
		// The serial is stored before validation, so an empty value is kept even though the call
		// then throws.
		this.serial_no = serial_no;
		if (CommonUtils.isEmpty(serial_no)) {
			throw new IllegalArgumentException(
					"queryWiFiPassword(String serial_no=" + serial_no + ")");
		}
		// After cancel the center is null, so it is fetched again and re-registered.
		if (msgCenter == null) {
			msgCenter = SocketMsgCenter.getInstance();
			msgCenter.setConnectCallBack(this);
		}
		// If already connected, the query is sent at once; otherwise the connection is restarted
		// and onConnectStatus sends it when the status is 0.
		if (errorCode == 0) {
			sendMsg((byte) 4, serial_no);
		} else {
			msgCenter.stop();
			msgCenter.start(connParams);
		}
	}

	/**
	 * 是WiFi还是蓝牙
	 * 
	 * @param serial_no
	 *            序列号
	 * @return 1 蓝牙 0 WiFi
	 */
	public static int diagType(String serial_no) {
		// Serials that match the exact value or any listed prefix use Bluetooth, and all others
		// use WiFi; a null serial throws NullPointerException.
		if (serial_no.equals("979990000090") || serial_no.startsWith("96689")
				|| serial_no.startsWith("96749")
				|| serial_no.startsWith("96989")
				|| serial_no.startsWith("97129")) {
			return IS_BLUETOOTH;
		} else {
			return IS_WIFI;
		}
	}

	/**
	 * 启动蓝牙车辆实时数据获取
	 */
	public void startCarMonitoringforBluetooth(String serial_no) {
		this.serial_no = serial_no;
		// A new receiver replaces the field each time, so calling this twice registers two
		// receivers, and only the last one is kept for destroy.
		receiver = new ReceiveDFBroadCast();
		// 注册广播接受者java代码注册
		IntentFilter filter = new IntentFilter();
		filter.addAction("Goloservice.dataflow");// 实时数据
		filter.addAction("Goloservice.ConnectionOK");// 连接成功
		filter.addAction("Goloservice.ConnectionLost");// 连接失败
		filter.addAction("Goloservice.SNmismatch");// 序列号不匹配
		mCtx.registerReceiver(receiver, filter);

		// 通知服务当前的序列号
		Intent intent = new Intent();
		// Sends the serial to the service, which answers with the broadcast actions registered
		// above.
		intent.setAction("currentCarCordSN");
		intent.putExtra("CarCordSN", serial_no);
		mCtx.sendBroadcast(intent);
	}

	/**
	 * 启动车辆实时数据获取
	 */
	public void startCarMonitoring() {
		// The listener key is the hex string of the single command byte 0x02.
		byte[] b = new byte[1];
		b[0] = 0x02;
		String cmdCode = CodeUtils.bytesToHexString(b);
		GoloLog.d("CarMonitoringTask", "cmdCode : " + cmdCode);
		msgCenter.addMsgListener(cmdCode, new IMsgListener() {
			@Override
			public void msgProcess(Msg msg) {
				CarMonitorBean data = new CarMonitorBean();
				byte[] body = msg.getBody();
				// The body starts with a 2-byte record count, so bodies shorter than that are
				// ignored.
				if (body == null || body.length < 2) {
					return;
				}
				GoloLog.d("jdoe",
						"startCarMonitoring body : "
								+ CodeUtils.bytesToHexString(body), null);
				byte[] bDataLen = new byte[] { body[0], body[1] };
				int dataLen = CodeUtils.getPackageLength(bDataLen);
				// Each record is a 2-byte id followed by a 4-byte value, read from offset 2
				// onward.
				int index = 2;
				for (int i = 0; i < dataLen; i++) {
					byte[] bId = new byte[2];
					byte[] bValue = new byte[4];
					// Stops on truncated bodies: a count of 3 needs 2 + 3*6 = 20 bytes, so an
					// 18-byte body yields only two records.
					if (index + bId.length + bValue.length > body.length) {
						break;
					}
					System.arraycopy(body, index, bId, 0, bId.length);
					index += bId.length;
					System.arraycopy(body, index, bValue, 0, bValue.length);
					index += bValue.length;

					int id = CodeUtils.bytesToInteger(bId);
					long value = CodeUtils.bytesToLong(bValue);

					// Values are passed on as decimal strings, so parseData can scale or clamp
					// them or store them raw.
					parseData(id, value + "", data);

				}
				// Every decoded frame is reported with command 2 and error code 1001, even if no
				// records matched.
				data.setCmdCode(2);
				data.setErrorCode(1001);
				if (callBack != null) {
					callBack.onSuccess(data);
				}
			}
		});
	}

	/**
	 * Maps a record id to one bean setter; ids with no case are dropped, and ids not passed
	 * through convertUnit keep their raw integer text.
	 */
	private void parseData(int id, String value, CarMonitorBean bean) {
		switch (id) {
		case 768:
			String speed = convertUnit(value);
			try {
				double d = Double.parseDouble(speed);
				// Clamped after scaling, so a raw 800000 becomes 8000.0 and is stored as 7000.0.
				if (d > 7000)
					d = 7000;
				// If parsing fails, the finally block still stores the unclamped string.
				speed = Double.valueOf(d) + "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bean.setEnginespeed(speed);
			}
			break;
		case 773:
			String temp = convertUnit(value);
			try {
				double d = Double.parseDouble(temp);
				if (d > 140)
					d = 140;
				temp = Double.valueOf(d) + "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bean.setWatertemp(temp);
			}
			break;
		case 779:
			String carspeed = convertUnit(value);
			try {
				double d = Double.parseDouble(carspeed);
				if (d > 220)
					d = 220;
				carspeed = Double.valueOf(d) + "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bean.setCarspeed(carspeed);
			}
			break;
		case 771:
			bean.setAirinflowtemp(convertUnit(value));
			break;
		case 1054:
			bean.setAirflow(convertUnit(value));
			break;
		case 21:
			bean.setBrakelamp(value);
			break;
		case 1036:
			bean.setRemainoil(convertUnit(value));
			break;
		case 1300:
			bean.setOilinstantaneous(convertUnit(value));
			break;
		case 1037:
			bean.setOilpercent(convertUnit(value));
			break;
		case 384:
			bean.setLeftfrontdoor(value);
			break;
		case 392:
			bean.setRightfrontdoor(value);
			break;
		case 400:
			bean.setLeftbackdoor(value);
			break;
		case 408:
			bean.setRightbackdoor(value);
			break;
		case 480:
			bean.setBackdoor(value);
			break;
		case 1292:
			bean.setCarlock(value);
			break;
		case 1297:
			bean.setRemaimileage(convertUnit(value));
			break;
		case 1306:
			bean.setAddmileage(convertUnit(value));
			break;
		case 656:
			bean.setOdometer(convertUnit(value));
			break;
		// Both ids write the same voltage field, so whichever comes later in the frame wins.
		case 496:
		case 883:
			bean.setVoltage(convertUnit(value));
			break;
		case 1289:
			bean.setTurnleftlamp(value);
			break;
		case 1290:
			bean.setTurnrightlamp(value);
			break;
		case 1291:
			bean.setHazardlamp(value);
			break;
		case 1:
			bean.setHighbeamlamp(value);
			break;
		case 1296:
			bean.setWindscreenwiper(value);
			break;
		case 8:
			bean.setSidelamp(value);
			break;
		case 661:
			bean.setAbs(value);
			break;
		case 4765:
			bean.setSrs(value);
			break;
		case 2:
			bean.setDippedheadlamp(value);
			break;
		case 677:
			bean.setFoglamp(value);
			break;
		case 673:
			bean.setEcm(value);
			break;
		case 880:
			bean.setAircondition(value);
			break;
		case 1302:
			bean.setAccelerator(value);
			break;
		case 704:
			bean.setSeatbelt(value);
			break;
		case 641:
			bean.setGears(value);
			break;
		case 2800:
			String voltage = value;
			try {
				// This id is divided by 10 rather than 100, so a raw "125" is stored as 12.5.
				double d = Double.parseDouble(voltage) / 10;
				voltage = Double.valueOf(d) + "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bean.setConnectorVoltage(voltage);
			}
			break;
		case 864:
			bean.setParking(value);
			break;
		}
	}

	/**
	 * Divides by 100, so "12345" becomes "123.45"; text that is not numeric is returned unchanged.
	 */
	private String convertUnit(String value) {
		try {
			double d = Double.parseDouble(value) / 100d;
			return d + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 编码数据
	 * 
	 * @param params
	 * @return
	 */
	private byte[] encodeData(String... params) {
		// Returns null when params is null, which sendMsg would then fail on when it reads
		// body.length.
		byte[] data = null;
		if (params != null) {
			int size = 0;
			for (int i = 0, len = params.length; i < len; i++) {
				// Each parameter is NUL-terminated and prefixed with a 2-byte length, so "AB"
				// takes 2 + 3 = 5 bytes.
				byte[] src = (params[i] + '\0').getBytes();
				size += src.length + 2;
			}
			data = new byte[size];
			int index = 0;
			// Second pass fills the array sized by the first pass; both passes use the platform
			// default charset.
			for (int i = 0, len = params.length; i < len; i++) {
				byte[] src = (params[i] + '\0').getBytes();
				byte[] bLen = CodeUtils.getPackageLength(src.length);
				System.arraycopy(bLen, 0, data, index, bLen.length);
				index += bLen.length;
				System.arraycopy(src, 0, data, index, src.length);
				index += src.length;
			}
		}
		return data;
	}

	/**
	 * 发送链路保持指令
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Reschedules itself before sending, so the keep-alive repeats every 20 seconds until
			// removeCallbacks is called in destroy, cancel or onConnectStatus.
			handler.postDelayed(this, 20 * 1000);
			sendMsg((byte) 7, serial_no);
		}
	};

	/**
	 * 发送消息
	 * 
	 * @param cmdCode
	 * @param params
	 */
	private void sendMsg(byte cmdCode, String... params) {
		MsgHead msgHead = new MsgHead();
		msgHead.setAddr(new byte[] { (byte) 0xf0, (byte) 0xf8 });
		msgHead.setCommand(new byte[] { 0x2f, cmdCode });
		// Uses the center's counter as the frame sequence byte.
		msgHead.setCounter(CodeUtils.getHexByte(msgCenter.getCounter()));
		byte[] body = encodeData(params);
		// The pack length covers the body plus 3 more bytes, as the inline note says.
		byte[] packlen = CodeUtils.getPackageLength(body.length + 3);// bbc+packlen==3
		msgHead.setPackLength(packlen);
		sendMsg(msgHead, body);
	}

	/**
	 * 发送消息
	 * 
	 * @param head
	 * @param body
	 */
	private void sendMsg(MsgHead head, byte[] body) {
		byte[] bHead = head.compoundMsgHead();
		// The check byte is the XOR of every header byte after the first two, followed by every
		// body byte.
		byte[] dataBbc = new byte[bHead.length - 2 + body.length];
		System.arraycopy(bHead, 2, dataBbc, 0, bHead.length - 2);
		System.arraycopy(body, 0, dataBbc, bHead.length - 2, body.length);

		byte bbc = dataBbc[0];
		for (int i = 1, len = dataBbc.length; i < len; i++) {
			bbc ^= dataBbc[i];
		}
		Msg reqMsg = new Msg();
		reqMsg.setHead(head);
		reqMsg.setBody(body);
		reqMsg.setBlockCheck(new byte[] { bbc });// 内容的异或值
		GoloLog.d("jdoe",
				"--发送消息:" + CodeUtils.bytesToHexString(bHead)
						+ CodeUtils.bytesToHexString(body)
						+ CodeUtils.bytesToHexString(new byte[] { bbc }));
		msgCenter.sendMessage(reqMsg, new IMsgListener() {
			@Override
			public void msgProcess(Msg msg) {
				byte[] body = msg.getBody();
				byte[] cmd = msg.getHead().getCommand();
				CarMonitorBean data = new CarMonitorBean();
				int cmdCode = -1;
				// Only replies whose first command byte is 'o' are handled; other replies are
				// ignored.
				if (cmd[0] == 'o') {
					if (cmd[1] == 4) {
						cmdCode = 4;
						// A missing or empty body is treated as result -1 and reported as error
						// code 23.
						byte result = (body != null && body.length > 0) ? body[0] : (byte) -1;
						GoloLog.d("jdoe", "query wifi pw body[0]:" + result);
						if (result == 0) {
							data.setErrorCode(22);
						} else if (result == 1) {
							data.setErrorCode(24);
						} else {
							data.setErrorCode(23);
						}
					}
					// Replies to commands other than 4 still reach the callback, with cmdCode -1
					// and no error code set.
					data.setCmdCode(cmdCode);
					if (CarMonitoringTask.this.callBack != null) {
						CarMonitoringTask.this.callBack.onSuccess(data);
					}
				}
			}
		}, 0);
	}

	@Override
	public void onSuccess(byte[] b) throws IOException {
	}

	@Override
	public void onConnectStatus(int errorCode, String msg) {
		// Stored before anything else, so queryWiFiPassword sees the new status on its next call.
		this.errorCode = errorCode;
		GoloLog.i("errorCode 错误码 = " + errorCode + "  msg = " + msg);
		if (errorCode == 0 && msgCenter != null) {
			sendMsg((byte) 4, serial_no);
			// Over Bluetooth, one keep-alive is sent at once and the timer is reset, so repeated
			// connects never leave two loops running.
			if (connParams.isBluetooth()) {
				GoloLog.e("发送蓝牙链路保持指令..............");
				sendMsg((byte) 7, serial_no);
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 20 * 1000);
			}
		}
		// The callback is notified for every status, whether or not the connection succeeded.
		if (CarMonitoringTask.this.callBack != null) {
			CarMonitoringTask.this.callBack.onConnectStatus(errorCode, msg);
		}
	}

	private ReceiveDFBroadCast receiver;

	/**
	 * 广播接受者
	 * 
	 */
	private class ReceiveDFBroadCast extends BroadcastReceiver {
		/**
		 * Holds the last payload and context received; nothing else reads them.
		 */
		String realtimeData;
		Context context;

		@Override
		public void onReceive(Context context, Intent intent) {
			this.context = context;

			// A broadcast with no action would throw NullPointerException here.
			if (intent.getAction().equals("Goloservice.dataflow")) {
				Log.v("asmith ", "接收广播Goloservice.dataflow");
				realtimeData = intent.getStringExtra("realtimeData");
				System.out.println(realtimeData);
				CarMonitorBean bean = new CarMonitorBean();
				try {
					// If the JSON cannot be parsed, the stack trace is printed and the callback is
					// not called.
					ParseUtils.parse(realtimeData, bean);
					if (CarMonitoringTask.this.callBack != null) {
						CarMonitoringTask.this.callBack.onSuccess(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals("Goloservice.ConnectionOK")) {
				// The service events are turned into onConnectStatus codes: connection OK gives 0,
				// connection lost gives -1 and serial mismatch gives 24.
				if (CarMonitoringTask.this.callBack != null) {
					CarMonitoringTask.this.callBack.onConnectStatus(
							0,
							"Goloservice.ConnectionOK");
				}
				GoloLog.e("蓝牙连接成功通知..........");
			} else if (intent.getAction().equals("Goloservice.ConnectionLost")) {
				if (CarMonitoringTask.this.callBack != null) {
					CarMonitoringTask.this.callBack.onConnectStatus(
							-1,
							"Goloservice.ConnectionLost");
				}
				GoloLog.e("蓝牙连接失败通知........");
			}else if (intent.getAction().equals("Goloservice.SNmismatch")) {
				if (CarMonitoringTask.this.callBack != null) {
					CarMonitoringTask.this.callBack.onConnectStatus(
							24,
							"Goloservice.SNmismatch");
				}
				GoloLog.e("序列号错误通知........Goloservice.SNmismatch");
			}
		}

	}
}
