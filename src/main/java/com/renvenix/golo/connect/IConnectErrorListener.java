/*
 * Declares two error codes and a callback that reports a connection failure along with an
 * accompanying object.
 */
package com.renvenix.golo.connect;

public interface IConnectErrorListener {
	public final static int CONNECT_ERROR_SERVER_DIS = 1; //检测连接存活未回应
	public final static int CONNECT_ERROR_RECVTHRAD_EXCEPTION = 2; //接收线程异常
	public void connectException(int ErrorCode,Object cb);
}
