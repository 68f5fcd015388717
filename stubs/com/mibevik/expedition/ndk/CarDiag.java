// Stand-in for the native diagnosis library's mode setting: keeps the mode array for DynamicDepot.
package com.mibevik.expedition.ndk;

public class CarDiag {
	static volatile byte[] mode = new byte[0];

	public static void setDiagModeJNI(byte[] modeArray, int length) {
		byte[] m = new byte[length];
		System.arraycopy(modeArray, 0, m, 0, length);
		mode = m;
	}
}
