/*
 * Frames commands and writes them to the Bluetooth output stream held by BluetoothChatService, and
 * splits data-stream replies into raw ID and value pairs. sendData wraps each payload in a fixed
 * header, a two-byte length, a one-byte packet number and an XOR check byte. openDataStream sends
 * the data-stream mode command and then the fixed-data command on a new thread, with pauses, and
 * then sets IS_PARSER_DATA_STREAM and schedules a 60 s timeout on a HandlerThread. When the
 * timeout fires it clears that flag. parserValue also clears the flag, and it tears down the timer
 * thread and the singleton.
 */
package com.renvenix.golo.diag.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo.analysis.utils.AndroidToLan;
import com.renvenix.golo.inspection.diag.BluetoothChatService;
import com.renvenix.golo.utils.log.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 数据流配置和解析类
 */
public class DataStreamUtil {
    /**
     * close() clears this, so the next getInstance call builds a fresh instance with a new timer
     * thread.
     */
    private static DataStreamUtil mInstance;
    private Context context;
    public static final byte CONNECT_DATA_STREAM = 0x00;
    public static final byte SUPPROT_DATA_STREAM = 0x01;
    public static final byte DATA_STREAM_VALUE   = 0x02;
    public static final byte CONFIG_VALUE        = 0x03;
    
    public static final int TIMER_OUT_DELAY_DATA_STREAM = 60 * 1000;
    public static final int TIMER_OUT_DELAY_CONFIG      = 30 * 1000;
    
    public static final byte DIAG_BT_SEND   = 0x2f;
    public static final byte DPU_RECEIVER   = 0x6f;
    
    public static boolean IS_PARSER_DATA_STREAM = false;
    public static final byte[] PACKAGE_HADE = new byte[] { 0x55, (byte) 0xAA, (byte) 0xF0, (byte) 0xF8 };
    // 进入诊断模式
    public static final byte[] MODE_DIAG = new byte[] { 0X21, 0X09, 0X01 };
    // 进入数据流模式
    public static final byte[] MODE_DATA_STREAM = new byte[] { 0X21, 0X09, 0X07 };
    // reset
    public static final byte[] MODE_RESET = new byte[] { 0X25, 0X05 };
    
    public static       int MODE_COUNT  = 0;
    public static final byte[] MODE_6114 = new byte[] { 0X21, 0X14, 0X01 };
    
    // 取相同值
    public static final byte[] FIXED_DATA = new byte[] { 0X21, 0X11 };
    // dpu 版本号
    public static final byte[] FIXED_DPU_VERSION = new byte[] { 0X21, 0X05 };
    
	private HandlerThread mTimerOutHandlerThread;
	private TimerOutHandler mTimerOutHandler;
	private boolean isTimerOutDataStream = false;
	
    /** 数据流解析标识    -- 使用配置文件解析 */
	public static boolean IS_PARSER_CONFIG = false;
	
    public boolean isWaitRecConfig = false;
    
    /**
     * Packet number. It is cast to a byte when written, so the value on the wire goes 255 then 0;
     * it is raised only after a successful write.
     */
    int sendCount = 0;
    
    private DataStreamUtil(Context context) {
        this.context = context;
        initTimerOutThread();
    }
    
    /**
     * Not synchronized. The context from the first call is kept, and later calls ignore their
     * argument until close() resets the instance.
     */
    public static DataStreamUtil getInstance(Context mContext) {
        if (mInstance  == null) {
            mInstance = new DataStreamUtil(mContext);
        }
        return mInstance;
    }
    
	/** 初始化超时定时器线程 */
	public void initTimerOutThread() {
		// Creates the thread only when none exists, so calling this again after closeTimerOut
		// starts a new one.
		if (mTimerOutHandlerThread == null) {
			mTimerOutHandlerThread = new HandlerThread("timer_out");
			mTimerOutHandlerThread.start();
			mTimerOutHandler = new TimerOutHandler(
					this.mTimerOutHandlerThread.getLooper());
		}
	}
	
    /**
     * 1. 发送 21 09 07<br>
     * 2. 发送 21 11<br>
     * 3. 开启数据流超时定时器<br>
     */
    public void openDataStream() {
        // The pauses of 1 s, 3 s and 1 s give the device time between commands; the timeout is
        // scheduled only about 5 s after this call.
        new Thread(new Runnable() {
            public void run() {
                //-----------    开数据流  --------------
                try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                sendData(MODE_DATA_STREAM);
                //-----------    取相同值  --------------
                
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                
                sendData(FIXED_DATA);
                
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				LogUtils.i("--------------> start timer out");
                IS_PARSER_DATA_STREAM = true;
				// After 60 000 ms the handler marks a timeout and clears IS_PARSER_DATA_STREAM,
				// unless parserValue has already closed the timer thread.
				mTimerOutHandler.sendEmptyMessageDelayed(
						MSG_TIME_OUT_DATA_STREAM, TIMER_OUT_DELAY_DATA_STREAM);
                
            }
        }).start();;
    }
    
    private void close() {
        closeTimerOut();
        if (mInstance != null) {
            mInstance = null;
        }
    }
    
    private void closeTimerOut() {
        if (mTimerOutHandlerThread != null) {
            // Looper.quit drops all pending messages, so a scheduled timeout never fires after
            // this.
            mTimerOutHandlerThread.quit();
            mTimerOutHandlerThread = null;
            mTimerOutHandler = null;
        }
    }
    
	/**
	 * 向下位机写入数据
	 */
	public void sendData(byte[] data) {
		try {
			// Frame size is 4 header bytes, then 2 length bytes, 1 packet number, the data and 1
			// check byte. For the 3-byte MODE_DATA_STREAM that is 11 bytes with length field 00
			// 04. Only the low two bytes of the length are written.
			byte[] sendByte = new byte[PACKAGE_HADE.length + 3 + data.length + 1];
			// 包头
			System.arraycopy(PACKAGE_HADE, 0, sendByte, 0, PACKAGE_HADE.length);
			// 从 PACKAGE_SIZE到最后一个字节的总长度
			byte[] lengthByte = int2byteArray(data.length + 1);// data.length获取的只是Data数据的长度，计算包长度，还需要加1，加的1就是下面的包号
			sendByte[PACKAGE_HADE.length] = lengthByte[2];
			sendByte[PACKAGE_HADE.length + 1] = lengthByte[3];
			// 包号
			sendByte[PACKAGE_HADE.length + 2] = (byte) sendCount;// 包号使用单字节
			// 发送数据
			System.arraycopy(data, 0, sendByte, PACKAGE_HADE.length + 3,
					data.length);
			// calc BCC 从第3个字节起异或获取校验码
			byte BCC = 0;
			// XOR runs from the third header byte through the last data byte. Example with
			// sendCount 0 and MODE_DATA_STREAM: F0^F8^00^04^00^21^09^07 gives 0x23.
			for (int i = 2; i < sendByte.length - 1; i++) {
				if (i == 2) {
					BCC = sendByte[i];
				} else {
					BCC = (byte) ((sendByte[i]) ^ (BCC));
				}
			}
			sendByte[sendByte.length - 1] = BCC;
			// With no stream nothing is written and sendCount is unchanged.
			// Read once: the reader thread drops the stream when the box answers the stop command,
			// which can come between the write and the flush.
			java.io.OutputStream out = BluetoothChatService.outputStream;
			if (out != null) {
				out.write(sendByte);
				out.flush();
				
				// The hex dump is built only after the write and flush succeed.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < sendByte.length; i++) {
					String hex = Integer.toHexString(sendByte[i] & 0xFF);
					if (hex.length() == 1) {
						hex = "0" + hex;
					}
					sb.append(hex.toUpperCase() + " . ");
				}
				LogUtils.i("---> \u53d1\u9001\u7684\u4f53\u68c0\u6570\u636e:"+ sb.toString());
				sendCount++;
			} else {
				LogUtils.i("---> \u5199\u5165\u5931\u8d25  <----   output = null");
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e("--------------> \u53d1\u9001\u6570\u636e\u5931\u8d25.");
		}
	}
    
    /**
     * java语言：int to byte[] 字节数组(高字节在前，低字节在后)
     * @param i 整型数字
     * @return byte[]  字节数组
     */
    public byte[] int2byteArray(int i) {
        // Big-endian: 4 gives 00 00 00 04, and 300 gives 00 00 01 2C.
        byte[] result = new byte[4];
        result[0] = (byte) ((i >>> 24) & 0xFF);
        result[1] = (byte) ((i >>> 16) & 0xFF);
        result[2] = (byte) ((i >>> 8) & 0xFF);
        result[3] = (byte) (i & 0xFF);
        return result;
    }
    
    /**
     * java语言：byte[] 字节数组(高字节在前，低字节在后) to int
     * @param bytes 字节数组
     * @return int  整型
     */
    public static int byteArray2int(byte[] bytes) {
        byte[] buffer = new byte[4];
        // Right-aligns the last four bytes of the input and pads the left side with zeros, so
        // {0x01, 0x2C} gives 300. Bytes before the last four are ignored.
        for(int i =buffer.length-1,j= bytes.length-1;i>=0; --i, --j){
            if(j >= 0){
                buffer[i] = bytes[j];
            }else{
                buffer[i] = 0;
            }
        }
        int a = (buffer[0] & 0xFF) << 24;
        int b = (buffer[1] & 0xFF) << 16;
        int c = (buffer[2] & 0xFF) << 8;
        int d = (buffer[3] & 0xFF);
        
        return a + b + c + d;
    }

    /**
     * 前4个字节(低字节在前)拼成32位后按位转 float，再转 double
     * @param b
     * @param index
     */
    public static double  getDouble(byte[] b,int index){
    	long l;
    	// Assembles b[0..3] low byte first. Each mask clears the sign extension left by the
    	// previous shift. b[3] is masked too, so the result stays within the low 32 bits.
    	l=b[0] & 0xff;
    	// Example: b = {00, 00, 80, 3F} builds 0x3F800000, which is 1.0f. At least four bytes are
    	// needed.
    	l|=((long)b[1]) << 8;
    	l&=0xffff;
    	l|=((long)b[2]) << 16;
    	l&=0xffffff;
    	l|=((long)b[3] & 0xff) << 24;
    	return Float.intBitsToFloat((int) l);
    }
    
	/**
	 * 数据流解析：数据个数 2Byte，之后每个数据为 ID 2Byte 加 value 4Byte
	 */
	private ArrayList<DataStreamArrayByte> parserValue(byte[] data) {
		LogUtils.d("---------->parserValue data\u957f\u5ea6:" + data.length);
		// The packet length is read big-endian from bytes 4 and 5, and length minus 2 bytes are
		// copied starting at index 9. Input too short for these offsets throws
		// ArrayIndexOutOfBoundsException.
		byte[] lengthByte = new byte[] { data[4], data[5] };
		int length = byteArray2int(lengthByte);
		LogUtils.d("---------->parserValue \u5305\u6709\u6548\u6570\u636e\u957f\u5ea6:" + length);
		byte[] dsByteArray = new byte[length - 2];
		System.arraycopy(data, PACKAGE_HADE.length * 2 + 1, dsByteArray, 0,
				dsByteArray.length);
		byte[] dataStreamCountB = new byte[] { dsByteArray[0], dsByteArray[1] };
		int dataStreamCount = byteArray2int(dataStreamCountB);
		LogUtils.d("---------->parserValue \u6570\u636e\u6d41\u4e2a\u6570:" + dataStreamCount);
		ArrayList<DataStreamArrayByte> valueList = new ArrayList<DataStreamArrayByte>();
		DataStreamArrayByte value = null;
		// Entries start after the 2-byte count and take 6 bytes each, so entry i begins at 2 + 6i.
		// A count of 2 needs 14 bytes in dsByteArray.
		int index = 2;
		for (int i = 0; i < dataStreamCount; i++) {
			
			value = new DataStreamArrayByte();
            byte[] valueA = new byte[2];
			System.arraycopy(dsByteArray, index, valueA, 0, valueA.length);
			index += valueA.length;
			value.dataStreamID = valueA;
            
            byte[] valueB = new byte[4];
			System.arraycopy(dsByteArray, index, valueB, 0, valueB.length);
			index += valueB.length;
			value.dataStreamVal = valueB;
            
			valueList.add(value);
		}
		LogUtils.d("-----------------> \u6570\u636e\u6d41\u6570\u91cf:" + valueList.size());
		IS_PARSER_DATA_STREAM = false;
		// Shuts down the timer thread, which drops any pending timeout, and clears the singleton,
		// so later calls to getInstance build a new one.
		close();
		return valueList;
	}
    
	/**
	 * Holds the raw bytes exactly as received; nothing in this class converts them.
	 */
	class DataStreamArrayByte {
		byte[] dataStreamID; // 数据流ID，暂时用不到
		byte[] dataStreamVal; // 数据流value
	}
    
	public static final int MSG_TIME_OUT_DATA_STREAM = 1000;
    public static final int MSG_TIME_OUT_CONFIG = 1001;
	/**
	 * Runs on the timer_out thread, not the main thread.
	 */
	private class TimerOutHandler extends Handler {
		
    	public TimerOutHandler(Looper looper) {
    		super(looper);
    	}
    	
    	@Override
    	public void handleMessage(Message message) {
    		switch (message.what) {
    		case MSG_TIME_OUT_CONFIG:
    			// An empty payload gives an 8-byte frame whose length field is 1.
    			sendData(new byte[0x00]);
    			break;
    		case MSG_TIME_OUT_DATA_STREAM:
    			isTimerOutDataStream = true;
				IS_PARSER_DATA_STREAM = false;
				LogUtils.d("---------------> \u6570\u636e\u6d41\u8d85\u65f6\u4e86.......");
    			break;
    		}
    	}
    }
    
    public String getLanguage() {
        // Maps the country of the default locale, not its language, through AndroidToLan.
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return AndroidToLan.toLan(country);
    }
}
