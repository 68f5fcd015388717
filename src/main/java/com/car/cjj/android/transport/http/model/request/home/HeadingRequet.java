/*
 * Field-less request whose whole job is to return the user/getadsList path.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class HeadingRequet extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "user/getadsList";
    }
}
