package com.brisalor.android.obd.yz_downloadbin;

/**
 * The module-version query of a connector: the service address, its serial number and the query
 * type.
 */
public class RequestInfo {
	private final String url;
	private final String sn;
	private final int type;

	public RequestInfo(String url, String sn, int type) {
		this.url = url;
		this.sn = sn;
		this.type = type;
	}

	public String toQueryUrlString() {
		return url + "serialNo=" + sn + "&type=" + type;
	}
}
