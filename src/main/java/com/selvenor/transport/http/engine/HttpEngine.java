/*
 * Turns an ARequest into a queued Volley GsonRequest and reports back through an HttpListener.
 * init must run first to create the queue. Each request takes its URL, parameters, method,
 * headers, timeout and retry count from the ARequest, plus a tag for cancellation. Replies are
 * decoded as UTF-8 JSON into the caller's TypeToken type, a BaseData subtype, which also receives
 * the raw JSON. A JSESSIONID from a Set-Cookie reply header is stored in BaseSession and sent back
 * as a Cookie header on later requests.
 */
package com.selvenor.transport.http.engine;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.selvenor.application.BaseSession;
import com.selvenor.component.utils.GsonUtil;
import com.selvenor.transport.http.engine.listener.HttpListener;
import com.selvenor.transport.model.request.ARequest;
import com.selvenor.transport.model.response.data.BaseData;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HttpEngine extends BaseHttpEngine {

	private static final String TAG = HttpEngine.class.getSimpleName();
	private static final String SET_COOKIE_KEY = "Set-Cookie";
	private static final String SESSION_COOKIE = "JSESSIONID";

	private RequestQueue mHttpRequestQueue;
	/**
	 * Private sentinel tag for requests that must not be cancelled; outside callers never hold it,
	 * so cancelRequest cannot reach them.
	 */
	private static final Object NOT_CANCEL = new Object();
	
	@Override
	public void init(Context context) {
		mHttpRequestQueue = Volley.newRequestQueue(context);
		mHttpRequestQueue.start();
	}

	/**
	 * Extracts the session id from a Set-Cookie value starting with JSESSIONID. For
	 * "JSESSIONID=abc123; Path=/", splitting on ';' keeps "JSESSIONID=abc123", and splitting that
	 * on '=' yields "abc123".
	 */
	private void checkSessionCookie(Map<String, String> headers) {

		if (headers.containsKey(SET_COOKIE_KEY) && headers.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE)) {
			String cookie = headers.get(SET_COOKIE_KEY);
			if (cookie.length() > 0) {
				String[] splitCookie = cookie.split(";");
				String[] splitSession = splitCookie[0].split("=");
				cookie = splitSession[1];
				BaseSession.setJSessionID(cookie);
			}
		}
	}

	/**
	 * Writes the stored session id into the Cookie header, replacing any Cookie value already in
	 * the map; with no stored id, the headers are left untouched.
	 */
	private void addSessionCookie(Map<String, String> headers) {

		String sessionId = BaseSession.getJSessionID();
		if (sessionId != null) { //下次请求需要加上sessionid
			headers.put("Cookie", SESSION_COOKIE + "=" + BaseSession.getJSessionID());
		}
	}

	@Override
	public <T> void excuteCanCancel(ARequest request, TypeToken<T> typeToken, HttpListener<T> listener, Object Tag) {
		excute(request, typeToken, Tag, listener);
	}

	@Override
	public <T> void excuteCannotCancel(ARequest request, TypeToken<T> typeToken, HttpListener<T> listener) {
		excute(request, typeToken, NOT_CANCEL, listener);
	}

	/**
	 * 普通的请求方式
	 * 
	 * @param typeToken
	 * @param listener
	 */
	private <T> void excute(ARequest request, TypeToken<T> typeToken, Object Tag, final HttpListener<T> listener) {

		String url = request.getUrl();
		HashMap<String, String> map = new HashMap<String,String>();
		// If reading the parameters throws, the empty map created above is kept, so the request is
		// still sent, without parameters.
		try {
		 map = request.getParams();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		Log.d(TAG, TAG + ":" + "url is [" + url + "]");
		// The success listener casts the parsed object to T; both listeners skip the call when no
		// HttpListener was given.
		Request req = new GsonRequest(url, map, typeToken,
				new Response.Listener() {

					@Override
					public void onResponse(Object response) {
						Log.d(TAG, TAG + ":" + "respose is [" + response + "]");
						if (listener != null) {
							listener.onSuccess((T) response);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (listener != null) {
							listener.onError(error);
						}
					}

				}, request.getTimeOutInMs(), request.getRetryCount(), request.getHttpMethod(), request.getHeader());
		req.setTag(Tag);
		mHttpRequestQueue.add(req);
	}

	@Override
	public void cancelRequest(Object Tag) {

		if (mHttpRequestQueue != null) {
			// Volley's cancelAll matches tags by identity, so only requests queued with this exact
			// object are cancelled.
			mHttpRequestQueue.cancelAll(Tag);
		}
	}
	
	@Override
	public void close() {
		if (mHttpRequestQueue != null) {
			mHttpRequestQueue.stop();
		}
	}

	
	/**
	 *  解析json和缓存的request
	 *
	 * @param <T>
	 */
	private class GsonRequest<T extends BaseData> extends Request<T> {

		private Response.Listener<T> mListener;
		private HashMap<String, String> mParams;
		private HashMap<String, String> mHeaders = null;
		private TypeToken<T> mTypeToken;

		/**
		 * Make a request and return a parsed object from JSON.
		 * 
		 * @param url
		 *            URL of the request to make
		 * @param map
		 *            post请求的参数列表
		 * @param typeToken
		 *            json 解析 class
		 * @param listener
		 *            Listener to receive the T response
		 * @param errorListener
		 *            Error listener, or null to ignore errors
		 */
		public GsonRequest(String url, HashMap<String, String> map, TypeToken<T> typeToken, Response.Listener<T> listener,
				Response.ErrorListener errorListener, int timeOutInMs, int retryCount, int method, HashMap<String, String> headers) {
			
			super(method, url, errorListener);
			mTypeToken = typeToken;
			mListener = listener;
			mParams = map;
			mHeaders = headers;
			// A timeout of zero or less falls back to Volley's default. A retry count of zero is
			// kept and means no retries; only negative counts use the default.
			if (timeOutInMs <= 0) {
				timeOutInMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
			}

			if (retryCount < 0) {
				retryCount = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
			}
			setRetryPolicy(new DefaultRetryPolicy(timeOutInMs, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		}

		public GsonRequest(String url, HashMap<String, String> map, TypeToken<T> typeToken, Response.Listener<T> listener,
				Response.ErrorListener errorListener, int timeOutInMs, int retryCount) {
			// Convenience form: POST with no extra headers.
			this(url, map, typeToken, listener, errorListener, timeOutInMs, retryCount, Method.POST, null);
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			Log.d("http", response.toString());
			
			// The session cookie is read before parsing, so it is stored even when the body fails
			// to parse.
			checkSessionCookie(response.headers);

			Response<T> volleyResponse = null;
			try {
				String json = new String(response.data, this.getParamsEncoding());
				T object = GsonUtil.parseJsonToObj(json, mTypeToken);
				object.setGson(json);
				volleyResponse = Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				Log.e(TAG, "json error:");
				e.printStackTrace();
				volleyResponse = Response.error(new ParseError(e));
			}
			return volleyResponse;
		}

		@Override
		protected String getParamsEncoding() {
			// Volley also uses this encoding for the POST body built from getParams, and
			// parseNetworkResponse decodes the reply with it.
			return "utf-8";
		}

		@Override
		protected void deliverResponse(T response) {
			mListener.onResponse(response);
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			
			Map<String, String> myheaders = super.getHeaders();
			// Volley's default is an immutable empty map, so it is replaced with a HashMap before
			// headers are added.
			if(myheaders == null || myheaders.equals(Collections.emptyMap())) {
				myheaders = new HashMap<String, String>();
			}
			if (mHeaders != null) {
				myheaders.putAll(mHeaders);
			}
			// Added last, so the session cookie overrides any Cookie set in the request's own
			// headers.
			addSessionCookie(myheaders);

			return myheaders;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {

			return mParams;
		}
	}
}
