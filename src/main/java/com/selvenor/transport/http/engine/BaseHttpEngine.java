package com.selvenor.transport.http.engine;

import android.content.Context;

import com.selvenor.transport.http.engine.listener.HttpListener;
import com.selvenor.transport.model.request.ARequest;
import com.google.gson.reflect.TypeToken;

/**
 * http网络引擎基类
 * 
 *
 */
public abstract class BaseHttpEngine {

	/**
	 * HttpEngine creates its request queue here, so it must run before any request is executed.
	 */
	public abstract void init(Context context);

	/**
	 * http可以cancel
	 *
	 * @param request
	 * @param typeToken
	 * @param listener
	 * @param Tag
	 * @param <T>
     */
	public abstract <T> void excuteCanCancel(ARequest request, TypeToken<T> typeToken, HttpListener<T> listener,
												Object Tag);

	/**
	 * http不能cancel
	 *
	 * @param request
	 * @param typeToken
	 * @param listener
	 * @param <T>
     */
	public abstract <T> void excuteCannotCancel(ARequest request, TypeToken<T> typeToken, HttpListener<T> listener);

	/**
	 * Cancels requests that were submitted through excuteCanCancel with an equal tag.
	 */
	public abstract void cancelRequest(Object Tag);

	public abstract void close();
}
