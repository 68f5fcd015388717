/*
 * Declares no fields of its own; it only supplies the sub-URL msg/getList.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MessageCenterRequest extends BaseRequest
{
    @Override
    public String getSubUrl()
    {
        return "msg/getList";
    }
}
