// Stand-in for the native diagnosis library's JNI entry (libstd): keeps the state the Java side sets.
package com.mibevik.expedition.ndk;

public class StdJni {
	static volatile int stateCode;
	static volatile String callbackEnv;

	/** Result of the last exchange with the connector: 0 done, -14 no or short reply. */
	public void setStateCode(int code) {
		stateCode = code;
	}

	/** Folder of the vehicle diagnosis software, with a trailing slash. */
	public void setCallbackEnv(String path) {
		callbackEnv = path;
	}
}
