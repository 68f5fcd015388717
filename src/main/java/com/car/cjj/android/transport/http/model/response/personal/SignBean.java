/*
 * Carries the sign-in result: the sign status flag and the user's points as a string. An unset
 * userSign stays 0, the not-signed value.
 */
package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 用户签到成功后返回的静态版本
 * 
 * @className: SignBean
 */
public class SignBean {

	/**
	 * 用户签到状态：0未签到 1 已签到
	 */
	private int userSign;
	public int getUserSign() {
		return userSign;
	}

	public void setUserSign(int userSign) {
		this.userSign = userSign;
	}

	public String getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(String userPoints) {
		this.userPoints = userPoints;
	}

	private String userPoints;  //用户积分
}
