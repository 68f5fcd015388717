package com.renvenix.golo.connect;

import java.io.IOException;

/**
 * Called from worker threads; Bluetooth connect status arrives on the main thread.
 */
public abstract class ConnectCallBack
{
	/**
	 * 接收到数据时触发的回调方法
	 * 
	 * @param data
	 *            返回的数据
	 * @throws IOException 
	 */
	public abstract void onSuccess(byte[] data) throws IOException;

	/**
	 * 连接到远程服务器时触发的回调方法
	 * @param statusCode
	 *            状态码
	 * @param content
	 *            信息
	 */
	public abstract void onConnectStatus (int statusCode, String content);

}
