/*
 * Builds, sends and parses HTTP requests through one shared Volley queue, and carries a server
 * session ID between responses and later requests. Callers go through excuteCanCancel or
 * excuteCannotCancel, which pick one of three private excute overloads by the request's runtime
 * type. Two of these wrap the call in the inner GsonRequest, which turns the reply into the
 * TypeToken's type and reads and writes the session cookie; the third uses a plain
 * JsonObjectRequest. Each excute appends a key to urlList and may drop a quick repeat of the
 * previous call. init must run before any request is sent.
 */
package com.car.cjj.android.transport.http.engine_wrapping;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvenor.application.BaseSession;
import com.selvenor.component.utils.GsonUtil;
import com.selvenor.transport.http.engine.BaseHttpEngine;
import com.selvenor.transport.http.engine.listener.HttpListener;
import com.selvenor.transport.model.request.ARequest;
import com.selvenor.transport.model.response.data.BaseData;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.test.ClickUtil;
import com.car.cjj.android.transport.http.model.response.carnet.check.CxzhGetReportResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @FileName:VolleyHttpEngine.java
 * @Desc: 使用Volley实现，提供给使用方的减少耦合
 */
public final class VolleyHttpEngine extends BaseHttpEngine {

    /**
     * Response header name matched exactly, with this case, by checkSessionCookie.
     */
    private static final String SET_COOKIE_KEY = "Set-Cookie";
    private static final String SESSION_COOKIE = "JSESSIONID";

    private static final String TAG = VolleyHttpEngine.class.getSimpleName();
    private RequestQueue mHttpRequestQueue;//请求队列
    /**
     * Tag for requests sent through excuteCannotCancel. It is private, so callers of cancelRequest
     * cannot pass it and cannot cancel those requests that way.
     */
    private static final Object NOT_CANCEL = new Object(); //请求过程中不允许cancel操作的Tag
    /**
     * Shared scratch fields that each excute overload resets and refills. GsonRequest keeps its
     * own reference to the string, so later resets here do not change a request that is already
     * queued.
     */
    private String mRequestBody = null;//请求体
    private String requestJson = null;//请求体
    /**
     * One key per excute call, built as url plus the params or body map's toString(). Keys are
     * only appended here, never removed, and the repeat check compares only the last two.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * Creates the queue every excute call uses. cancelRequest and close skip their work while the
     * queue is still null.
     */
    @Override
    public void init(Context content) {
        mHttpRequestQueue = Volley.newRequestQueue(content);
        mHttpRequestQueue.start();
    }

    /**
     * 检查session返回的cookie
     */
    private void checkSessionCookie(Map<String, String> headers) {
        // Example: "JSESSIONID=abc123; Path=/" is split on ';' to give "JSESSIONID=abc123", then
        // split on the first '=' to give "abc123", which is stored in BaseSession. Headers for
        // other cookies are ignored.
        if (headers.containsKey(SET_COOKIE_KEY)
                && headers.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE)) {
            String cookie = headers.get(SET_COOKIE_KEY);
            if (cookie.length() > 0) {
                String[] splitCookie = cookie.split(";");
                String[] splitSessionId = splitCookie[0].split("=", 2);
                cookie = splitSessionId[1];
                BaseSession.setJSessionID(cookie);
            }
        }
    }

    /**
     * 添加session会话请求cookie
     */
    private void addSessionCookie(Map<String, String> headers) {
        // Runs after the per-request headers are merged, so any "Cookie" header the request
        // supplied is replaced by "JSESSIONID=<id>". Nothing is added until a session ID has been
        // stored.
        String sessionId = BaseSession.getJSessionID();
        if (sessionId != null) {
            headers.put("Cookie", SESSION_COOKIE + "=" + BaseSession.getJSessionID());
        }
    }

    /**
     * Path for VolleyRequest: sends the params and the extra body entries as one JSON string body,
     * together with the request's timeout, retry count, method and headers.
     */
    private <T> void excute(final VolleyRequest request,
                            final TypeToken<T> typeToken,
                            final Object tag,
                            final HttpListener<T> httpListener) {

        Request gsonRequest;
        String url = request.getUrl();
        mRequestBody = null;
        HashMap<String, String> requestBody = request.getRequestBody();
        requestJson = null;
        HashMap<String, String> map = new HashMap<>();
        try {
            // Entries from getRequestBody are put into the params map, so a key present in both
            // takes the body's value. If getParams throws, map stays empty, requestJson stays
            // null, and GsonRequest falls back to the Volley default body.
            map = request.getParams();
            if (requestBody != null) {
                Set<Map.Entry<String, String>> entrySet = requestBody.entrySet();
                Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    map.put(key, value);
                }

            }
            // The merged map becomes the JSON body. That body also makes getBodyContentType report
            // "application/json" for POST, except for the two listed hosts.
            requestJson = GsonUtil.parseStrMapToJson(map);
            mRequestBody = requestJson;
        } catch (IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.d(TAG, TAG + ": url is [" + url + "]");
        // The key holds the merged map, so the same address with different fields is not treated
        // as a repeat.
        urlList.add(url + map);
        HelperFromZhl.logi("----1"+url);
        // Uses the ten-argument constructor, so this request carries the JSON string as its body.
        gsonRequest = new GsonRequest(
                url,
                map,
                typeToken,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        Log.d(TAG, TAG + ": response is [" + response + "]");
                        if (httpListener != null) {
                            httpListener.onSuccess(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (httpListener != null) {
                            httpListener.onError(error);
                        }
                    }
                },
                request.getTimeOutInMs(),
                request.getRetryCount(),
                request.getHttpMethod(),
                request.getHeader(),
                mRequestBody);
        gsonRequest.setTag(tag);


        //快速重复请求同一地址时不再发送
        if (urlList.size() > 5) {
            // Applies only once more than five keys exist. The request is dropped, and neither
            // listener is ever called, when ClickUtil.isNotFastClick() is false and this key
            // equals the previous one. Example: a sixth call with the same url and map as the
            // fifth, made while isNotFastClick is false, is logged and not queued.
            if (ClickUtil.isNotFastClick() || !urlList.get(urlList.size()-1).equals(urlList.get(urlList.size()-2))) {
                mHttpRequestQueue.add(gsonRequest);
                Log.d(TAG, TAG + ": 没连1");
            } else {
                Log.d(TAG, TAG + ": 连了1");
            }
        } else {
            mHttpRequestQueue.add(gsonRequest);
        }

    }

    /**
     * Path for VolleyObjectRequest. The body is built from getRequestBody alone, and the request's
     * timeout, retry count, method and headers are not applied. Volley's default retry policy is
     * used instead, and no session cookie is read or sent.
     */
    private <T> void excute(final VolleyObjectRequest request,
                            final TypeToken<T> typeToken,
                            final Object tag,
                            final HttpListener<T> httpListener) {
        Request jsonObjectRequest;
        String url = request.getUrl();
        HashMap<String, String> map = new HashMap<>();
        mRequestBody = null;
        HashMap<String, Object> requestBody = request.getRequestBody();
        requestJson = null;
        JSONObject jsonBody = null;
        try {
            // The returned map is not used here. This call can still throw one of the caught
            // exceptions, which skips the body serialization that follows.
            request.getParams();
            // Complex map key serialization lets map keys that are objects be written as JSON
            // arrays rather than through toString().
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            //使用json序列化map
             requestJson = gson.toJson(requestBody);
            mRequestBody = requestJson;
            jsonBody = new JSONObject(mRequestBody);
        } catch (IllegalArgumentException | IllegalAccessException | JSONException e) {
            e.printStackTrace();
        }
        HelperFromZhl.logi("----2"+url);
        urlList.add(url + requestBody);
        // This path always sends POST with a JSON body. If serialization failed above, jsonBody is still
        // null.
        jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            // The reply is parsed on Volley's delivery thread, not in a parse step.
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, TAG + ": response is [" + response + "]");
                if (httpListener != null) {
                    // Whatever T is, the JSON is read into CxzhGetReportResponse and handed to
                    // onSuccess through an unchecked cast to T.
                    CxzhGetReportResponse cxzhGetReportResponse = new Gson().fromJson(response.toString(), CxzhGetReportResponse.class);
                    httpListener.onSuccess((T) cxzhGetReportResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (httpListener != null) {
                    httpListener.onError(error);
                }

            }
        });
        jsonObjectRequest.setTag(tag);
        //快速重复请求同一地址时不再发送
        if (urlList.size() > 5) {
            // Same repeat check as in the VolleyRequest path, but here the key uses the body map.
            if (ClickUtil.isNotFastClick() || !urlList.get(urlList.size()-1).equals(urlList.get(urlList.size()-2))) {
                mHttpRequestQueue.add(jsonObjectRequest);
                Log.d(TAG, TAG + ": 没连2");
            } else {
                Log.d(TAG, TAG + ": 连了2");
            }
        } else {
            mHttpRequestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Fallback path for any other ARequest: no explicit body is passed. For POST, Volley then
     * form-encodes the params map as the body in UTF-8, taken from getParamsEncoding.
     */
    private <T> void excute(final ARequest request,
                            final TypeToken<T> typeToken,
                            final Object tag,
                            final HttpListener<T> httpListener) {
        Request gsonRequest;
        String url = request.getUrl();
        mRequestBody = null;
        requestJson = null;
        HashMap<String, String> map = new HashMap<>();
        try {
            // If getParams throws, the request is sent with an empty params map.
            map = request.getParams();
        } catch (IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.d(TAG, TAG + ":url is [" + url + "]");
        urlList.add(url + map); // with its fields: a request for other data from the same address is no repeat
        // The nine-argument constructor leaves the inner mRequestBody null, so getBody falls back
        // to the Volley default and the content type stays form-encoded.
        gsonRequest = new GsonRequest(
                url,
                map,
                typeToken,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        Log.d(TAG, TAG + ":response is [" + response + "]");
                        if (httpListener != null) {
                            httpListener.onSuccess(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (httpListener != null) {
                            httpListener.onError(error);
                        }
                    }
                },
                request.getTimeOutInMs(),
                request.getRetryCount(),
                request.getHttpMethod(),
                request.getHeader());
        gsonRequest.setTag(tag);

        //快速重复请求同一地址时不再发送
        if (urlList.size() > 5) {
            // Same repeat check as in the two other excute paths.
            if (ClickUtil.isNotFastClick() || !urlList.get(urlList.size()-1).equals(urlList.get(urlList.size()-2))) {
                mHttpRequestQueue.add(gsonRequest);
                Log.d(TAG, TAG + ": 没连3");
            } else {
                Log.d(TAG, TAG + ": 连了3");
            }
        } else {
            mHttpRequestQueue.add(gsonRequest);
        }
    }


    /**
     * Volley cancels only queued or running requests whose tag is this same object. A cancelled
     * request delivers to neither listener.
     */
    @Override
    public void cancelRequest(Object Tag) {
        if (mHttpRequestQueue != null) {
            mHttpRequestQueue.cancelAll(Tag);
            mRequestBody = null;
            requestJson = null;
        }
    }

    /**
     * Stops the queue's dispatchers. A later excute still adds requests to the stopped queue.
     */
    @Override
    public void close() {
        if (mHttpRequestQueue != null) {
            mHttpRequestQueue.stop();
            mRequestBody = null;
            requestJson = null;
        }
    }

    /**
     * The casts are needed because the excute overload is chosen at compile time. Without them
     * every call would reach the ARequest overload. VolleyRequest is tested first, so a request
     * that is both kinds takes that path.
     */
    @Override
    public <T> void excuteCanCancel(ARequest request, TypeToken<T> typeToken, HttpListener<T> httpListener, Object Tag) {

        if (request instanceof VolleyRequest) {
            excute((VolleyRequest) request,
                    typeToken,
                    Tag,
                    httpListener);
        } else if (request instanceof VolleyObjectRequest) {
            excute((VolleyObjectRequest) request,
                    typeToken,
                    Tag,
                    httpListener);
        } else {
            excute(request,
                    typeToken,
                    Tag,
                    httpListener);
        }
    }

    /**
     * Same dispatch as excuteCanCancel, with every request tagged NOT_CANCEL.
     */
    @Override
    public <T> void excuteCannotCancel(ARequest request, TypeToken<T> typeToken, HttpListener<T> httpListener) {
        if (request instanceof VolleyRequest) {
            excute((VolleyRequest) request,
                    typeToken,
                    NOT_CANCEL,
                    httpListener);
        } else if (request instanceof VolleyObjectRequest) {
            excute((VolleyObjectRequest) request,
                    typeToken,
                    NOT_CANCEL,
                    httpListener);
        } else {
            excute(request,
                    typeToken,
                    NOT_CANCEL,
                    httpListener);
        }
    }

    /**
     * 自定义Volley请求，实现Gson解析以及Session存取即从ARequest获取请求参数
     *
     * @param <T>
     */
    private class GsonRequest<T extends BaseData> extends Request<T> {
        /**
         * Volley request that decodes the reply with a TypeToken, stores the session cookie from
         * the reply, and adds it to outgoing headers. T must extend BaseData so that the raw JSON
         * can be stored on the result.
         */
        private Response.Listener<T> mListener;
        private HashMap<String, String> mParams;
        private TypeToken<T> mTypeToken;
        private HashMap<String, String> mHeaders = null;
        private String mRequestBody;

        /**
         * @param url           请求的地址
         * @param map           请求体
         * @param timeoutMs     超时时长
         * @param retryCount    重试次数
         * @param httpMethod    请求的方式
         * @param listener      请求的回调监听
         * @param errorListener 请求的失败回调监听
         */
        public GsonRequest(String url,
                           HashMap<String, String> map,
                           TypeToken<T> typeToken,
                           Response.Listener<T> listener,
                           Response.ErrorListener errorListener,
                           int timeoutMs,
                           int retryCount,
                           int httpMethod,
                           HashMap<String, String> headers) {
            // A timeout of zero or less becomes Volley's default. A negative retry count becomes
            // 1, while 0 is kept and means no retry.
            super(httpMethod, url, errorListener);
            this.mTypeToken = typeToken;
            this.mListener = listener;
            this.mParams = map;
            this.mHeaders = headers;
            if (timeoutMs <= 0) {
                timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
            }
            if (retryCount < 0) {
                retryCount = 1;
            }
            RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs,
                    retryCount,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            setRetryPolicy(retryPolicy);
        }

        /**
         * @param url           请求的地址
         * @param map           请求体
         * @param timeoutMs     超时时长
         * @param retryCount    重试次数
         * @param httpMethod    请求的方式
         * @param listener      请求的回调监听
         * @param errorListener 请求的失败回调监听
         * @param RequestBody   请求的参数包
         */
        public GsonRequest(String url,
                           HashMap<String, String> map,
                           TypeToken<T> typeToken,
                           Response.Listener<T> listener,
                           Response.ErrorListener errorListener,
                           int timeoutMs,
                           int retryCount,
                           int httpMethod,
                           HashMap<String, String> headers,
                           String RequestBody) {
            // Same setup as the nine-argument constructor, plus an explicit body string, which may
            // be null.
            super(httpMethod, url, errorListener);
            this.mTypeToken = typeToken;
            this.mListener = listener;
            this.mParams = map;
            this.mHeaders = headers;
            // This request's own body, which getBody() and getBodyContentType() read when it is sent.
            mRequestBody = RequestBody;
            if (timeoutMs <= 0) {
                timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
            }
            if (retryCount < 0) {
                retryCount = 1;
            }
            RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs,
                    retryCount,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            setRetryPolicy(retryPolicy);
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            Log.d("http", response.toString());

            checkSessionCookie(response.headers);

            Response<T> result;
            try {
                String json = new String(response.data,
                        getParamsEncoding());
                // Any exception, including a parse result of null reaching setGson, becomes a
                // ParseError and is delivered to the error listener instead of onResponse.
                T t = GsonUtil.parseJsonToObj(json, mTypeToken);
                // The raw reply text is handed to the result through setGson.
                t.setGson(json);
                result = Response.success(t,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                Log.e(TAG, "json error:");
                e.printStackTrace();
                result = Response.error(new ParseError(e));
            }
            return result;
        }

        @Override
        protected String getParamsEncoding() {
            return "UTF-8";
        }

        /**
         * Volley calls this only for a successful, non-cancelled response. A null listener here
         * would throw.
         */
        @Override
        protected void deliverResponse(T response) {
            mListener.onResponse(response);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            // The base class returns an immutable empty map, so it is replaced with a HashMap
            // before headers are put into it.
            Map<String, String> headers = super.getHeaders();

            if (headers == null
                    || headers.equals(Collections.emptyMap())) {
                headers = new HashMap<String, String>();
            }
            if (mHeaders != null)
                headers.putAll(mHeaders);

            addSessionCookie(headers);

            return headers;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return mParams;
        }

        /**
         * Older Volley entry point for the POST body, routed to getBody so that both return the
         * same bytes.
         */
        @Override
        public byte[] getPostBody() throws AuthFailureError {
            return getBody();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // A null body gives Volley's form encoding of getParams. Otherwise the string's bytes
            // are sent using the platform default charset.
            return mRequestBody == null ? super.getBody()
                    : mRequestBody.getBytes();
        }

        @Override
        public String getBodyContentType() {
            String url = getUrl();
            // Returns "application/json" only for POST with an explicit body and a non-empty URL
            // outside the two listed hosts. Example: a POST whose body is {"a":"1"} to any other
            // host gets "application/json", while a GET, or a request without a body, gets the
            // form-encoded type.
            if (getMethod() == Method.POST
                    && mRequestBody != null) {
                if (url != null
                        && !TextUtils.isEmpty(url)) {
                    if (url.contains("www.service-one.example")
                            || url.contains("www.service-two.example")) {
                        return super.getBodyContentType();
                    } else {
                        return "application/json";
                    }
                }
            }
            return super.getBodyContentType();
        }

    }
}
