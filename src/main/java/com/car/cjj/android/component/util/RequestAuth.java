/*
 * Joins the given strings in order with no separator and returns MD5.GetMD5Code of the result. Any
 * exception yields the literal "error".
 */
package com.car.cjj.android.component.util;

import android.util.Log;

/**
 * 请求认证 机制
 */
public class RequestAuth {

	/**
	 * 得到认证用的字符串
	 */
	public static String doAuth(String... infos) {
		try {
			StringBuffer strInfo = new StringBuffer("");
			for (String info : infos) {
				strInfo.append(info);
			}
			return MD5.GetMD5Code(strInfo.toString());
		} catch (Exception e) {
			Log.e("auth exception:", e.getMessage());
			return "error";
		}
	}
}
