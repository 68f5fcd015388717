package com.renvenix.golo.settings;

/**
 * One settings reply: the command answered, its result code (20 set, 22 queried, 21/23 failed,
 * 24 wrong serial number) and the queried value.
 */
public class goloWiFiBean {
	private int cmdCode;
	private int errorCode;
	private String value;

	public int getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
