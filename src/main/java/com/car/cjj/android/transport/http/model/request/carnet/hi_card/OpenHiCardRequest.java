/*
 * Sends a terminal activation as a GET. The register bean is turned into JSON, URL-encoded, and
 * placed in the data query parameter of the path that the base class appends to its host.
 */
package com.car.cjj.android.transport.http.model.request.carnet.hi_card;

import android.net.Uri;

import com.android.volley.Request;
import com.car.cjj.android.component.util.JsonUtil;
import com.car.cjj.android.transport.http.model.response.carnet.hicard.HiCardRegisterBean;

/**
 * 激活终端请求
 */

public class OpenHiCardRequest extends HiCardBaseRequest {

    private final HiCardRegisterBean mRegisterBean;

    public OpenHiCardRequest(HiCardRegisterBean registerBean) {
        mRegisterBean = registerBean;
    }

    @Override
    public String getSubUrl() {
       // Uri.encode escapes the braces, quotes and colons in the JSON so they survive inside the
       // query string. The JSON is rebuilt from the bean's current state on every call.
       return "activateDevice/activateTerminal?data="+Uri.encode(bean2Json(mRegisterBean));
    }

    @Override
    public int getHttpMethod() {
        return Request.Method.GET;
    }

    private String bean2Json(HiCardRegisterBean registerBean){
        return JsonUtil.toJson(registerBean);
    }
}
