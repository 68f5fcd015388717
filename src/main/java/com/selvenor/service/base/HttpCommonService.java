/*
 * Sends typed requests through the shared HTTP engine from TransportManager. Results go to a
 * non-UI HttpCallbackListener, a UICallbackListener, or both. Each excute variant first checks
 * connectivity; when offline it reports NETWORK_ERROR without calling the engine. Requests started
 * with a UI callback's tag can be cancelled later by passing that tag to cancelRequest. uploadFile
 * works apart from the engine: it posts files synchronously as a multipart form and returns the
 * body text.
 */
package com.selvenor.service.base;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.HttpListenerProxy;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.TransportManager;
import com.selvenor.transport.http.engine.BaseHttpEngine;
import com.selvenor.transport.http.engine.listener.HttpListener;
import com.selvenor.transport.model.request.ARequest;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.selvenor.transport.model.response.error.ErrorFilter;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Description:适应引擎请求数据的基类
 */
public class HttpCommonService extends BaseService{
    /**
     * Default token that parses a reply as plain BaseData; used by the one-argument excute.
     */
    protected TypeToken<BaseData> mBaseToken = new TypeToken<BaseData>(){};
    private BaseHttpEngine mHttpEngine;

    public HttpCommonService(Context context) {
        super(context);
        // The engine is taken once, at construction, so TransportManager must be ready before any
        // service is built.
        mHttpEngine = TransportManager.getInstance().getHttpEngine();
    }

    /**
     * Description:这是一个有特殊事务处理的请求，当请求有问题的时候会把错误码返回出去
     *
     * @param listener 非UI，只用作带逻辑的操作，多个请求串联的时候使用
     * @param callback UI具体操作
     */
    protected <T extends BaseData,E extends ARequest,K> void excuteSpecialData(final E request, TypeToken<T> token, final HttpCallbackListener<T> listener, final UICallbackListener<K> callback){
        // On success, ErrorFilter turns the reply's code and msg into an ErrorCode, where null
        // means success. The listener gets onSuccess or onError. The UI callback hears only
        // failures, and for a filtered failure it receives NETWORK_ERROR rather than the filtered
        // code.
        if(isNetConnected()){
            mHttpEngine.excuteCannotCancel(request, token, new HttpListener<T>() {
                @Override
                public void onSuccess(T response) {
                    ErrorCode error;
                    error = ErrorFilter.filterErrorCode(response.getCode(),response.getMsg());

                    if(listener != null){
                        if(error == null) {
                            listener.onSuccess(response);
                        } else {
                            listener.onError(error);
                        }
                    }

                    if(callback != null && error != null){
                        dispatchError(callback,ErrorCode.NETWORK_ERROR);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // When a reply arrived, the status becomes the code: a 500 reply gives
                    // VOLLEY_ERROR with code "500". Without a reply, as on a timeout, the plain
                    // constant is used.
                    ErrorCode errorCode = error.networkResponse != null
                            ? ErrorCode.VOLLEY_ERROR.setCode(String.valueOf(error.networkResponse.statusCode))
                            : ErrorCode.VOLLEY_ERROR;
                    if(listener != null){
                        listener.onError(errorCode);
                    }

                    if(callback != null){
                        dispatchError(callback,errorCode);
                    }
                }

            });
        } else {
            dispatchError(callback,ErrorCode.NETWORK_ERROR);
        }
    }

    /**
     * description:处理错误响应
     * @param error 错误码
     */
    private <T> void dispatchError(final UICallbackListener<T> callback, final ErrorCode error){
        // A null callback is ignored, so offline calls without a UI callback report nothing.
        if (callback == null) {
            return;
        }
        // Posts handleError through runOnUIThread, so error handling runs on the UI thread
        // whatever thread the engine reports on.
        callback.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                callback.handleError(error);
            }
        });
    }

    /**
     * 有的请求只对返回结果做操作，不做UI绑定
     */
    public <T extends BaseData,E extends ARequest> void excute(E request) {
        // Trace: the four-argument overload with a null callback sets cancel to false, so the
        // request runs uncancellable and its result goes nowhere.
        excute(request, mBaseToken, null, null);
    }

	/**
	 * 异步网络请求，结果交给UI回调处理，可按回调的tag取消
	 */
    public <T extends BaseData,E extends ARequest> void excute(final E request, TypeToken<T> token, final UICallbackListener<T> callback){
        if(isNetConnected()){
            // The wrapped listener does nothing, so results reach the UI callback only through
            // HttpListenerProxy. The callback must not be null, because its tag is read to
            // register the request for cancelling.
            mHttpEngine.excuteCanCancel(request, token, new HttpListenerProxy<T>(new HttpCallbackListener<T>() {
                @Override
                public void onSuccess(T response) {
                }

                @Override
                public void onError(ErrorCode error) {
                }
            }, callback),callback.getTag());
        } else {
            dispatchError(callback, ErrorCode.NETWORK_ERROR);
        }
    }
    
    /**
     * Description:异步网络请求，适用于普通的网络请求，不需要操作UI
     *
     * @param request
     * @param callback 异步请求结果的监听
     */
    public <T extends BaseData,E extends ARequest> void excute(final E request, TypeToken<T> token, final HttpCallbackListener<T> callback){
        if(isNetConnected()){
            mHttpEngine.excuteCannotCancel(request, token, new HttpListenerProxy<T>(callback,null));
        } else {
            // Offline, the listener's onError runs at once on the calling thread, so the listener
            // must not be null.
            callback.onError(ErrorCode.NETWORK_ERROR);
        }
    }

    /**
     * Description:异步网络请求，进行了逻辑错误的分发
     *
     * @param request
     * @param listener 非UI，只用作带逻辑的操作，多个请求串联的时候使用
     * @param callback UI具体操作
     */
    protected <T extends BaseData,E extends ARequest> void excute(final E request, TypeToken<T> token, final HttpCallbackListener<T> listener, final UICallbackListener<T> callback){
        // The request is cancellable exactly when a UI callback is given.
        excute(request, token, listener, callback, callback != null);
    }

    /**
     * Description:异步网络请求，进行了逻辑错误的分发，结合了CallBack的返回进行操作
     *
     * @param request
     * @param listener 非UI，只用作带逻辑的操作，多个请求串联的时候使用
     * @param callback UI具体操作
     * @param cancel 请求是否可取消
     */
    protected <T extends BaseData,E extends ARequest> void excute(final E request, TypeToken<T> token,final HttpCallbackListener<T> listener,final UICallbackListener<T> callback,boolean cancel) {
        if (isNetConnected()) {
            // cancel takes effect only with a callback, since the cancel tag comes from it;
            // otherwise the request runs uncancellable.
            if(cancel && callback != null) {
                mHttpEngine.excuteCanCancel(request, token, new HttpListenerProxy<T>(listener, callback), callback.getTag());
            } else {
                mHttpEngine.excuteCannotCancel(request, token, new HttpListenerProxy<T>(listener, callback));
            }
        } else {
            dispatchError(callback,ErrorCode.NETWORK_ERROR);
        }
    }

    /**
     * 取消网络请求
     */
    public void cancelRequest(Object Tag) {
        // Cancels requests that were started with this tag, normally a UICallbackListener's
        // getTag.
        mHttpEngine.cancelRequest(Tag);
    }
    
    
    public String uploadFile(ARequest request, String method, String... filePath) throws Exception {
		String url = request.getUrl();
		HashMap<String, String> params = request.getParams();

		// Builds the query string. For example, params {a=1, b=2} give url?a=1&b=2 after the
		// trailing "&" is cut below. Pairs follow HashMap order, not insertion order.
		if (!params.isEmpty())
			url += "?";
		String subUrl = "";
		for (String key : params.keySet())
			subUrl += (key + "=" + params.get(key) + "&");
		if (!TextUtils.isEmpty(subUrl))
			subUrl = subUrl.substring(0, subUrl.length() - 1);
		url += subUrl;
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity multipartEntity = new MultipartEntity();
		// Each existing file becomes a form part named by method, typed image/jpeg with UTF-8.
		// Paths that don't exist are skipped, so if none exist the body has no parts.
		for (String path : filePath) {
			File file = new File(path);
			ContentBody contentBody;
			if(file != null && file.exists()) {
				contentBody = new FileBody(file,"image/jpeg","UTF-8");
				multipartEntity.addPart(method, contentBody);
			}
		}
		httpPost.setEntity(multipartEntity);
		HttpClient client = new DefaultHttpClient();
		// Blocks until the reply arrives, so this method must not run on the main thread.
		HttpResponse response = client.execute(httpPost);
		
		String resStr = "";
		// Any status other than 200 returns "". A 200 body is URL-decoded as UTF-8, so "a+b%20c"
		// comes back as "a b c".
		if (response.getStatusLine().getStatusCode() == 200) {
			resStr = URLDecoder.decode(
					EntityUtils.toString(response.getEntity()), "UTF-8");
		}
		return resStr;
	}
}
