/*
 * Sends framed commands to a device service over a socket through the shared SocketMsgCenter, and
 * turns its replies into goloWiFiBean results for a SettingsCallBack. connectgoloWiFi queues a
 * command and restarts the connection. When onConnectStatus then reports status 0, every queued
 * command goes through sendMsg. sendMsg builds the head and body, appends an XOR check byte and
 * registers a listener that maps the reply's status byte to a numeric code. destroy stops the
 * connection and drops the queue and callback.
 */
package com.renvenix.golo.settings;

import com.renvenix.golo.connect.ConnectCallBack;
import com.renvenix.golo.connect.ConnectParameters;
import com.renvenix.golo.connect.center.SocketMsgCenter;
import com.renvenix.golo.message.IMsgListener;
import com.renvenix.golo.message.Msg;
import com.renvenix.golo.message.MsgHead;
import com.renvenix.golo.utils.CodeUtils;
import com.renvenix.golo.utils.GoloLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class goloOTAUpgrade extends ConnectCallBack
{
	private static final String IP = "192.168.43.1";
	private static final int PORT = 4567;
	
	
	/**数据正确码*/
	private static final int DATA_CODE_SUCC = 0;
	
	/**序列号输入错误码*/
	private static final int DATA_CODE_SERIAL_NO_ERROR = 1;
	
	private static final String MSG_CMD_CODE_KEY = "cmdcode";
	private static final String MSG_SEND_BODY_KEY = "body";
	/**
	 * Static, so one lock guards msgList across every instance of this class, and every read or
	 * write of msgList happens inside it.
	 */
	private static final Object objLock = new Object();
	
	/**错误码*/
	private int errorCode = -1;
	/**SOCKET消息中心*/
	private SocketMsgCenter msgCenter = null;
	/**SOCKET连接参数*/
	private ConnectParameters connParams = null;
	/**连接AP维护端口成功前待发送的消息缓存列表*/
	private List<HashMap<String,Object>> msgList = null;
	/**
	 * Receives both the connection status and the parsed replies. Once destroy sets it to null,
	 * both are dropped.
	 */
	private SettingsCallBack settingsCallBack;
	
	public goloOTAUpgrade(SettingsCallBack settingsCallBack)
	{
		this.settingsCallBack = settingsCallBack;
		msgCenter = SocketMsgCenter.getInstance();
		msgCenter.setConnectCallBack(this);
		connParams = new ConnectParameters();
		connParams.setHost(IP);
		connParams.setPort(PORT);
		connParams.setReadTimeout(10000);
		msgList = new ArrayList<HashMap<String,Object>>();
	}
	
	/**
	 * 在不需要此对象时候释放资源
	 */
	public void destroy()
	{
		if(msgCenter != null)
		{
			msgCenter.stop();
		}
		synchronized (objLock)
		{
			msgList = null;
		}
		msgCenter = null;
		settingsCallBack = null;
		errorCode = -1;
	}
	
	/**
	* 连接维护端口
	* @param cmdCode 发送的命令码
	 * @param params 发送的内容
	*/
	private void connectgoloWiFi(byte cmdCode,String... params)
	{
		synchronized (objLock)
		{
			// Keeps at most one pending entry per command code: a new request removes the queued
			// entry with the same code, so only the latest parameters are sent.
			if(msgList != null)
			{
				byte code;
				Iterator<HashMap<String,Object>> iterator = msgList.iterator();
				while(iterator.hasNext())
				{
					code = (Byte)iterator.next().get(MSG_CMD_CODE_KEY);
					if(cmdCode == code)
					{
						iterator.remove();
						break;
					}
				}
				HashMap<String,Object> map = new HashMap<String,Object>();
				map.put(MSG_CMD_CODE_KEY,cmdCode);
				map.put(MSG_SEND_BODY_KEY,params);
				msgList.add(map);
			}
		}
		// Restarting the connection leads to onConnectStatus, which flushes the queue once the
		// status is 0.
		msgCenter.stop();
		msgCenter.start(connParams);
	} 
	
	/**
	 * 发送命令
	 * @param cmdCode 发送的命令码
	 * @param params 发送的内容
	 */
	private void sendMsg(byte cmdCode, String... params)
	{
		// 构造消息头
		MsgHead head = new MsgHead();
		head.setAddr(new byte[]
		{ (byte)0xF0, (byte)0xF8 });// 目地址0xF0F8
		head.setCommand(new byte[]
		{ 0x2F, cmdCode });// 2F 码 + 点对点
		head.setCounter(CodeUtils.getHexByte(msgCenter.getCounter()));// 包计数器

		// 构造消息体
		byte[] body = encodeData(params);
		// 构造包长
		byte[] packlen = CodeUtils.getPackageLength(body.length + 3);// 包长
		head.setPackLength(packlen);
		sendMsg(head, body);
	}
	
	/**
	 * 组装发送数据
	 * @param head
	 * @param body
	 */
	private void sendMsg(MsgHead head, byte[] body)
	{
		byte[] bHead = head.compoundMsgHead();// (bHead.length-2):减掉同步字节
		// The check byte covers the head without its first two sync bytes, then the body; for
		// example, data bytes 0x01, 0x02, 0x04 XOR to 0x07.
		int count = bHead.length - 2 + body.length;
		byte[] data = new byte[count]; // byte数组前两位是同步字节
		System.arraycopy(bHead, 2, data, 0, bHead.length - 2); // 减掉同步字节
		System.arraycopy(body, 0, data, bHead.length - 2, body.length);
		byte bbc = data[0]; // 块检验码,为最开始的一个字节的值异或计算到最后
		// 将数组中的各值进行异或，得到BBC字节的值
		for (int i = 1; i < count; i++)
		{
			bbc = (byte) (data[i] ^ bbc);
		}
		Msg reqMsg = new Msg();
		reqMsg.setHead(head);
		reqMsg.setBody(body);
		reqMsg.setBlockCheck(new byte[]
		{ bbc });
		GoloLog.d(goloWifiSettings.class.getSimpleName(), "send msg:" + CodeUtils.bytesToHexString(bHead) + CodeUtils.bytesToHexString(body) + CodeUtils.bytesToHexString(new byte[]
		{ bbc }));

		msgCenter.sendMessage(reqMsg, new IMsgListener()
		{
			@Override
			public void msgProcess(final Msg msg)
			{
				byte[] body = msg.getBody();
				byte[] cmd = msg.getHead().getCommand();
				int i = 0;
				goloWiFiBean info = new goloWiFiBean();
				byte cmdCode = -1;
				
				// Only replies whose command starts with 0x6F and whose body has at least one byte
				// are handled. The second command byte picks the case; any other code leaves
				// cmdCode at -1 but still reaches the callback.
				if (cmd[i] == 0x6F && body != null && body.length > 0)
				{
					switch (cmd[i+1])
					{
						case 0x03:// 设置AP wifi的密码
							if (body[0] == DATA_CODE_SUCC)
							{
								info.setErrorCode(20);
							} 
							else if(body[0] == DATA_CODE_SERIAL_NO_ERROR)
							{
								info.setErrorCode(24);
							}
							else
							{
								info.setErrorCode(21);
							}
							cmdCode = 0x03;
							break;
						case 0x04:// 查询AP wifi的密码
							if (body[0] == DATA_CODE_SUCC)
							{
								info.setErrorCode(22);
								if(body.length >= 3)
								{
									byte[] bLen = new byte[]{body[1],body[2]};
									int len = CodeUtils.getPackageLength(bLen);
									// The value length comes from body bytes 1 and 2, and the
									// value starts at byte 3. A length of zero or one running past
									// the end leaves the value unset, though the code stays 22.
									// The last character is cut off, as it would be for the
									// NUL-terminated fields encodeData builds.
									if(len > 0 && len <= body.length - 3)
									{
										byte[] bPwd = new byte[len];
										System.arraycopy(body, 3, bPwd, 0, len);
										String password = new String(bPwd);
										password = password.substring(0, password.length() - 1);
										GoloLog.d("golo_debug", "query wifi pw received");
										info.setValue(password);
									}
								}
							}
							else if(body[0] == DATA_CODE_SERIAL_NO_ERROR)
							{
								info.setErrorCode(24);
							}
							else
							{
								info.setErrorCode(23);
							}
							cmdCode = 0x04;
							break;
							
						default:
							break;
					}
					
					info.setCmdCode(cmdCode);
					
					if(settingsCallBack != null)
					{
						settingsCallBack.onSuccess(info);
					}
				}
			}
		},
			0);

	}
	
	private byte[] encodeData(String... params)
	{
		if (params != null)
		{
			String sb;
			int len = params.length;
			//计算数据总长度
			int count = 0;
			for (int i = 0; i < len; i++)
			{
				// Each parameter becomes a two-byte length followed by its default-charset bytes
				// and a trailing NUL; for example, "AB" gives 3 data bytes and 5 in all.
				// String.valueOf turns a null element into the text null.
				sb = String.valueOf(params[i]) + "\0";
				count += sb.getBytes().length + 2;
			}
			byte[] bs = new byte[count];

			//数据绑定到字节数组
			int dstPos = 0;
			for (int i = 0; i < len; i++)
			{
				sb = String.valueOf(params[i]) + "\0";
				byte[] key = sb.getBytes();// 字符转换成字节
				byte[] bLen = CodeUtils.getPackageLength(key.length);
				System.arraycopy(bLen, 0, bs, dstPos, bLen.length);
				dstPos += bLen.length;
				System.arraycopy(key, 0, bs, dstPos, key.length);
				dstPos += key.length;
			}
			return bs;
		}
		return null;
	}
	
	/**
	 * 当连接服务成功后的回调接口,如果返回异常,在用户的回调方法"onConnectStatus"中处理
	 * 
	 * @param b       返回的socket报文
	 */
	@Override
	public void onSuccess(byte[] b) throws IOException
	{

	}

	/**
	 * 连接状态回调,连接成功时发送缓存的消息
	 * 
	 * @param errorCode
	 *            错误码,0为正确,非0为失败
	 * @param msg
	 *            	   接口描述或错误描述
	 */
	@Override
	public void onConnectStatus(int errorCode, String msg)
	{
		// On success, every queued command is sent in list order and removed. Here sendMsg runs on
		// the calling thread, so each send happens while objLock is held. The status is then
		// forwarded whether or not it succeeded.
		this.errorCode = errorCode;
		if (errorCode == 0)
		{
			synchronized (objLock)
			{
				if(msgList != null)
				{
					Iterator<HashMap<String,Object>> iterator = msgList.iterator();
					HashMap<String,Object> params;
					byte cmdCode;
					while(iterator.hasNext())
					{
						params = iterator.next();
						cmdCode = (Byte)params.get(MSG_CMD_CODE_KEY);
						sendMsg(cmdCode,(String[])params.get(MSG_SEND_BODY_KEY));
						iterator.remove();
					}
				}
			}
		}
		if(settingsCallBack != null)
		{
			settingsCallBack.onConnectStatus(errorCode,msg);
		}
	}
	
}
