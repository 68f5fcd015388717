package com.renvenix.golo.analysis.utils;

/**
 * Maps an Android country code to the diagnosis language: its name ("CN", "EN"...) and number.
 */
public class AndroidToLan {

	public static String toLan(String country) {
		if ("CN".equalsIgnoreCase(country) || "TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) {
			return "CN";
		}
		return "EN";
	}

	public static int languages(String country) {
		return "CN".equals(toLan(country)) ? 1 : 0;
	}
}
