/*
 * Process-wide singleton that sends each query as one GET through its shared HttpUtils and reports
 * back through the listener. On success the listener gets result 0 with the xUtils ResponseInfo;
 * on failure it gets -1 with null.
 */
package com.brisalor.android.obd.yz_downloadbin;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Asks the update service which connector modules are current; the listener gets 0 and the
 * ResponseInfo, or -1 when the request failed.
 */
public class UpdateLogic {
	private static UpdateLogic instance;
	private final HttpUtils http = new HttpUtils();

	public interface OnRequestFinishListener {
		void onFinish(int result, Object objects);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized UpdateLogic getInstance() {
		if (instance == null) {
			instance = new UpdateLogic();
		}
		return instance;
	}

	public void querySoftVersionInfo(String url, final OnRequestFinishListener listener) {
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response is passed as an Object, so the listener must cast it back to
				// ResponseInfo<String> to read the text.
				listener.onFinish(0, responseInfo);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				listener.onFinish(-1, null);
			}
		});
	}
}
