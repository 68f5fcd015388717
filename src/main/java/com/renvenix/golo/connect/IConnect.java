package com.renvenix.golo.connect;

/**
 * In SocketConnect, connect only starts the attempt; the real result reaches
 * ConnectCallBack.onConnectStatus later.
 */
public interface IConnect
{
	/**
	 * 向服务器发送数据
	 * 
	 * @param b
	 *            要发送的数据
	 * @return "0"请示正常
	 */
	int send(byte[] b);

	/**
	 * 获取远程服务器的状态
	 * 
	 * @return 是否通讯正常
	 */
	boolean isValid();

	/**
	 * 连接远程服务器
	 * 
	 * @param params
	 *            连接参数
	 * @return 服务器返回数据，当前无用
	 */
	int connect(ConnectParameters params);

	/**
	 * 显式断开和远程服务器的连接
	 */
	void release();

	/**
	 * 校验是否用相同参数连接
	 * 
	 * @param params
	 * @return 如果当前连接与参入连接相同，则返回true；否则，返回false;
	 */
	boolean checkConnect(ConnectParameters params);
	
	/**
	 * 设置连接的回调方法状态码及接收.
	 * 
	 * @param connectCallBack
	 */
 void setConnectCallBack (ConnectCallBack connectCallBack);
}
