package com.renvenix.golo.utils;

public class CommonUtils {

	/** True for null, empty or blank text. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
