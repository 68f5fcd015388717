/*
 * Adapts the engine's raw HTTP callbacks to two optional consumers: a plain listener called
 * directly on the delivering thread, and a UI listener whose handlers are posted through its
 * runOnUIThread. A reply that arrived successfully can still count as an error. Its code and
 * message go through ErrorFilter, and a non-null ErrorCode sends both consumers to their error
 * handlers. Transport failures become VOLLEY_ERROR, which carries the HTTP status as its code when
 * a response exists.
 */
package com.selvenor.service.listener;

import com.android.volley.VolleyError;
import com.selvenor.transport.http.engine.listener.HttpListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.selvenor.transport.model.response.error.ErrorFilter;

public class HttpListenerProxy<T extends BaseData> implements HttpListener<T> {

	private UICallbackListener<T> mCallback;
	private HttpCallbackListener<T> mListener;

	public HttpListenerProxy(HttpCallbackListener<T> listener, UICallbackListener<T> callback) {
		this.mListener = listener;
		this.mCallback = callback;
	}

	@Override
	public void onSuccess(T response) {

		// Computed once so both consumers get the same verdict; null means the reply counts as
		// success.
		final ErrorCode errorCode = ErrorFilter.filterErrorCode(response.getCode(), response.getMsg());
		final T t = response;

		if (mListener != null) {
			if (errorCode == null) {
				mListener.onSuccess(t);
			} else {
				mListener.onError(errorCode);
			}
		}

		if (mCallback != null) {
			mCallback.runOnUIThread(new Runnable() {

				@Override
				public void run() {

					if (errorCode == null) {
						mCallback.handleSuccess(t);
					} else {
						mCallback.handleError(errorCode);
					}
				}
			});
		}
	}

	@Override
	public void onError(final VolleyError error) {

		if (mListener != null) {
			if (error.networkResponse == null) {
				mListener.onError(ErrorCode.VOLLEY_ERROR);
			} else {
				mListener.onError(ErrorCode.VOLLEY_ERROR.setCode(String.valueOf(error.networkResponse.statusCode)));
			}
		}

		if (mCallback != null) {
			mCallback.runOnUIThread(new Runnable() {

				@Override
				public void run() {
					if (error.networkResponse == null) {
						// Only the UI path attaches the Volley message as a note, and only when no
						// response arrived.
						mCallback.handleError(ErrorCode.VOLLEY_ERROR.setNote(error.getMessage()));
					} else {
						mCallback.handleError(ErrorCode.VOLLEY_ERROR.setCode(String.valueOf(error.networkResponse.statusCode)));
					}
				}
			});
		}
	}
}
