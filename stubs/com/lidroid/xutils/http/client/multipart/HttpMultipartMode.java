// Stand-in for xUtils 2's HttpMultipartMode.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode { STRICT, BROWSER_COMPATIBLE }
