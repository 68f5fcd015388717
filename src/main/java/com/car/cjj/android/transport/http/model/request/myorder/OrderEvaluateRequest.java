package com.car.cjj.android.transport.http.model.request.myorder;

import com.car.cjj.android.transport.http.model.request.carservice.EvaluateRequest;

/**
 * Evaluation of an order (id, level, msg) posted to the URL the caller gives.
 */
public class OrderEvaluateRequest extends EvaluateRequest {

    public OrderEvaluateRequest(String url) {
        super(url);
    }
}
