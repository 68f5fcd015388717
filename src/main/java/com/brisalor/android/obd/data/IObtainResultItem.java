/*
 * Callback contract with two no-argument hooks, one for success and one for failure.
 */
package com.brisalor.android.obd.data;

public interface IObtainResultItem {

	/**
	 * 返回成功
	 * */
	public void success();

	/**
	 * 返回失败
	 */
	public void failure();
}
