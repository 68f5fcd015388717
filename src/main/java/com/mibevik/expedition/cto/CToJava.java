/*
 * Moves diagnostic data between the caller and the Bluetooth link, and answers interactive
 * packets. The write/read methods wrap a buffer as an order with OrderMontage and write it through
 * WriteByteData on a thread that is joined at once. They then read the hex reply left in the
 * shared static BluetoothChatService.readData and copy the payload slice into a new array. Status
 * goes out through StdJni.setStateCode: 0 for a usable reply, -14 for an empty, short or
 * inconsistent one. When the link state is not 3 (connected), they return null. getProtData
 * dispatches packets by type. WriteAndRead sets DiagEnter.isDelay to true, and a type-103 packet
 * sets it back to false.
 */
package com.mibevik.expedition.cto;

import com.renvenix.golo.analysis.utils.Analysis;
import com.renvenix.golo.analysis.utils.AndroidToLan;
import com.renvenix.golo.analysis.utils.Bridge;
import com.renvenix.golo.analysis.utils.ByteHexHelper;
import com.renvenix.golo.analysis.utils.OrderMontage;
import com.renvenix.golo.analysis.utils.PageInteractiveData;
import com.renvenix.golo.analysis.utils.PageInteractiveDataAnalysis;
import com.renvenix.golo.analysis.utils.ReadByteData;
import com.renvenix.golo.analysis.utils.WriteByteData;
import com.renvenix.golo.inspection.diag.BluetoothChatService;
import com.renvenix.golo.inspection.main.DiagEnter;
import com.renvenix.golo.inspection.parse.ParserFaultAndDataStreamUtil;
import com.renvenix.golo.utils.log.LogUtils;
import com.mibevik.expedition.ndk.StdJni;

import java.util.Locale;

public class CToJava {
	private final static boolean D = false;

	/**
	 * Keeps the last buffer handed to getProtData.
	 */
	private static byte[] sendSockPage = null;
	public static Boolean haveData = false;

	/**
	 * The returned array is newly allocated; the pReceiveBuffer and length arguments do not shape
	 * it. The order is built with smartBox2701No, and the reply must also pass
	 * Analysis.analysisData.
	 */
	public static byte[] WriteAndRead(byte[] pSendBuffer, int nSendDataLength,
			byte[] pReceiveBuffer, int nReceiveBufferLength, int iMaxWaitTime) {
		
		DiagEnter.isDelay = true;
		LogUtils.e("---------->  1  <-----------" + "DiagEnter.isDelay= "+DiagEnter.isDelay);
		StdJni stdJni = new StdJni();
		LogUtils.v("延迟时间为：   " + iMaxWaitTime);
		byte[] sendOrder = null;
		String backOrder = "";
		LogUtils.e("---------->  2  <-----------");
		LogUtils.e("---------->  3  <-----------");
		// package Orders content
		sendOrder = OrderMontage.smartBox2701No(pSendBuffer);

		LogUtils.e("---------->  4  <-----------");
		// 3: connected
		if (BluetoothChatService.getInstance().getState() != 3)
			return null;

		LogUtils.e("---------->  5  <-----------");
		BluetoothChatService.getInstance().setWaitTime(iMaxWaitTime);
		LogUtils.e("---------->  6  <-----------");
		if (sendOrder.length > 0) {
			LogUtils.e("---------->  7  <-----------");
			Bridge bridge = new Bridge();
			LogUtils.e("---------->  8  <-----------");
			Runnable r = new WriteByteData(bridge, sendOrder);
			BluetoothChatService.readData = "";
			LogUtils.e("---------->  9  <-----------");
			Thread t = new Thread(r);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			backOrder = BluetoothChatService.readData;
			LogUtils.e("---------->  10  <-----------");
		}
		LogUtils.e("---------->  11  <-----------");
		boolean flag = Analysis.analysisData(sendOrder,
				ByteHexHelper.hexStringToBytes(backOrder));
		// A rejected reply is nulled so it falls through to the -14 branch.
		if (!flag) {
			LogUtils.e("---------->  12  <-----------");
			backOrder = null;
		}
		LogUtils.e("---------->  13  <-----------");
		if (backOrder != null && backOrder.length() >= 12) {

			LogUtils.e("---------->  16  <-----------");
			stdJni.setStateCode(0);
			LogUtils.e("---------->  17  <-----------");
			// strOrder长度
			int m = 7;
			// Hex characters 8 to 11 are the reply's bytes 4 and 5, read as a length. The payload
			// starts at byte 7 and holds that length minus 1. Example: a length of 5 gives n = 11,
			// so bytes 7 to 10 are copied.
			int n = m
					+ (ByteHexHelper.intPackLength(backOrder.substring(8, 12)) - 1);
			LogUtils.e("---------->  17.5  <-----------");
			byte[] allOrder = ByteHexHelper.hexStringToBytes(backOrder);
			// A zero length makes n fall below m, and a length that runs past the decoded reply
			// makes n too large. Either case reports -14 and returns an empty array instead of
			// copying.
			if (allOrder == null || n < m || n > allOrder.length) {
				stdJni.setStateCode(-14);
				return new byte[0];
			}
			pReceiveBuffer = new byte[n - 7];
			LogUtils.e("---------->  18  <-----------");
			int flags = 0;
			LogUtils.e("---------->  19  <-----------");
			for (int i = m; i < n; i++) {
				pReceiveBuffer[flags] = allOrder[i];
				flags++;
			}
			LogUtils.e("---------->  20  <-----------");
		} else {
			LogUtils.e("---------->  14  <-----------");
			stdJni.setStateCode(-14);
			pReceiveBuffer = new byte[0];
			LogUtils.e("---------->  15  <-----------");
		}
		LogUtils.e("---------->  21  <-----------");

		return pReceiveBuffer;
	}
	
	
	/**
	 * Same flow as WriteAndRead, but the order is built with smartBox2701 and there is no
	 * analysisData check. The payload starts at byte 9 and holds the length field minus 3.
	 * Example: a length of 8 gives n = 14, so bytes 9 to 13 are copied.
	 */
	public static byte[] WriteAndRead2701(byte[] pSendBuffer, int nSendDataLength,
			byte[] pReceiveBuffer, int nReceiveBufferLength, int iMaxWaitTime) {
		StdJni stdJni = new StdJni();


		byte[] sendOrder = null;
		String backOrder = "";

		// package Orders content
		sendOrder = OrderMontage.smartBox2701(pSendBuffer);

		// 3: connected
		if (BluetoothChatService.getInstance().getState() != 3)
			return null;

		BluetoothChatService.getInstance().setWaitTime(iMaxWaitTime);

		if (sendOrder.length > 0) {

			Bridge bridge = new Bridge();
			Runnable r = new WriteByteData(bridge, sendOrder);
			BluetoothChatService.readData = "";
			Thread t = new Thread(r);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			backOrder = BluetoothChatService.readData;
		}

		if (backOrder != null && backOrder.length() >= 12) {

			stdJni.setStateCode(0);
			// strOrder长度
			int m = 9;
			int n = m
					+ (ByteHexHelper.intPackLength(backOrder.substring(8, 12)) - 3);
			byte[] allOrder = ByteHexHelper.hexStringToBytes(backOrder);
			if (allOrder == null || n < m || n > allOrder.length) {
				stdJni.setStateCode(-14);
				return new byte[0];
			}
			pReceiveBuffer = new byte[n - m];
			int flag = 0;
			for (int i = m; i < n; i++) {
				pReceiveBuffer[flag] = allOrder[i];
				flag++;
			}
		} else {
			stdJni.setStateCode(-14);
			pReceiveBuffer = new byte[0];
		}	

		return pReceiveBuffer;
	}

	// 根据时间接收蓝牙数据
	public static byte[] ReceiveDataByTime(byte[] pReceiveBuffer,
			int nReceiveBufferLength, int iMaxWaitTime) {
		// Only listens; nothing is sent. ReadByteData waits up to iMaxWaitTime, and the reply is
		// sliced exactly as in WriteAndRead2701. When the link is not connected, the result is
		// null.
		StdJni stdJni = new StdJni();

		// 3: connected
		if (BluetoothChatService.getInstance().getState() != 3) {
			pReceiveBuffer = null;
		} else {

			BluetoothChatService.getInstance().setWaitTime(iMaxWaitTime);
			String backOrder = "";

			Bridge bridge = new Bridge();
			Runnable r = new ReadByteData(bridge);
			BluetoothChatService.readData = "";
			Thread t = new Thread(r);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			backOrder = BluetoothChatService.readData;

			if (backOrder != null && backOrder.length() >= 12) {
				stdJni.setStateCode(0);
				// strOrder长度
				int m = 9;
				int n = m
						+ (ByteHexHelper.intPackLength(backOrder.substring(8,
								12)) - 3);
				byte[] allOrder = ByteHexHelper.hexStringToBytes(backOrder);
				if (allOrder == null || n < m || n > allOrder.length) {
					stdJni.setStateCode(-14);
					return new byte[0];
				}
				pReceiveBuffer = new byte[n - m];
				int flag = 0;
				for (int i = m; i < n; i++) {
					pReceiveBuffer[flag] = allOrder[i];
					flag++;
				}
			} else {
				stdJni.setStateCode(-14);
				pReceiveBuffer = new byte[0];
			}
		}
		return pReceiveBuffer;
	}

	public static void getGGPname(String ggppath) {
	}

	public static void notifyError(int errorCode) {
	}

	/**
	 * Returns the bytes to send back for a packet. Types 5, 10, 26, 103 and 104 produce a reply.
	 * Type 6 also reports diagFailed with code 16. Any other type returns null, and so does any
	 * exception, such as a type-103 packet with fewer than 2 data bytes.
	 */
	public static byte[] getProtData(byte[] databuffer) {

		byte[] feedbackBuffer = null;

		try {
			LogUtils.d("CToJava------------>蓝牙反馈信息");
			sendSockPage = databuffer;
			PageInteractiveData pageInteractiveData = PageInteractiveDataAnalysis
					.dataUtil(databuffer);
			int packageType = pageInteractiveData.getPackageType();
			LogUtils.e("packageType=" + packageType);
			// 返回的类型
			switch (packageType) {
			case 5:
				LogUtils.d("CToJava--------->case 5");
				feedbackBuffer = new byte[0];
				feedbackBuffer = PageInteractiveDataAnalysis.feedbackData(feedbackBuffer,
						pageInteractiveData);
				break;
			// 提示序列号不一致
			case 6:
				PageInteractiveDataAnalysis.spt_messageBox_text6(pageInteractiveData);
				if (DiagEnter.getInstance().getDiagCallBack() != null) {
					DiagEnter.getInstance().diagFailed("序列号不一致",16);
				}
				feedbackBuffer = PageInteractiveDataAnalysis.feedbackData(feedbackBuffer,
						pageInteractiveData);
				break;
			case 10:
				 feedbackBuffer = new byte[0];
				feedbackBuffer = PageInteractiveDataAnalysis.feedbackData(
						feedbackBuffer, pageInteractiveData);
				 LogUtils.d("异常10代码" + ByteHexHelper.bytesToHexString(feedbackBuffer));
				
				break;
			case 26:
				
				String path = PageInteractiveDataAnalysis.Spt_GGP_Name26(pageInteractiveData);
				LogUtils.e("path = " + path);
				System.out.println("path = " + path);
				feedbackBuffer = new byte[0];
				feedbackBuffer = PageInteractiveDataAnalysis.feedbackData(feedbackBuffer, pageInteractiveData);
				break;
			case 103:
			{
				DiagEnter.isDelay =false;
			    LogUtils.e("---------->  103  <-----------"+"DiagEnter.isDelay= "+DiagEnter.isDelay);
				byte[] data = pageInteractiveData.getData();
				// The first two data bytes are the progress value. The rest is turned into text
				// and split at zero bytes, so a content of "A", 0, "B" gives "A" and "B" for
				// diagProgress. With fewer than two parts, empty strings are passed instead.
				int progress = ByteHexHelper.intPackLength(new byte[]{data[0],data[1]});
				LogUtils.e("-------------> 103 progress:"+progress);
				byte[] strContent = new byte[data.length - 2];
				
				System.arraycopy(data, 2, strContent, 0, strContent.length);
				LogUtils.e("-------------> 103 content="+ ByteHexHelper.byteToWord(strContent));
				String datasString[] = ByteHexHelper.byteToWord(strContent).split(
						ByteHexHelper.byteToWord(new byte[] { 0 }));
				if(datasString!=null && datasString.length>1){
					if (DiagEnter.getInstance().getDiagCallBack() != null) {
						DiagEnter.getInstance().getDiagCallBack().diagProgress(progress,datasString[0], datasString[1], 1);
					}
					LogUtils.e("datas[0], datas[1]="+datasString[0]+","+datasString[1]);
				}
				else {
					if (DiagEnter.getInstance().getDiagCallBack() != null) {
						DiagEnter.getInstance().getDiagCallBack().diagProgress(progress,"", "", 1);
					}
				}
				// The reply is the first four bytes of the incoming packet followed by one zero
				// byte.
				feedbackBuffer=new byte[5];
				System.arraycopy(databuffer, 0, feedbackBuffer, 0, feedbackBuffer.length-1);
			}
				break;
			case 104:
				byte[] diagInfo = databuffer;
				// Parsing runs on a separate thread, so the five-byte acknowledgement copied below
				// returns without waiting for it.
				Thread thread = new Thread()
				{
				  @Override
				public void run() {
					  ParserFaultAndDataStreamUtil.getInstance(DiagEnter.getInstance().getContext()).startParser(diagInfo);
				  }
				};
				thread.start();
				feedbackBuffer = new byte[5];
				System.arraycopy(diagInfo, 0, feedbackBuffer, 0, feedbackBuffer.length);
				
			break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtils.e("getProtData异常", e);
			feedbackBuffer = null;
		}

		return feedbackBuffer;
	}

	/**
	 * The default locale's country code, not its language code, is what gets mapped through
	 * AndroidToLan.
	 */
	public static int GetLocalLanguage() {
		Locale thisLocale = Locale.getDefault();
		String lauguage = thisLocale.getCountry();
		return AndroidToLan.languages(lauguage);
	}
}
