/*
 * Carries two text values, piont and state, with plain accessors and no defaults, so either reads
 * null until set.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

public class ReEvalBean {
    private String piont;
    private String state;

    public String getPiont() {
        return piont;
    }

    public void setPiont(String piont) {
        this.piont = piont;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
