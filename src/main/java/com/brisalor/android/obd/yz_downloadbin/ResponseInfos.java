/*
 * Parses the module-version answer in the constructor and records whether it is usable. A missing
 * required key, a non-numeric bin version or any parse error leaves valid false, and fields set
 * before the failure keep their values.
 */
package com.brisalor.android.obd.yz_downloadbin;

import org.json.JSONObject;

/**
 * The module-version answer: {"code":0,"data":{"downloadBin":{"name","version","url"},
 * "rcuApk":{"version"}}}. Version texts are numbers without the leading V, e.g. "1.05".
 */
public class ResponseInfos {
	public String downloadBinName = "";
	public String downloadBinVersion = "";
	public String rcuApkVersion = "";
	private String downloadBinUrl = "";
	private boolean valid;

	public ResponseInfos(String json) {
		try {
			JSONObject o = new JSONObject(json);
			JSONObject data = o.getJSONObject("data");
			JSONObject bin = data.getJSONObject("downloadBin");
			downloadBinName = bin.optString("name");
			downloadBinVersion = bin.getString("version");
			downloadBinUrl = bin.getString("url");
			JSONObject rcu = data.optJSONObject("rcuApk");
			rcuApkVersion = rcu == null ? "" : rcu.optString("version");
			// Only checks that the version is numeric, for example "1.05"; the parsed value is
			// discarded, and "V1.05" throws into the catch.
			Float.parseFloat(downloadBinVersion);
			// A missing code counts as -1, so only an explicit code 0 makes the answer valid.
			valid = o.optInt("code", -1) == 0;
		} catch (Exception e) {
			valid = false;
		}
	}

	public boolean isResponseInfoValid() {
		return valid;
	}

	public String getDownloadBinUrl() {
		return downloadBinUrl;
	}
}
