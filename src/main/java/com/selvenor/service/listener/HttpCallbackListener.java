/*
 * Receives a request's parsed result, or the error code filtered from it.
 */
package com.selvenor.service.listener;

import com.selvenor.transport.model.response.error.ErrorCode;

public interface HttpCallbackListener<T> {

    public void onSuccess(T response);

    public void onError(ErrorCode e);
}
