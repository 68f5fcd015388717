/*
 * Bundles two RedEnvelope lists, hbListOn and hbListOff, into one object. The constructor and
 * setters store the given references and the getters return them unchanged, so edits made through
 * any holder of a list are shared.
 */
package com.car.cjj.android.refactor.wallet.entity;

import java.util.List;

/**
 * 专门封装在福袋里和不在福袋里两个红包集合
 */
public class RedEnvelopeList {
    private List<RedEnvelope> hbListOn;
    private List<RedEnvelope> hbListOff;

    public RedEnvelopeList(List<RedEnvelope> hbListOn, List<RedEnvelope> hbListOff) {
        this.hbListOn = hbListOn;
        this.hbListOff = hbListOff;
    }

    /**
     * Both lists stay null until set.
     */
    public RedEnvelopeList() {
    }

    public List<RedEnvelope> getHbListOn() {
        return hbListOn;
    }

    public void setHbListOn(List<RedEnvelope> hbListOn) {
        this.hbListOn = hbListOn;
    }

    public List<RedEnvelope> getHbListOff() {
        return hbListOff;
    }

    public void setHbListOff(List<RedEnvelope> hbListOff) {
        this.hbListOff = hbListOff;
    }


}
