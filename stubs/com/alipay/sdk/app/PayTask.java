// Stand-in for Alipay's PayTask: answers every payment "not paid" (resultStatus 6001) unless a test sets another result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";
    private static String result = "";

    /** For tests only: the status and result string that the next payments answer with. */
    public static void setResultForTest(String status, String payResult) {
        resultStatus = status;
        result = payResult;
    }

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        answer.put("memo", "9000".equals(resultStatus) ? "" : "用户中途取消");
        return answer;
    }
}
