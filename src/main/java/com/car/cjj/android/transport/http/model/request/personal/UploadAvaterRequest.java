/*
 * Request for the user/uploadAvatar path carrying a single name string. The class itself holds no
 * image data, only the name set by setName.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class UploadAvaterRequest extends BaseRequest {

    private String name;

    @Override
    public String getSubUrl() {
        return "user/uploadAvatar";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
