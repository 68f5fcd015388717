// Stand-in for loading the native diagnosis libraries: there are none to load here.
package com.mibevik.expedition.ndk;

public class LoadlibSo {
	public static void loadLibsNotDemoRemote() {
	}
}
