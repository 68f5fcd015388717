/*
 * Keeps one serial link to a diagnostic connector, over either a Wi-Fi TCP socket or a Bluetooth
 * RFCOMM socket as chosen by DiagConstant.WIFI_OR_BLUETOOTH, and rebuilds the connector's byte
 * stream into whole frames. connect() opens the socket on a background task and stores its streams
 * in static fields. On success it starts a self-reposting ReadHandler on its own HandlerThread,
 * plus a loop that resends MODE_DIAG every 8 s until a success reply arrives or a 30 s timeout
 * fires. Each finished frame is stored as hex in the static readData, sets readEnd, cancels the
 * timer and calls bridge.putData(). The request methods (2114, 2407, 2402, 2404, 2502, 2503, 2105)
 * send through a joined WriteByteData thread and then read readData. Status goes to the caller's
 * Handler as DiagnoseService messages, and close() tears down sockets, streams, the timeout thread
 * and the reader.
 */
package com.renvenix.golo.inspection.diag;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.renvenix.golo.analysis.utils.Analysis;
import com.renvenix.golo.analysis.utils.AnalysisData;
import com.renvenix.golo.analysis.utils.Bridge;
import com.renvenix.golo.analysis.utils.ByteHexHelper;
import com.renvenix.golo.analysis.utils.OrderMontage;
import com.renvenix.golo.analysis.utils.WriteByteData;
import com.renvenix.golo.connect.ConnectParameters;
import com.renvenix.golo.bluetooth.utils.BluetoothAdapterUtils;
import com.renvenix.golo.diag.utils.DataStreamUtil;
import com.renvenix.golo.diag.utils.MySharedPreferences;
import com.renvenix.golo.inspection.main.DiagEnter;
import com.renvenix.golo.inspection.utils.DiagConstant;
import com.renvenix.golo.inspection.utils.MResource;
import com.renvenix.golo.utils.log.LogUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Timer;
import java.util.UUID;

/**
 * Most connection and framing state is static, so the readers, the request methods and other
 * classes all see the same streams, readData and length counters, whichever instance they go
 * through.
 */
public class BluetoothChatService {
	/**
	 * Only getState and setState touch this value; nothing in this class changes it on its own.
	 */
	private int mState;
	/**
	 * Filled in lazily by getInstance().
	 */
	public static BluetoothChatService instance = null;
	/* 采用无线Wifi连接 */
	public static final String WIFI_CONNECT_ADDRESS = "192.168.43.1";
	/**
	 * connectWIFISocket passes WIFI_CONNECT_ADDRESS and WIFI_CONNECT_PORT to
	 * ConnectParameters.connectorHost/connectorPort as defaults; the host and port actually used
	 * are whatever those calls return.
	 */
	public static final String WIFI_CONNECT_ADDRESS_MOBILE = "192.168.6.1";
	public static final int WIFI_CONNECT_PORT = 1234;
	public static final int WIFI_CONNECT_PORT_MOBILE = 5555;
	/**
	 * Set by connectWIFISocket, closed and set to null by close(); a non-null value also makes
	 * close() cancel connectAsyncTask.
	 */
	private Socket wifiSocket = null;

	/* 蓝牙串口UUID */
	public static final UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/* 不安全连接使用的UUID */
	public static final UUID MY_UUID1 = UUID
			.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
	/* 采用蓝牙连接 */
	private BluetoothSocket btSocket = null;
	/**
	 * Device resolved from the stored "bt_address"; both Bluetooth connect methods overwrite it on
	 * each call.
	 */
	private BluetoothDevice btDevice = null;

	/**
	 * The streams are shared by every connect method, both readers and close(). close() sets them
	 * to null, and ReadHandler ends its loop when it sees inputStream as null.
	 */
	public static OutputStream outputStream;
	public static InputStream inputStream;
	/**
	 * Cancelled whenever a complete frame is read, and when ConnectedThread loses its stream.
	 */
	public static Timer timer = new Timer();

	/**
	 * Size of one read; a frame longer than this is rebuilt from several reads by the merge logic.
	 */
	private static final int BUFFER_SIZE = 1024;
	// 发送数据..
	public static byte[] send;
	/**
	 * If set, putData() is called once for every complete frame, after readData has been filled.
	 */
	public static Bridge bridge;

	private HandlerThread handlerThread = null;
	/**
	 * Created by startTimerOut and dropped by quitTimerOut; its single delayed message is the 30 s
	 * mode-switch timeout.
	 */
	private TimerOutHandler timerOutHandler = null;
	/*** 是否正在设置接头模式 **/
	private boolean SET_MODE_START = true;
	/**
	 * Frame assembly state, kept between reads. bufferedBytes is the number of bytes held, length
	 * is the payload length read from bytes 4-5, and totalLength is 7 plus that length.
	 * totalLength goes back to 7 after each frame.
	 */
	public static int bufferedBytes = 0;
	public static int totalLength = 7;
	public static int length = 0;
	// 保存从盒子返回的一条完整的指令...
	public static String readData = "";
	/**
	 * Set to true when a frame completes; this class never sets it back to false.
	 */
	public static boolean readEnd = false;
	/**
	 * Written by setWaitTime, which every request method calls with 8000 before each attempt; this
	 * class never reads it.
	 */
	public static long DELAY = 8000;

	/**
	 * Receives the DiagnoseService status messages. It is assigned only in connect(), so many
	 * paths here need connect() to have run first.
	 */
	public Handler mHandler = null;

	/*-----------------------<wifi连接socket>------------------------*/
	public static DataInputStream socketReader;
	public static DataOutputStream socketWriter;
	private HandlerThread mReadHandlerThread;
	/**
	 * Reader looper and handler. initHandlerThread creates them once, and quit() stops the looper
	 * and sets both to null.
	 */
	private ReadHandler mReadHandler;

	private ConnectedThread mConnectedThread = null;

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static BluetoothChatService getInstance() {
		if (instance == null) {
			synchronized (BluetoothChatService.class) {
				instance = new BluetoothChatService();
			}
		}
		return instance;
	}

	/**
	 * The task from the most recent connect(); close() cancels it only when a Wi-Fi socket was
	 * open.
	 */
	ConnectAsyncTask connectAsyncTask;

	/**
	 * Stores the status Handler and starts a new connect task. The socket work runs off the
	 * calling thread, so this returns before the connection result is known.
	 */
	public synchronized void connect(Handler handler) {
		mHandler = handler;
		if (mHandler != null) {
			// CONNECTING is sent before the connect task runs. CONNECT_SUCCESS follows on success
			// and CONNECT_FAILED on failure.
			mHandler.sendEmptyMessage(DiagnoseService.CONNECTING);
		}
		// A new task is made on every call because an AsyncTask instance can execute only once.
		connectAsyncTask = new ConnectAsyncTask();
		connectAsyncTask.execute();
	}

	/**
	 * Opens the socket in doInBackground on a worker thread. onPostExecute then reports the result
	 * on the main thread through connectedSuccess or connectedFailed.
	 */
	class ConnectAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean bConnect = false;
			//根据初始的连接的方式WIFI或者BLUETOOTH，来进行连接
			Log.e("golo", "wifi or bt:  "
					+ DiagConstant.WIFI_OR_BLUETOOTH);
			// If WIFI_OR_BLUETOOTH matches neither constant, no connection is tried, bConnect
			// stays false, and connectedFailed runs.
			if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI) {
				bConnect = connectWIFISocket();
			} else if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_BLUETOOTH) {
				Log.e("golo", "...开始连接蓝牙...");
				bConnect = connectBluetoothSocketNew();
			}

			return bConnect;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On success the reader and the mode switch start; on failure close() runs and
			// CONNECT_FAILED is sent.
			if (result) {//根据连接的结果分别成功和失败
				connectedSuccess();
			} else {
				connectedFailed();
			}
		}

	}

	/**
	 * 连接移动设备蓝牙
	 **/
	public boolean mobileBluetoothSocket() {
		// Takes over a socket that DiagEnter already holds instead of connecting. It returns false
		// when DiagEnter has no socket or a stream getter throws.
		boolean bConnect = false;

		btSocket = DiagEnter.getInstance().getBluetoothSocket();
		if (btSocket != null) {
			try {
				outputStream = btSocket.getOutputStream();
				inputStream = btSocket.getInputStream();
				bConnect = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bConnect;
	}

	/**
	 * 连接蓝牙
	 **/
	@SuppressLint("NewApi")
	public boolean connectBluetoothSocket() {
		// Tries up to five secure RFCOMM connects with MY_UUID, then up to five insecure connects
		// with MY_UUID1, and returns true at the first success. With no context, mDevice stays
		// null and the method returns false without trying.
		boolean bConnect = false;
		LogUtils.d("bluetoothSocket.connect----------------begin");
		BluetoothDevice mDevice = null;
		if (DiagEnter.getInstance().getContext() != null) {
			BluetoothAdapter mAdapter = BluetoothAdapterUtils.getInstance()
					.getBluetoothAdapter();
			// The address comes from the "bt_address" preference.
			mDevice = mAdapter.getRemoteDevice(MySharedPreferences
					.getInstance(DiagEnter.getInstance().getContext()).getString(
							"bt_address"));
		}
		btDevice = mDevice;

		if (mDevice != null) {
			// Each attempt calls close() first, which also sets SET_MODE_START to false and stops
			// the reader and timeout threads. Any running mode switch or reader ends with it.
			for (int i = 0; i < 5; i++) {
				try {
					// 关闭socket
					close();
					// 第一种方法
					LogUtils.d("bluetoothSocket.connect----------------1");
					btSocket = mDevice
							.createRfcommSocketToServiceRecord(MY_UUID);
					LogUtils.d("bluetoothSocket.connect----------------2");
					btSocket.connect();
					LogUtils.d("bluetoothSocket.connect----------------3");
					outputStream = btSocket.getOutputStream();
					LogUtils.d("bluetoothSocket.connect----------------4");
					inputStream = btSocket.getInputStream();
					LogUtils.d("bluetoothSocket.connect----------------ok1");
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			for (int i = 0; i < 5; i++) {
				try {
					close();
					LogUtils.d("bluetoothSocket.connect----------------21");
					btSocket = mDevice.createInsecureRfcommSocketToServiceRecord(MY_UUID1);
					LogUtils.d("bluetoothSocket.connect----------------22");
					btSocket.connect();
					LogUtils.d("bluetoothSocket.connect----------------23");
					outputStream = btSocket.getOutputStream();
					LogUtils.d("bluetoothSocket.connect----------------24");
					inputStream = btSocket.getInputStream();
					LogUtils.d("bluetoothSocket.connect----------------ok2");
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			LogUtils.d("bluetoothSocket.connect----------------end");
		}

		return bConnect;
	} 
	@SuppressLint("NewApi")
	public boolean connectBluetoothSocketNew() {
		// bConnect starts true and is returned only by the model-specific branch. The other branch
		// returns from inside its loops, or false after all six attempts fail.
		boolean bConnect = true;
		String mPhoneModel = "";
		if(android.os.Build.MODEL != null) mPhoneModel = android.os.Build.MODEL;
		BluetoothDevice mDevice = null;
		if (DiagEnter.getInstance().getContext() != null) {
			BluetoothAdapter mAdapter = BluetoothAdapterUtils.getInstance()
					.getBluetoothAdapter();
			mDevice = mAdapter.getRemoteDevice(MySharedPreferences
					.getInstance(DiagEnter.getInstance().getContext()).getString(
							"bt_address"));
		}
		
        btDevice = mDevice;
		// CONNECT_FAILED is sent, but execution continues. With a null device, the socket calls
		// below throw inside their try blocks, and each catch reports again.
		if (btDevice == null) {
			mHandler.sendEmptyMessage(DiagnoseService.CONNECT_FAILED);
		}
		// Discovery is stopped before connecting because an active scan slows down or disrupts
		// RFCOMM connects.
		BluetoothAdapterUtils.getInstance().stopDiscovery();
		// The phone models in this list skip the service-record sockets. They get a single attempt
		// through createBluetoothSocket, with no retry.
		if(mPhoneModel.equalsIgnoreCase("S39h")||mPhoneModel.equalsIgnoreCase("MediaPad 10 LINK")|| mPhoneModel.equalsIgnoreCase("MI 2S")|| mPhoneModel.equalsIgnoreCase("vivo X1St")){
			try {
				// 关闭socket
				close();
				btSocket = createBluetoothSocket(btDevice);
		    	// If btSocket is null, the getInputStream call right after this throws and is
		    	// caught, so the method returns false.
		    	if (btSocket != null){
		        		btSocket.connect();
		        }
				inputStream = btSocket.getInputStream();
				outputStream = btSocket.getOutputStream();
				
				
			} catch (Exception e) {
				e.printStackTrace();
				bConnect = false;
				mHandler.sendEmptyMessage(DiagnoseService.CONNECT_FAILED);
			}
		}else{
			for (int i = 0; i < 3; i++) {
				try {
					// 关闭socket
					close();
					// On API level 10 or later an insecure socket is used with the same MY_UUID;
					// older levels get the secure one.
					if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 10) {
						btSocket = mDevice.createInsecureRfcommSocketToServiceRecord(MY_UUID);
					} else {
						btSocket = mDevice.createRfcommSocketToServiceRecord(MY_UUID);
					}
					if (btSocket != null){
			        		btSocket.connect();
			        }
					inputStream = btSocket.getInputStream();
					outputStream = btSocket.getOutputStream();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					// CONNECT_FAILED is sent for every failed attempt, not only the last.
					mHandler.sendEmptyMessage(DiagnoseService.CONNECT_FAILED);
				}
			}
			// Second round, used after three service-record failures. It makes up to three
			// attempts through createBluetoothSocket, so there are at most six attempts in all.
			for (int i = 0; i < 3; i++) {
				try {
					close();
					btSocket = createBluetoothSocket(btDevice);
			    	if (btSocket != null){
			        		btSocket.connect();
			        }
					inputStream = btSocket.getInputStream();
					outputStream = btSocket.getOutputStream();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DiagnoseService.CONNECT_FAILED);
				}
			}
			return false;
		}

		// Reached only from the model-specific branch: true unless its single attempt threw.
		return bConnect;
	}

	/**
	 * 连接wifi socket
	 * 
	 * @return 连接是否成功
	 */
	public boolean connectWIFISocket() {
		// Opens a TCP socket to the connector and stores its streams. On failure it closes and
		// nulls each resource, then reports CONNECT_FAILED.
		boolean bConnect = false;// 连接是否成功
		try {
			LogUtils.e("wifi socket connect success begin....");
			// 关闭socket
			close();
			// The Socket constructor connects at once and blocks until it succeeds or throws.
			wifiSocket = new Socket(ConnectParameters.connectorHost(WIFI_CONNECT_ADDRESS), ConnectParameters.connectorPort(WIFI_CONNECT_PORT));
			// A timeout of 0 means reads on this socket wait without limit, so the reader thread
			// blocks until data, end of stream or an error.
			wifiSocket.setSoTimeout(0);
			inputStream = wifiSocket.getInputStream();
			outputStream = wifiSocket.getOutputStream();
			LogUtils.e("wifi socket connect success....");
			// connectedSuccess() tells of the connection, once its reader runs, as for Bluetooth.

			bConnect = true;
		} catch (Exception e) {
			LogUtils.e("wifi socket connect failed....", e);
			// Cleanup on failure: each resource is closed on its own, and the finally blocks null
			// it even if close throws. CONNECT_FAILED is sent here, and onPostExecute's
			// connectedFailed sends it again.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					LogUtils.e("close inputstream.", e);
				} finally {
					inputStream = null;
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e1) {
					LogUtils.e("close outputStream.", e);
				} finally {
					outputStream = null;
				}
			}

			if (wifiSocket != null) {
				try {
					wifiSocket.close();
				} catch (IOException e1) {
					LogUtils.e("close wifiSocket.", e);
				} finally {
					wifiSocket = null;
				}
			}

			if (mHandler != null) {
				mHandler.sendEmptyMessage(DiagnoseService.CONNECT_FAILED);
			}
		}
		return bConnect;
	}

	/**
	 * Runs on the main thread from onPostExecute. It reports success, starts the reader, then
	 * begins the mode switch. The reader must exist before MODE_DIAG goes out, or the reply would
	 * go unread.
	 */
	private void connectedSuccess() {
		LogUtils.e("----connect_success_bt_wifi----");
		if (mHandler != null) {
			mHandler.sendEmptyMessage(DiagnoseService.CONNECT_SUCCESS);
		}

		// 接头切换模式
		initHandlerThread();
		changeMode2Start();
	}

	/**
	 * Closes everything and, if a Handler is set, sends CONNECT_FAILED. It is used after a failed
	 * connect and by the mode-switch timeout.
	 */
	private void connectedFailed() {
		try {
			close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (mHandler != null) {
			mHandler.sendEmptyMessage(DiagnoseService.CONNECT_FAILED);
		}
	}

	/**
	 * Called by ConnectedThread when its stream is null or a read throws; it closes the link.
	 */
	private void connectedLost() {
		try {
			close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (mHandler != null) {
			mHandler.hasMessages(DiagnoseService.CONNECT_LOST);
		}
	}

	/**
	 * Closes the streams, the Wi-Fi socket and the Bluetooth socket, and sets each to null so the
	 * method can run more than once. If a close throws, the later steps are skipped and the
	 * exception reaches the caller.
	 */
	public synchronized void close() throws IOException {
		LogUtils.i("关闭套接字和输入输出流");
		if (inputStream != null) {
			inputStream.close();
			inputStream = null;
		}

		if (outputStream != null) {
			outputStream.close();
			outputStream = null;
		}

		if (wifiSocket != null) {
			wifiSocket.close();
			LogUtils.i("关闭套接字和输入输出流2");
			wifiSocket = null;
			
			// The connect task is cancelled only on this Wi-Fi branch; a Bluetooth-only close
			// leaves it alone.
			connectAsyncTask.cancel(true);
		}

		if (btSocket != null) {
			btSocket.close();
			btSocket = null;
		}
		
		// Clearing the flag ends the changeMode2Start loop at its next check. The timeout thread
		// and the reader looper are then shut down so neither fires against the closed link.
		SET_MODE_START = false;
		quitTimerOut();
		quit();
	}

	/**
	 * Creates the reader thread once and reuses it on later calls. The empty message starts the
	 * read loop, and each handleMessage posts the next message until quit() sets mReadHandler to
	 * null.
	 */
	void initHandlerThread() {
		if (mReadHandlerThread == null) {
			mReadHandlerThread = new HandlerThread("read_bt");
			mReadHandlerThread.start();
			mReadHandler = new ReadHandler(mReadHandlerThread.getLooper());
		}
		LogUtils.d("...开启接收返回指令线程...");
		if (mReadHandler != null) {
			mReadHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Stops the reader looper. Setting mReadHandler to null also stops the repost at the end of
	 * handleMessage.
	 */
	public void quit() {
		if (mReadHandlerThread != null) {
			mReadHandlerThread.quit();
			mReadHandlerThread = null;
			mReadHandler = null;
		}
	}
	
	/**
	 * On API level 10 or later, it calls the hidden BluetoothDevice.createRfcommSocket(int) by
	 * reflection to open RFCOMM channel 1 directly, with no service-record lookup. If reflection
	 * fails, or on older levels, it falls back to a secure MY_UUID socket.
	 */
	private BluetoothSocket createBluetoothSocket(BluetoothDevice device) throws IOException {
	    if( Build.VERSION.SDK_INT >= 10){
	        try {
	            final Method  m = device.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE});
	            return (BluetoothSocket) m.invoke(device, 1);
	        } catch (final Exception e) {
	            LogUtils.e("bluetoothChatService connect by port failed");
	            
	        }
	    }
	    return device.createRfcommSocketToServiceRecord(MY_UUID);
	}

	/**
	 * Each message does one blocking read and adds the bytes to fullBuffer, which keeps partial
	 * frames across messages. It then checks whether a whole frame is present and acts on it.
	 */
	class ReadHandler extends Handler {

		boolean debug = true;
		int bytes;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] fullBuffer = new byte[0];

		public ReadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// When close() has already cleared the stream, the loop stops here without
				// reading.
				if (inputStream == null) {
					LogUtils.i("---------------->  inputStream == null");
					quit();
					return;
				}

				// Read from the InputStream
				bytes = inputStream.read(buffer);
				if (bytes == -1) {
					quit();
					return;
				}
				if (bytes != -1) {
					byte[] ontBuffer = new byte[bytes];
					System.arraycopy(buffer, 0, ontBuffer, 0, bytes);
					LogUtils.e("---------------->222 bluetoothchatservice  读取到了体检数据:"+ByteHexHelper.bytesToHexString(ontBuffer));
					if (debug) {
						LogUtils.v("接收到的段的指令：   "+ ByteHexHelper.bytesToHexString(ontBuffer));
					}

					// 进行拼接操作..
					if (fullBuffer != null && fullBuffer.length > 0) {
						// Bytes not yet used from earlier reads come first, and the new chunk is
						// added after them.
						byte[] bugBuffer = getMergeBytes(fullBuffer, ontBuffer);
						fullBuffer = null;
						fullBuffer = bugBuffer;
					} else {
						fullBuffer = null;
						fullBuffer = ontBuffer;
					}

					// 拼接之后的指令
					String order = ByteHexHelper.bytesToHexString(fullBuffer);
					if (debug) {
						LogUtils.v("拼接后的指令：  " + order);
					}

					// 出现多条指令处理...
					int sites = order.indexOf("55aaf8f0");
					if (order.length() > 8 && sites > 0) {
						order = order.substring(sites);
						if (debug) {
							LogUtils.v("截取之后的指令为 = " + order + "   site = "
									+ sites);
						}
						fullBuffer = ByteHexHelper.hexStringToBytes(order);
					}

					// Each byte is two hex characters.
					bufferedBytes = order.length() / 2;
					// A frame must start with bytes 0x55 0xAA, and bytes 4-5 (hex chars 8-12) give
					// its payload length. At least 6 bytes are needed before the length can be
					// read.
					if (bufferedBytes >= 1) {
						if (order.substring(0, 2).equalsIgnoreCase("55")) {
							if (bufferedBytes >= 2
									&& order.substring(2, 4).equalsIgnoreCase(
											"aa")) {
								if (bufferedBytes >= 6) {
									// Example: if intPackLength returns 3 here, totalLength
									// becomes 7 + 3 = 10. The frame is complete once 10 bytes (20
									// hex chars) are buffered.
									length = ByteHexHelper
											.intPackLength(order
													.substring(8, 12));
									// Only the first pass for a frame adds the length. Later reads
									// of the same frame find totalLength already above 7 and keep
									// it.
									if (totalLength == 7) {
										totalLength = totalLength + length;
									}
									// Only the first totalLength bytes become readData. Any extra
									// bytes already buffered are lost when fullBuffer is reset
									// below.
									if (bufferedBytes >= totalLength) {
										readData = ByteHexHelper
												.bytesToHexString(fullBuffer)
												.substring(0, totalLength * 2);
										LogUtils.e("------------->222 接收到的完整指令:"+ readData);
										// A 0x61 0x09 reply with 0x07 at byte 9 ends the session.
										// Reading stops and the connection is closed, so
										// diagnosing again needs a new connect. STOP_DIAGNOSE_SERVICE follows
										// after 1000 ms either way; only a non-user cancel sets
										// isDelay.
										if(fullBuffer.length > 10 && fullBuffer[7]==0x61 && fullBuffer[8] == (byte)0x09 && fullBuffer[9] == (byte)0x07){
											// 诊断结束命令的响应
											mHandler.removeMessages(DiagnoseService.SEND_STOP_COMMAND);
											// Cleared at once because the stop command has been
											// answered.
											DiagnoseService.isSendStopCommand = false;
											LogUtils.i("发送的诊断结束命令收到响应，说明接头切换模式了，整个诊断过程结束，再次诊断蓝牙客户端需要重新连接");
											quit();
											close();
											if (DiagEnter.getInstance().getUserCancel()){
												mHandler.sendEmptyMessageDelayed(DiagnoseService.STOP_DIAGNOSE_SERVICE, 1000);
											}else{
												mHandler.sendEmptyMessageDelayed(DiagnoseService.STOP_DIAGNOSE_SERVICE, 1000);
												DiagEnter.isDelay = true;
											}
											return;
										}
										if (debug) {
											System.out.println("接收到的完整指令： = "+ readData);
										}

										// 还原...
										totalLength = 7;
										// Framing state goes back to its start values so the next
										// frame is measured from scratch.
										length = 0;
										bufferedBytes = 0;
										fullBuffer = new byte[0];

										// The flags and callbacks below tell waiting senders that
										// readData now holds a fresh frame.
										readEnd = true;

										if (timer != null) {
											timer.cancel();
										}

										if (bridge != null) {
											bridge.putData();
										}

										LogUtils.d("-----------> 是否可以开始解析数据流wifi:"+ DataStreamUtil.IS_PARSER_DATA_STREAM);

										// 取出DPU的版本信息
										byte[] dsData = ByteHexHelper.hexStringToBytes(readData);
										// Version replies are checked on every frame;
										// anysicDpuVersion returns without effect for anything
										// else.
										anysicDpuVersion(dsData);

										// A 0x6f 0x02 frame only clears the data-stream flag. A
										// 0x61 0x09 frame counts as a mode reply only while
										// SET_MODE_START is true, so it is ignored after the mode
										// is set.
										if (DataStreamUtil.IS_PARSER_DATA_STREAM&& dsData.length > 9
												&& dsData[7] == 0x6f&& dsData[8] == 0x02) {
											DataStreamUtil.IS_PARSER_DATA_STREAM = false;
										} else if (SET_MODE_START&& dsData.length > 9 && dsData[7] == 0x61
												&& dsData[8] == 0x09) {
											LogUtils.i("-----------> 接头模式设置回复 <----------");
											// 0x01 at byte 9 means the mode was accepted.
											if (dsData.length > 10&& dsData[9] == 0x01) {
												// 成功
												LogUtils.i("-----------> 模式设置成功 <----------");
												Log.e("golo", "-----------> 模式设置成功 <----------");
												// Clearing the flag here stops the resend loop in
												// changeMode2Start. The timeout is cancelled below
												// before SET_CONNECTOR_MODE_SUCCESS is sent.
												SET_MODE_START = false;
												// The reader thread sleeps here, so no other frames
												// are read for 3 s. After that FIXED_DATA is sent,
												// MODE_COUNT goes up, and the timeout is cancelled
												// before success is reported.
												try {
													Thread.sleep(3000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												if (DiagEnter.getInstance().getContext() != null) {
													DataStreamUtil.getInstance(DiagEnter.getInstance().getContext()).sendData(DataStreamUtil.FIXED_DATA);
												}
												DataStreamUtil.MODE_COUNT++;
												quitTimerOut();
												setModeSuccess();
											} else if (dsData.length <= 10
													|| dsData[9] != 0x07) {
												// Any other byte-9 value besides 0x01 and 0x07 makes
												// the reader resend MODE_DIAG at once, on top of the
												// 8 s loop.
												if (dsData.length > 10
														&& dsData[9] != 0x01) {
													// 需要重新发模式设置
													LogUtils.i("-----------> 模式设置失败, 重发 <----------");
													if (DiagEnter.getInstance().getContext() != null) {
														DataStreamUtil.getInstance(DiagEnter.getInstance().getContext()).sendData(DataStreamUtil.MODE_DIAG);
													}
												}
											}
										}
									}
								}
							}
						} else {
							// A frame not starting with 0x55 resets only the byte count;
							// fullBuffer still holds the bytes, and the next read is added after
							// them.
							bufferedBytes = 0;
							buffer = new byte[BUFFER_SIZE];
						}
					}
				}
				buffer = new byte[BUFFER_SIZE];
			} catch (IOException e) {
				// A failed read stops the mode loop and reports the failure through
				// DiagEnter.diagFailed, using a Wi-Fi or Bluetooth message resource that matches
				// the current link type.
				LogUtils.i("------> ReadHandlerThread  Exception <--");
				SET_MODE_START = false;
				
				if (DiagConstant.WIFI_OR_BLUETOOTH == DiagConstant.IS_WIFI){
					DiagEnter.getInstance().diagFailed(
							DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "wifi_callback_connect_failed")),
							DiagnoseService.WIFI_CONNECT_FAILED);
				}else{
					DiagEnter.getInstance().diagFailed(
							DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "bluetooth_callback_connect_failed")),
							DiagnoseService.BT_CONNECT_FAILED);
				}
			}

			// Posts the next read. The loop goes on after an IOException too, and it ends only
			// when quit() has set mReadHandler to null.
			if (mReadHandler != null) {
				mReadHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 设置接头模式
	 */
	public void changeMode2Start() {
		// Starts the 30 s timeout, then a thread that sends MODE_DIAG every 8 s while
		// SET_MODE_START is true. With no success reply it sends at 0, 8, 16 and 24 s. At 30 s the
		// timeout closes the link and clears the flag, so the loop exits after its sleep at 32 s,
		// having sent four times.
		startTimerOut();
		// The flag is set after startTimerOut; a close() from an earlier session may have left it
		// false.
		SET_MODE_START = true;
		new Thread() {
			@Override
			public void run() {
				super.run();
				while (SET_MODE_START) {
					if (DiagEnter.getInstance().getContext() != null) {
						LogUtils.d("...发送盒子模式切换指令...");
					}
					DataStreamUtil.getInstance(DiagEnter.getInstance().getContext()).sendData(DataStreamUtil.MODE_DIAG);
					try {
						Thread.sleep(8000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * 合并两个字节流
	 * 
	 * @param pByteA
	 * @param pByteB
	 * @return
	 */
	public static byte[] getMergeBytes(byte[] pByteA, byte[] pByteB) {
		// Returns a new array with A's bytes followed by B's; for example, lengths 3 and 2 give a
		// 5-byte result. Neither argument may be null.
		int aCount = pByteA.length;
		int bCount = pByteB.length;
		byte[] b = new byte[aCount + bCount];
		// 连接pByteA，pByteB两个数组
		for (int i = 0; i < aCount; i++)
			b[i] = pByteA[i];
		for (int i = 0; i < bCount; i++)
			b[aCount + i] = pByteB[i];
		return b;
	}

	// 处理读取DPU版本信息
	private void anysicDpuVersion(byte[] dsData) {
		// Handles only 0x61 0x05 frames longer than 17 bytes. Bytes 9-10 give bootLength, bytes
		// bootLength+11 and bootLength+12 give dpuLength, and the version text starts at
		// bootLength+13. For example, with bootLength 4, the length sits in bytes 15-16 and the
		// text starts at byte 17.
		if (dsData.length > 17 && dsData[7] == 0x61 && dsData[8] == (byte) 0x05) {
			byte[] boot = new byte[] { dsData[9], dsData[10] };
			int bootLength = ByteHexHelper.intPackLength(boot);
			LogUtils.i("bootlength: " + bootLength);
			if (dsData.length > (bootLength + 10 + 2)) {
				byte[] dpu = new byte[] { dsData[bootLength + 10 + 1],dsData[bootLength + 10 + 2] };
				int dpuLength = ByteHexHelper.intPackLength(dpu);
				LogUtils.i("dpuLength: " + dpuLength);
				// This check ensures the copy below stays in range, since it reads up to index
				// bootLength+12+dpuLength.
				if (dsData.length > (bootLength + 10 + dpuLength + 2)) {
					byte[] dpuVersion = new byte[dpuLength];
					System.arraycopy(dsData, (bootLength + 10 + 3), dpuVersion,0, dpuVersion.length);
					LogUtils.i("length: " + dpuLength+ " , "+ ByteHexHelper.bytesToHexString(dpuVersion));
					String sDpuVersion = ByteHexHelper.byteToWord(dpuVersion);
					LogUtils.i("DPUVersion：   " + sDpuVersion);
					// Broadcasts the text after the first "V". For example, text ending in "V1.02"
					// sends "1.02" as the dpuVersion extra. Text with no "V" sends nothing.
					if (sDpuVersion.indexOf("V") != -1
							&& DiagEnter.getInstance().getContext() != null) {
						DiagEnter.getInstance().getContext().sendBroadcast(new Intent(
								"DPU_VERSION")
								.putExtra("dpuVersion",
										sDpuVersion.substring(sDpuVersion
												.indexOf("V") + 1,
												sDpuVersion.length())));
					}
				}
			}
		}
	}

	/*------------------------超时开始-------------------------*/
	private void startTimerOut() {
		// Any earlier timeout is quit first, so at most one is pending. Its message fires after 30
		// 000 ms unless quitTimerOut runs first.
		quitTimerOut();
		handlerThread = new HandlerThread("start_timer_out");
		handlerThread.start();
		timerOutHandler = new TimerOutHandler(handlerThread.getLooper());
		timerOutHandler.sendEmptyMessageDelayed(0, 30 * 1000);
	}

	/**
	 * Quitting the looper drops the pending delayed message, which is how a successful mode reply
	 * or close() cancels the timeout.
	 */
	private void quitTimerOut() {
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
			timerOutHandler = null;
		}
	}

	class TimerOutHandler extends Handler {
		public TimerOutHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Message 0 is the only one posted, by startTimerOut.
			switch (msg.what) {
			case 0:
				LogUtils.i("------------> set mode  timer out  <-----------");
				// Closes everything, sets isDelay and posts STOP_DIAGNOSE_SERVICE after 2000 ms.
				connectedFailed();
				LogUtils.i("wifi超时连接失败后续停掉服务");
				DiagEnter.isDelay=true;
				mHandler.sendEmptyMessageDelayed(DiagnoseService.STOP_DIAGNOSE_SERVICE, 2000);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * mHandler must have been set by connect() before a mode reply arrives.
	 */
	private void setModeSuccess() {
		mHandler.sendEmptyMessage(DiagnoseService.SET_CONNECTOR_MODE_SUCCESS);
	}
	
	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}
	
	/**
	 * 读取接头当前运行模式 2114
	 */
	public String currentState2114() {
		// Makes up to 3 attempts. Each one sets DELAY to 8000, clears readData, sends through
		// WriteByteData on a new thread and joins it, then treats readData as the reply. It
		// returns analysis2114's result on the first valid reply, or "" after three failures.
		byte[] sendOrder = OrderMontage.currentStatus2114();
		String backOrder = "";
		String runnningmode = "";
			String runMode = null;
			for (int attempt = 0; attempt < 3; attempt++) {
				getInstance().setWaitTime(8000);
				if (sendOrder.length > 0) {
					// This local Bridge is handed to WriteByteData; the static bridge field that
					// the reader calls is a separate variable.
					Bridge bridge = new Bridge();
					Runnable dynamic = new WriteByteData(bridge,sendOrder);
					// Cleared first so that an older frame is not mistaken for this command's
					// reply.
					readData = "";
					Thread thread = new Thread(dynamic);
					thread.start();
					try {
						// The caller blocks until the sender thread ends, so these request methods
						// should not run on the main thread.
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					backOrder = readData;
					LogUtils.e("BluetoothChatService1 ----> backOrder=="+backOrder);
				}
				// If no frame arrived, readData is still "", and an empty hex string is parsed as
				// the reply.
				byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
				AnalysisData analysisData = Analysis.analysis(sendOrder,receiveOrder);
				if (analysisData.getState()) {//接受查询指令成功
					runMode = Analysis.analysis2114(analysisData);
					return runnningmode = runMode;
				}
			}
			return runnningmode;
	}

	/**
	 * 接头进入boot模式 2407
	 */
	public boolean SwitchtoBootMode() {
		// Same send-and-wait pattern as currentState2114. It returns true once analysis2407
		// accepts a reply, or false after 3 attempts.
		boolean Successed = false;
		byte[] sendOrder = OrderMontage.updateFirmware2407();
		String backOrder = "";
		boolean Success;
			for (int attempt = 0; attempt < 3; attempt++) {
				getInstance().setWaitTime(8000);
				if (sendOrder.length > 0) {
					Bridge bridge = new Bridge();
					Runnable dynamic = new WriteByteData(bridge,sendOrder);
					readData = "";
					Thread thread = new Thread(dynamic);
					thread.start();
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					backOrder = readData;
					LogUtils.i("BluetoothChatService ----> backOrder=="+backOrder);
				}

				byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
				AnalysisData analysisData = Analysis.analysis(sendOrder,receiveOrder);
				Success = Analysis.analysis2407(analysisData);
				if (Success) {
					Successed = true;
					break;
				}
			}
		return Successed;
	}
	
	/**
	 * 发送升级文件名和长度 2402
	 */
	public boolean SendFileNameAndLength(File donwloadbin) {
		// Builds the 2402 command from the file, then uses the same 3-attempt pattern. It returns
		// true at the first reply analysis2402 accepts.
		boolean Successed = false;
		byte[] sendOrder = OrderMontage.sendFileNameAndLength2402(donwloadbin);
		String backOrder = "";
		boolean Success;
			for (int attempt = 0; attempt < 3; attempt++) {
				getInstance().setWaitTime(8000);
				if (sendOrder.length > 0) {
					Bridge bridge = new Bridge();
					Runnable dynamic = new WriteByteData(bridge,sendOrder);
					readData = "";
					Thread thread = new Thread(dynamic);
					thread.start();
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					backOrder = readData;
					LogUtils.i("BluetoothChatService ----> backOrder=="+backOrder);
				}
				byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
				AnalysisData analysisData = Analysis.analysis(sendOrder,receiveOrder);
				Success = Analysis.analysis2402(analysisData);
				//接受查询指令成功
				if (Success) {
					Successed = true;
					break;
				}else{
					Successed = false;
				}
			}
		return Successed;
	}
	
	
	/**
	 * 发送升级文件md5校验码并升级 2404
	 * 
	 * @param md5 获取的bin文件的md5
	 */
	public boolean sendUpdateFileMd5(String md5) {
		// The 2404 command carries the given MD5 string. It is retried up to 3 times and succeeds
		// when analysis2404 accepts a reply.
		boolean Successed = false;
		// 发送升级文件md5校验码并升级命令
		byte[] sendOrder = OrderMontage.sendUpdateFileMd52404(md5);

		String backOrder = "";
		boolean Success;

			for (int attempt = 0; attempt < 3; attempt++) {
				getInstance().setWaitTime(8000);
				if (sendOrder.length > 0) {
					Bridge bridge = new Bridge();
					Runnable dynamic = new WriteByteData(bridge,sendOrder);
					readData = "";
					Thread thread = new Thread(dynamic);
					thread.start();
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					backOrder = readData;
					LogUtils.i("BluetoothChatService ----> backOrder=="+backOrder);
				}
				byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
				AnalysisData analysisData = Analysis.analysis(sendOrder,receiveOrder);
				Success = Analysis.analysis2404(analysisData);
				if (Success) {
					Successed = true;
					break;
				}
			}
		return Successed;
	}

	/**
	 * 项目登入 2502
	 */
	public String requestConnect2502() {
		// Repeats the 2502 request until analysis2502 returns a non-empty string, at most 3 times.
		// It returns "" if every attempt fails.
		String connectSource = "";

			AnalysisData analysisData;

			byte[] sendOrder = OrderMontage.requestConnect2502();
			LogUtils.i("BluetoothChatService ----> 2502发送的数据=="+sendOrder);
			String backOrder = "";
			for (int attempt = 0; attempt < 3; attempt++) {
				getInstance().setWaitTime(8000);
				if (sendOrder.length > 0) {
					Bridge bridge = new Bridge();
					Runnable dynamic = new WriteByteData(bridge,sendOrder);
					readData = "";
					Thread thread = new Thread(dynamic);
					thread.start();
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					backOrder = readData;
					LogUtils.i("BluetoothChatService ----> backOrder=="+backOrder);
				}

				byte[] receiveOrder = ByteHexHelper
						.hexStringToBytes(backOrder);
				analysisData = Analysis.analysis(sendOrder, receiveOrder);
				connectSource = Analysis.analysis2502(analysisData);
				if (connectSource.length() > 0) {
					break;
				}
			}
		return connectSource;
	}

	/**
	 * 对通讯密码校验 2503
	 */

	public boolean passwordVerify2503(String verify){
		// Sends the 2503 check built from verify. It returns true at the first reply analysis2503
		// accepts, or false after 3 attempts.
		boolean Successed = false;
			String backOrder = "";
			boolean Success;
			AnalysisData analysisData;
			// 发送对通讯密码进行校验命令
			byte[] sendOrder = OrderMontage.securityCheck2503(verify);
			for (int attempt = 0; attempt < 3; attempt++) {
				getInstance().setWaitTime(8000);
				if (sendOrder.length > 0) {
					Bridge bridge = new Bridge();
					Runnable dynamic = new WriteByteData(bridge,sendOrder);
					readData = "";
					Thread thread = new Thread(dynamic);
					thread.start();
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					backOrder = readData;
					LogUtils.i("BluetoothChatService ----> backOrder=="+backOrder);
				}
				byte[] receiveOrder = ByteHexHelper
						.hexStringToBytes(backOrder);
				analysisData = Analysis.analysis(sendOrder, receiveOrder);
				Success = Analysis.analysis2503(analysisData);
				if (Success) {
					Successed = true;
					break;
				}
			}
		return Successed;
	}

	/**
	 * 跟盒子交互, 读取DPU版本信息 2105
	 */
	public String readDPUVersionInfo2105() {
		// Stops at the first reply whose analysis state is true and returns analysis2105's result,
		// which may still be empty. It returns "" if no attempt succeeds.
		String downloadBinVer = "";
			AnalysisData analysisData;
			// 读取DPU的指令
			byte[] sendOrder = OrderMontage.DPUVer2105();
			LogUtils.i("BluetoothChatService ----> 2105发送的数据=="+sendOrder);
			String backOrder = "";
			for (int attempt = 0; attempt < 3; attempt++) {
				getInstance().setWaitTime(8000);
				if (sendOrder.length > 0) {
					Bridge bridge = new Bridge();
					Runnable dynamic = new WriteByteData(bridge,sendOrder);
					readData = "";
					Thread thread = new Thread(dynamic);
					thread.start();
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					backOrder = readData;
					LogUtils.i("BluetoothChatService ----> backOrder=="+backOrder);
				}
				byte[] receiveOrder = ByteHexHelper
						.hexStringToBytes(backOrder);
				analysisData = Analysis.analysis(sendOrder, receiveOrder);
				// 接受查询指令成功
				if (analysisData.getState()) {
					downloadBinVer = Analysis.analysis2105(analysisData);
					break;
				}
			}
		return downloadBinVer;
	}

	
	/***
	 * 设置等待时间
	 * 
	 * @param outtime
	 */
	public void setWaitTime(int outtime) {
		// DELAY is static, so the value applies to every caller.
		DELAY = outtime;
	}

	/**
	 * A plain-thread reader that uses the same framing as ReadHandler in one endless loop. After a
	 * successful mode reply it also requests the DPU version before reporting success. It does not
	 * check for the 0x07 end-of-session reply.
	 */
	public class ConnectedThread extends Thread {

		public ConnectedThread() {
			LogUtils.d("create ConnectedThread");
		}

		@Override
		public void run() {
			LogUtils.i("BEGIN mConnectedThread");
			byte[] buffer = new byte[BUFFER_SIZE]; // buffer store for
											// the stream
			byte[] fullBuffer = new byte[0];
			int bytes;
			// With no stream there is nothing to read; the timer is cancelled and the link is
			// closed.
			if (inputStream == null) {
				timer.cancel();
				connectedLost();
				terminate();
				LogUtils.i("----->ConnectThread  inputStream  is  NULL<------");
			} else {
				try {
					// Keep listening to the InputStream while connected
					while (true) {
						// Read from the InputStream
						bytes = inputStream.read(buffer);
						byte[] ontBuffer = new byte[bytes];
						System.arraycopy(buffer, 0, ontBuffer, 0, bytes);
						LogUtils.d("----------------> bluetoothchatservice  读取到了体检数据:"+ByteHexHelper.bytesToHexString(ontBuffer));
						LogUtils.v("接收到的段的指令：   "+ByteHexHelper.bytesToHexString(ontBuffer));

						// 进行拼接操作..
						if (fullBuffer != null && fullBuffer.length > 0) {
							byte[] bugBuffer = getMergeBytes(fullBuffer,
									ontBuffer);
							fullBuffer = null;
							fullBuffer = bugBuffer;
						} else {
							fullBuffer = null;
							fullBuffer = ontBuffer;
						}

						// 拼接之后的指令
						String order = ByteHexHelper
								.bytesToHexString(fullBuffer);
						LogUtils.v("拼接后的指令：  " + order);

						// 出现多条指令处理...
						int sites = order.indexOf("55aaf8f0");
						// Same marker rule as in ReadHandler: leading bytes before a later marker
						// are dropped.
						if (order.length() > 8 && sites > 0) {
							order = order.substring(sites);
							LogUtils.v("截取之后的指令为 = " + order + "   site = "
									+ sites);
							fullBuffer = ByteHexHelper.hexStringToBytes(order);
						}

						bufferedBytes = order.length() / 2;
						if (bufferedBytes >= 1) {
							if (order.substring(0, 2)
									.equalsIgnoreCase("55")) {
								if (bufferedBytes >= 2
										&& order.substring(2, 4)
												.equalsIgnoreCase("aa")) {
									if (bufferedBytes >= 6) {
										length = ByteHexHelper
												.intPackLength(order
														.substring(8, 12));
										if (totalLength == 7) {
											totalLength = totalLength
													+ length;
										}
										// Same completion rule as in ReadHandler: totalLength
										// bytes form readData, and the framing state is reset.
										if (bufferedBytes >= totalLength) {
											readData = ByteHexHelper
													.bytesToHexString(fullBuffer)
													.substring(
															0,
															totalLength * 2);
											LogUtils.e("------------->读取到的完整指令:"
													+ readData);
											// 还原...
											totalLength = 7;
											length = 0;
											bufferedBytes = 0;
											fullBuffer = new byte[0];

											readEnd = true;

											if (timer != null) {
												timer.cancel();
											}

											if (bridge != null) {
												bridge.putData();
											}

											LogUtils.d("-----------> 是否可以开始解析数据流:"+ DataStreamUtil.IS_PARSER_DATA_STREAM);

											// 取出DPU的版本信息
											byte[] dsData = ByteHexHelper.hexStringToBytes(readData);
											anysicDpuVersion(dsData);

											if (DataStreamUtil.IS_PARSER_DATA_STREAM&& dsData.length > 9
													&& dsData[7] == 0x6f&& dsData[8] == 0x02) {
												DataStreamUtil.IS_PARSER_DATA_STREAM = false;
											} else if (SET_MODE_START
													&& dsData.length > 9
													&& dsData[7] == 0x61
													&& dsData[8] == 0x09) {
												LogUtils.i("-----------> 接头模式设置回复 <----------");
												if (dsData.length > 10
														&& dsData[9] == 0x01) {
													// 成功
													LogUtils.i("-----------> 模式设置成功 <----------");
													// Success path: waits 3 s, sends FIXED_DATA and
													// cancels the timeout. It then waits 1 s, sends
													// FIXED_DPU_VERSION, waits 1 s more and reports
													// success, which holds the reader about 5 s in all.
													SET_MODE_START = false;
													try {
														Thread.sleep(3000);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
													if (DiagEnter.getInstance().getContext() != null) {
														DataStreamUtil.getInstance(DiagEnter.getInstance().getContext()).sendData(DataStreamUtil.FIXED_DATA);
													}
													DataStreamUtil.MODE_COUNT++;
													quitTimerOut();
													//收到蓝牙模式设置命令返回，读取DPU的版本号
											       try {
														Thread.sleep(1000);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
											       LogUtils.i("-----------> 发指令读取DPU的版本信息<----------");
											       if(DiagEnter.getInstance().getContext() != null){
											    	   DataStreamUtil.getInstance(DiagEnter.getInstance().getContext()).sendData(DataStreamUtil.FIXED_DPU_VERSION);
											       }
												   try {
														Thread.sleep(1000);
												    } catch (InterruptedException e) {
												    		e.printStackTrace();
											       }
													setModeSuccess();
												} else if (dsData.length > 10
														&& dsData[9] != 0x01) {
													// 需要重新发模式设置
													LogUtils.i("-----------> 模式设置失败, 重发 <----------");
													if (DiagEnter.getInstance().getContext() != null) {
														DataStreamUtil.getInstance(DiagEnter.getInstance().getContext()).sendData(DataStreamUtil.MODE_DIAG);
													}
												}
											}
										}
									}
								}
							} else {
								bufferedBytes = 0;
							}
						}

						buffer = new byte[BUFFER_SIZE];
					}
				} catch (IOException e) {
					LogUtils.i("----->bluetooth ConnectThread IOException<------");
					timer.cancel();
					connectedLost();
					terminate();
				}
			}
		}

		/**
		 * Interrupts this thread, then calls close(), which also stops the mode loop, the timeout
		 * and the ReadHandler looper.
		 */
		public void terminate() {
			this.interrupt();
			try {
				close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
