package com.brisalor.android.obd.navigation.inf;

import java.util.Map;

/**
 * handlerJson parses sResult and reports the outcome to handler; success receives an already-built
 * map.
 */
public interface ResultHandlerInf {

	/**
	 * 直接将返回结果回调
	 */
	public void success(Map<String, String> map);

	/**
	 * 返回结果 - 解析json并回调
	 * 
	 * @param sResult
	 *            返回结果
	 * @param handler
	 *            回调句柄
	 */
	public void handlerJson(String sResult, DispathResultInf handler);

}
