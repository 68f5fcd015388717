/*
 * Request for the ads/newFetch path that carries a login flag and a member points value as
 * strings. Both can be passed to the two-argument constructor or set later. They have setters but
 * no getters.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class HomeRequest extends BaseRequest {
    public HomeRequest(String if_login, String member_points) {
        this.if_login = if_login;
        this.member_points = member_points;
    }

    private String if_login;
    private String member_points;
    /**
     * Leaves both fields null until the setters are called.
     */
    public HomeRequest() {

    }

    public void setIf_login(String if_login) {
        this.if_login = if_login;
    }
    public void setMember_points(String member_points) {
        this.member_points = member_points;
    }

    @Override
    public String getSubUrl() {
        return "ads/newFetch";
    }
}
