/*
 * Wraps the map from an Alipay payV2 call and copies its resultStatus and result entries for the
 * getters; a null map leaves both values null.
 */
package com.brisalor.android.alipay;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus、result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
