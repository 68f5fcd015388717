/*
 * Declares no fields of its own; it only supplies the fixed sub-URL pointsgoods/getsgame.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class GameTicketsRequest extends BaseRequest
{


    @Override
    public String getSubUrl()
    {
        return "pointsgoods/getsgame";
    }
}
