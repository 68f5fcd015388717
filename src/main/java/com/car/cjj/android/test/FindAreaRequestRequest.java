/*
 * Request model carrying an fid value, whose getSubUrl override returns "/user/selectArea".
 */
package com.car.cjj.android.test;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class FindAreaRequestRequest extends BaseRequest {
    private String fid;
    
    @Override
    public String getSubUrl() {
        return "/user/selectArea";
    }

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}
    
}
