/*
 * Request type whose only customization is the sub-URL "user/personalCenter".
 */
package com.car.cjj.android.refactor.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class BottomInfoRequest extends BaseRequest{

    @Override
    public String getSubUrl()
    {
        return "user/personalCenter";
    }
}
