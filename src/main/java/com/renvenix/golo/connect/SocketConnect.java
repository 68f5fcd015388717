/*
 * Keeps one connection open either over TCP or over Bluetooth RFCOMM, chosen by
 * ConnectParameters.isBluetooth(). connect() first tears down any previous link with close(true),
 * then opens the new one off the calling thread: a plain Thread for TCP, an AsyncTask for
 * Bluetooth. When a link opens, the receive-loop flag and isValid are set and recvStart() begins
 * reading. Both paths then report the resulting code through callBack.onConnectStatus. The receive
 * thread gathers each burst of bytes into one array for onSuccess, and stops after repeated empty
 * reads or an IOException. send() writes to the shared output stream that close() later clears.
 */
package com.renvenix.golo.connect;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Build;

import com.renvenix.golo.utils.CodeUtils;
import com.renvenix.golo.utils.CommonUtils;
import com.renvenix.golo.utils.GoloLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.UUID;

public class SocketConnect implements IConnect {
	/**
	 * Size of each read; a read that fills it completely is taken to mean more data may follow, so
	 * the burst loop keeps reading.
	 */
	protected  static final int READ_BUFF_SIZE = 1024;

	/**
	 * Count of consecutive reads returning zero or less, across passes of the receive loop;
	 * reaching it ends the loop with status -1.
	 */
	private static final int READ_ERROR_COUNT_MAX = 5;// 读错误超过次数，关闭连接
	private BluetoothSocket mBSocket;
	/**
	 * Milliseconds close(true) sleeps after the teardown, so the receive thread has time to
	 * finish.
	 */
	private final int CLOSE_THREAD_WART_TIME = 500;
	private ConnectCallBack callBack;
	private ConnectParameters mParams;
	/**
	 * Set true only after a connect succeeds, and cleared at the start of every close().
	 */
	private boolean isValid = false;
	// 网络输入流
	private InputStream mDin = null;
	
	/**
	 * Static, so every SocketConnect instance writes through this one stream; the TCP and
	 * Bluetooth paths both assign it.
	 */
	public static OutputStream mDout = null;

	// 网络链接
	private Socket mSocket = null;
	// 返回码
	private int errorCode = 1003;
	// 用来判断读线程循环的boolean 值， 在读线程安全stop调用后,循环结束，读停止
	private boolean mRecvThreadLoop = false;
	// 定义接收服务器信息的线程
	private Thread mRecvThread = null;
	// 定义连接服务器线程
	private Thread mConnectThread = null;
	public static final UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	

	/**
	 * Returns 0 once the bytes are written and flushed, 1008 if the write or flush throws, and
	 * 1007 if no output stream is open yet.
	 */
	@Override
	public int send(byte[] b) {
		int bFlag;
		if (null != mDout) {
			try {
				GoloLog.d("connlog", "send()  mDout.flush() begin");
				mDout.write(b);
				mDout.flush();
				bFlag = 0;
			}catch (IOException e) {
				GoloLog.e("send 发送数据异常", e);
				bFlag = 1008;
				GoloLog.d("connlog",
						"send()  mDout.write  IOException" + e.getMessage());
			}
		} else {
			// 网络连接异常
			bFlag = 1007;
		}
		return bFlag;
	}

	@Override
	public boolean isValid() {
		return isValid;
	}

	/**
	 * Returns 1003 at once whatever happens, because the connection is made on another thread; the
	 * real result arrives later through onConnectStatus.
	 */
	@Override
	public int connect(ConnectParameters params) {
		close(true);
		startConnect(params);
		return 1003;
	}

	/**
	 * 断开连接并释放相关资源.
	 */
	@Override
	public void release() {
		GoloLog.d("connlog","do release()");
		close(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean checkConnect(ConnectParameters params) {
		// mParams is stored at the start of each attempt, so this can return true even when that
		// attempt failed.
		return mParams != null && mParams.equals(params);
	}

	/**
	 * 按参数启动蓝牙或网络连接
	 */
	private void startConnect(final ConnectParameters params) {
		// Stored before branching, because connectRfcommSocket1 reads the Bluetooth address from
		// mParams rather than from an argument.
		mParams = params;
		if(params.isBluetooth()){
			 BtConnectAsynTask mConnectAsyntask=new BtConnectAsynTask();
			 mConnectAsyntask.execute();
		}else{
			 mConnectThread = new Thread() {
					@Override
					public void run() {
						// 打开套接字
						if ((null == params) || CommonUtils.isEmpty(params.getHost()) || params.getPort() < 1024) {
							// Reached when the host is empty or the port is below 1024; the thread
							// ends here without calling onConnectStatus.
							GoloLog.d("connlog","startConnect() param  error." + (params != null ? params.toString() : "null"));
							return;
						}
						mSocket = new Socket();
						int errorCode;
						try {
							// Set before connecting; a blocking read that then times out throws an
							// IOException in the receive thread, which ends that loop with status
							// 1000.
							mSocket.setSoTimeout(params.getReadTimeout());
							// 提取地址
							InetAddress ip = InetAddress.getByName(params.getHost());
							InetSocketAddress socketAddress = new InetSocketAddress(ip, params.getPort());
							// 连接
							mSocket.connect(socketAddress, params.getConnectTimeout());
							// 获取输出/输入流,是程序与服务器进行数据交互
							mDin = new DataInputStream(mSocket.getInputStream());
							mDout = new DataOutputStream(mSocket.getOutputStream());
							// 0 here, 1005 for an unresolvable host and -1 for any other I/O
							// failure; only 0 starts receiving.
							errorCode = 0;
						} catch (UnknownHostException e) {
							e.printStackTrace();
							GoloLog.d("connlog","connect(String[] url) connect error. socket host: "+ params.getHost() + "port: " + params.getPort());
							errorCode = 1005;
						} catch (IOException e) {
							e.printStackTrace();
							GoloLog.d("connlog","connect(String[] url) connect error. socket host: "+ params.getHost() + "port: " + params.getPort());
							errorCode = -1;
						}
						if (errorCode == 0) {
							// 循环接收数据标志位,// 循环接收数据标志位,相当于recv线程是否忙碌的标志
							mRecvThreadLoop = true;
							isValid = true;
							mParams = params;
							recvStart();
							GoloLog.d("connlog","connect() connect to remote Server succesful. "+ params.toString());
						}
						// Runs on the connect thread and fires for success and failure alike.
						if (null != callBack) {
							callBack.onConnectStatus(errorCode, "error code info");
						}
					}
				};
				mConnectThread.start();
			}
	}

	/**
	 * On SDK 10 or later, tries the reflected createRfcommSocket(1) first; if reflection throws,
	 * or on older SDKs, it falls back to a service-record socket with MY_UUID.
	 */
	@SuppressLint("NewApi")
	private BluetoothSocket createBluetoothSocket(BluetoothDevice mDevice)
			throws IOException {
		if (Build.VERSION.SDK_INT >= 10) {
			try {
				final Method m = mDevice.getClass().getMethod(
						"createRfcommSocket", new Class[] { int.class });
				return (BluetoothSocket) m.invoke(mDevice, Integer.valueOf(1));
			} catch (Exception e) {
				e.printStackTrace();
				GoloLog.e("bluetoothChatService connect by port failed");
			}
		}
		return mDevice.createRfcommSocketToServiceRecord(MY_UUID);
	}

	private void btConnect() {
		connectRfcommSocket1();
	}
	
	/**
	 * Makes up to five secure connect attempts, then up to five insecure ones with a second
	 * service UUID. The first success stores both streams, sets errorCode to 0 and returns. Ten
	 * failures leave -1, and a null device gives 1005.
	 */
	public void connectRfcommSocket1() {
		BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice mDevice = myBluetoothAdapter.getRemoteDevice(mParams.getBluetoothAddress());
		if (mDevice != null) {
			int i = 0;
			while (i < 5) {
				try {
					BluetoothSocket bluetoothSocket;
					GoloLog.d("bluetoothSocket.connect----------------1");
					bluetoothSocket = mDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
					// Stored before connect() so that close() can reach the socket even while it
					// is still connecting.
					this.mBSocket = bluetoothSocket;
					GoloLog.d("bluetoothSocket.connect----------------2");
					bluetoothSocket.connect();
					GoloLog.d("bluetoothSocket.connect----------------3");
					this.mDout = this.mBSocket.getOutputStream();
					GoloLog.d("bluetoothSocket.connect----------------4");
					this.mDin = this.mBSocket.getInputStream();
					GoloLog.d("bluetoothSocket.connect----------------ok1");
					errorCode = 0;
					return;
				} catch (Exception e) {
					e.printStackTrace();
					errorCode = -1;
					i++;
				}
			}
			// Resets the counter so the insecure phase gets its own five attempts.
			i = 0;
			while (i < 5) {
				try {
					BluetoothSocket bluetoothSocket;
					GoloLog.d("bluetoothSocket.connect----------------21");
					bluetoothSocket = mDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66"));
					this.mBSocket = bluetoothSocket;
					GoloLog.d("bluetoothSocket.connect----------------22");
					bluetoothSocket.connect();
					GoloLog.d("bluetoothSocket.connect----------------23");
					this.mDout = this.mBSocket.getOutputStream();
					GoloLog.d("bluetoothSocket.connect----------------24");
					this.mDin = this.mBSocket.getInputStream();
					GoloLog.d("bluetoothSocket.connect----------------ok2");
					errorCode = 0;
					return;
				} catch (Exception e) {
					e.printStackTrace();
					errorCode = -1;
					i++;
				}
			}
		} else {
			errorCode = 1005;
		}
	}

	// 蓝牙连接的异步任务
	class BtConnectAsynTask extends AsyncTask {
		@Override
		protected void onPreExecute() {  
			super.onPreExecute();
		}
		// 需要执行的方法
		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a background thread; the outcome travels back through the errorCode field,
			// not through the return value.
			btConnect();
			return null;
		}
		// 执行后返回的方法
		@Override
		protected void onPostExecute(Object result) {
			// onPostExecute runs on the main thread, so for Bluetooth the receive thread is
			// started and the status is reported there, unlike the TCP path.
			if(errorCode==0){
				// 循环接收数据标志位,// 循环接收数据标志位,相当于recv线程是否忙碌的标志
				mRecvThreadLoop = true;
				isValid = true;
				recvStart();
				GoloLog.d("connlog","connect() connect to remote Server succesful. "+ mParams.toString());
			}
			if (null != callBack) {
				callBack.onConnectStatus(errorCode,"error code info:connect failed");
			}
			// 执行完成要执行的方法
			super.onPostExecute(result);
		}
	}
	////////AsynTask END
	
	
	// 启动接收服务器信息的线程
	private void recvStart() {
		// 监听网络接收数据
		mRecvThread = new Thread() {
			@Override
			public void run() {
				GoloLog.d("connlog","recvStart() net recv Thread begin...");
				// 数据接收
				int readErrorCount = 0;
				// Each pass collects one burst into a fresh buffer and hands it on before reading
				// again.
				while (mRecvThreadLoop) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try {
						int len = 0;
						byte[] buffer = new byte[READ_BUFF_SIZE];
						// For example, if the stream yields 1024 bytes and then 476 with nothing
						// more available, the second read ends the burst and onSuccess gets all
						// 1500 bytes.
						do {
							if (mDin != null) {
								GoloLog.d("connlog", "recv read stream begin . len = "+ len);
								synchronized (mDin) {
									if(mDin==null){
										len=-1;
									}else{
										len = mDin.read(buffer, 0, READ_BUFF_SIZE);
										GoloLog.d("connlog", "接收到的数据 = "+CodeUtils.bytesToHexString(buffer));
										GoloLog.d("接收到的数据 = "+CodeUtils.bytesToHexString(buffer));
									}
								}
								GoloLog.d("connlog", "recv read stream end . len = "
										+ len);
							} else {
								len = -1;
							}
							// A positive read resets the error count; zero or -1 increments it and
							// also ends the burst through the len > 0 condition.
							if (len > 0) {
								readErrorCount = 0;
								out.write(buffer, 0, len);
							} else {
								// After the peer closes, each pass reads -1 once, so the fifth
								// pass in a row brings the count to READ_ERROR_COUNT_MAX.
								readErrorCount++;
							}
							// 读满缓冲区或流中仍有数据时继续读取
						} while ((len >= READ_BUFF_SIZE || mDin == null
								|| mDin.available() != 0) && len > 0);
						GoloLog.d("connlog", "recv readErrorCount = "
								+ readErrorCount);
						if (readErrorCount >= READ_ERROR_COUNT_MAX) {
							// 通知上端读错误
							mRecvThreadLoop = false;
							if (null != callBack) {
								synchronized (callBack) {
									callBack.onConnectStatus(-1,"CONNECT_ERROR_SERVER_DIS");
								}
							}
							GoloLog.d("connlog", "NET RECV THREAD connectError");
							break;
						} else {
							// An empty burst (the error count below the limit but no bytes read)
							// skips onSuccess.
							byte[] buffer1 = out.toByteArray();
							out.close();
							out = null;
							if (buffer1 != null && buffer1.length > 0
									&& callBack != null) {
								GoloLog.d("connlog",
										"parse data by Listener begin...");
								// Runs on the receive thread; an IOException thrown by the handler
								// lands in the catch below and stops the loop with status 1000.
								callBack.onSuccess(buffer1);
							}
						}

					} catch (IOException e) {
						// Catches read failures, read timeouts and exceptions from onSuccess
						// alike.
						GoloLog.d("connlog", "net recv Thread exception :"+ e.toString() + e.getMessage());
						mRecvThreadLoop = false;
						if (null != callBack) {
							synchronized (callBack) {
								callBack.onConnectStatus(1000,
										"net input exception");
							}
						}
					} finally {
						// Closes out only when the normal path did not already close it and set it
						// to null.
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							out = null;
						}
					}
				} ;
				// Compares this thread with the field; close() nulls mRecvThread, so a thread
				// stopped that way, or one replaced by a newer connection, skips the release.
				if (equals(mRecvThread)) {
					// 通知通讯物理层已和远程连接退出,UI层可不需要在发送数据了
					readThreadRelease();
				}
			}
		};// end of recv thread
		mRecvThread.start();
	}

	/**
	 * 读线程退出释放函数： 读异常，或者stop方法调用后退出..
	 */
	synchronized private void readThreadRelease() {
		GoloLog.d("connlog","do readThreadRelease()");
		close(false);
	}

	/**
	 * 实际执行的端口关闭动作
	 * @param waitFlag
	 *            当前线程是否等待处理该指令的线程退出
	 */
	private void close(boolean waitFlag) {
		GoloLog.d("connlog","close net connect begin");
		// Cleared first, so isValid() reports false for the whole teardown.
		isValid = false;
		if (waitFlag) {
			mRecvThreadLoop = false;
		}

		final Thread conTh = mConnectThread;
		if (conTh != null) {
			try {
				conTh.interrupt();
				GoloLog.d("connlog",
						"close() close Connect 0: Clear the mConnectThread ");
			} catch (Exception e) {
				GoloLog.e("异常", e);
			} finally {
				mConnectThread = null;
			}
		}

		// Nulling the field also makes a receive thread that is still running fail its
		// equals(mRecvThread) check and skip readThreadRelease.
		if (mRecvThread != null) {
			try {
				mRecvThread.stop();
				GoloLog.d("connlog",
						"close() close Connect 0: Clear the m_RecvThread ");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mRecvThread = null;
			}
		}
		if (mDin != null) {
			try {
				mDin.close();
				GoloLog.d("connlog", "close() close Connect 1: Clear the mIn ");
			} catch (IOException e) {
				GoloLog.d("connlog",
						"close() close Connect 1: Clear the mIin IOException e="
								+ e.getMessage());
			} finally {
				mDin = null;
			}
		}

		if (mDout != null) {
			try {
				mDout.close();
				GoloLog.d("connlog", "close() close Connect 2: Clear the mOut ");
			} catch (IOException e) {
				GoloLog.d("connlog",
						"close() close Connect 2: Clear the mOut IOException e="
								+ e.getMessage());
			} finally {
				mDout = null;
			}
		}

		if (mSocket != null) {
			try {
				mSocket.close();
				GoloLog.d("connlog", "close() close Connect 3: Clear the mSocket ");
			} catch (IOException e) {
				GoloLog.d("connlog",
						"close() close Connect 3: Clear the mSocket IOException e="
								+ e.getMessage());
			} finally {
				mSocket = null;
			}
		}

		if (mBSocket != null) {
			try {
				mBSocket.close();
				GoloLog.d("connlog", "close() close Connect 3: Clear the mSocket ");
			} catch (IOException e) {
				GoloLog.d("connlog",
						"close() close Connect 3: Clear the mSocket IOException e="
								+ e.getMessage());
			} finally {
				mBSocket = null;
			}
		}

		// Only the external callers connect() and release() pass true and wait here.
		if (waitFlag) {
			try {
				GoloLog.d("connlog",
						"close() close Connect 4: wait time form stop NET RECV THREAD ");
				Thread.sleep(CLOSE_THREAD_WART_TIME);
			} catch (InterruptedException e) {
				GoloLog.d("connlog",
						"close() close Connect 4: wart time form stop NET RECV THREAD Exception e="
								+ e.getMessage());
			}
		}
		System.gc();
		GoloLog.d("connlog","close() close Connect done ");

	}

	/**
	 * 判断是否链接着
	 * 
	 * @return 0表示链接着，否则为不正常
	 */
	@SuppressLint("NewApi")
	public int isConnect() {
		int result = 1003;
		try {
			if (!mParams.isBluetooth()) {
				Socket socket = mSocket;
				if (socket != null) {
					socket.sendUrgentData(0xFF);
					result = 0;
				}
			} else {
				// API 14 以下无法检测蓝牙连接状态，直接视为已连接
				if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
					BluetoothSocket bSocket = mBSocket;
					boolean isConnect = bSocket != null && bSocket.isConnected();
					if (isConnect) {
						result = 0;
					}
				} else {
					result = 0;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	/**
	 * 设置网络连接的监听器.
	 * 
	 * @param inputListener
	 */
	public void setConnectCallBack(ConnectCallBack inputListener) {
		// Threads read this field each time they notify, so a replacement applies from the next
		// notification on; it must be set before connect() for the connect status to arrive.
		callBack = inputListener;
	}


}
