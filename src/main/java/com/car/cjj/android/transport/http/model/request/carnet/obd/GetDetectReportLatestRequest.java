/*
 * Fetches the latest exam report with a GET whose serialNo query parameter comes from the string
 * passed to the constructor. There are two constructors, and each sets only its own field.
 * getSubUrl reads only mSerialNo.
 */
package com.car.cjj.android.transport.http.model.request.carnet.obd;

import com.android.volley.Request;
import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 获取最新检测报告
 */

public class GetDetectReportLatestRequest extends VolleyRequest{
    private DetectScoreBean mRegisterBean;
    private String mSerialNo;
    public GetDetectReportLatestRequest(DetectScoreBean registerBean) {
        mRegisterBean = registerBean;
    }
    public GetDetectReportLatestRequest(String serialNo) {
        mSerialNo = serialNo;
    }
    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        // The serial is joined in without encoding. String concatenation turns a null serial into
        // the literal text null, for example latest?serialNo=null.
        return "/chaos/obd/examReport/latest?serialNo="+mSerialNo;
    }


    @Override
    public int getHttpMethod() {
        return Request.Method.GET;
    }

    /**
     * Inner, non-static class pairing a serial number with a user id. Because it is non-static,
     * creating one needs an enclosing request instance.
     */
    public class DetectScoreBean {
        private String serialNo;
        private String userId;

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
