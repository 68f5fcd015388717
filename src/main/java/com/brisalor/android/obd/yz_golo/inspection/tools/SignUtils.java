package com.brisalor.android.obd.yz_golo.inspection.tools;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the golo open-API queries: the parameters sorted by name as k=v&..., and the MD5 of that
 * text followed by the developer key.
 */
public class SignUtils {

	public static String createLinkString(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	/** The sign of the parameters (without any "sign" entry) with the key. */
	public static String getSign(String key, Map<String, String> params) {
		Map<String, String> m = new TreeMap<String, String>(params);
		m.remove("sign");
		return md5(createLinkString(m) + key);
	}

	/** The whole query: the parameters and their sign without a key. */
	public static String getSign(Map<String, String> params) {
		return createLinkString(params) + "&sign=" + getSign("", params);
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
