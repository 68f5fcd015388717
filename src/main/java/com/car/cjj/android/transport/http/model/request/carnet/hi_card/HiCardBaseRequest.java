/*
 * Abstract base for this group's requests: getUrl joins a fixed plain-HTTP host, which ends in a
 * slash, to each subclass's getSubUrl. Because of that slash, subclass paths should not start with
 * one.
 */
package com.car.cjj.android.transport.http.model.request.carnet.hi_card;

import com.selvenor.transport.model.request.ARequest;

public abstract class HiCardBaseRequest extends ARequest {

    public HiCardBaseRequest() {
    }

    @Override
    public String getUrl() {

            return "http://regist.carnet.example/" +
                    getSubUrl();

    }
}
