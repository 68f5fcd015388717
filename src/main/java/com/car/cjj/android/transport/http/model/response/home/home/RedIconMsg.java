/*
 * Carries redCount as a String, so callers must parse it before treating it as a number.
 */
package com.car.cjj.android.transport.http.model.response.home.home;

public class RedIconMsg {
    private String redCount;

    public String getRedCount() {
        return redCount;
    }

    public void setRedCount(String redCount) {
        this.redCount = redCount;
    }
}
