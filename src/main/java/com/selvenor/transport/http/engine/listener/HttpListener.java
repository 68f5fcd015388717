/*
 * Receives one request's outcome from the engine: the parsed response or the Volley error.
 */
package com.selvenor.transport.http.engine.listener;

import com.android.volley.VolleyError;

/**
 * Http相应回调接口
 * 
 * 
 * @param <T>
 */
public interface HttpListener<T> {

	public void onSuccess(T response);

	public void onError(VolleyError error);
	
}
