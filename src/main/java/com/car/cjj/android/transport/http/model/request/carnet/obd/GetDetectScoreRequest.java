/*
 * Fetches the exam score ranking with a GET, passing the constructor's serial string as the
 * serialNo query parameter. The bean constructor fills only mRegisterBean, and the URL is built
 * from mSerialNo alone.
 */
package com.car.cjj.android.transport.http.model.request.carnet.obd;

import com.android.volley.Request;
import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 获取检测分数排名
 */

public class GetDetectScoreRequest extends VolleyRequest{
    private DetectScoreBean mRegisterBean;
    private String mSerialNo;
    public GetDetectScoreRequest(DetectScoreBean registerBean) {
        mRegisterBean = registerBean;
    }
    public GetDetectScoreRequest(String serialNo) {
        mSerialNo = serialNo;
    }
    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        // The value is appended without encoding. For example, serial "S9" gives
        // /chaos/obd/examScoreRank?serialNo=S9, and a null serial becomes the text null.
        return "/chaos/obd/examScoreRank?serialNo="+mSerialNo;
    }


    @Override
    public int getHttpMethod() {
        return Request.Method.GET;
    }

    /**
     * Non-static inner class holding a serial number and a user id, so it can only be created
     * through an instance of the enclosing request.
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
