/*
 * Carries an encrypted payload. The caller fills key, encryptNo and value through setters. url is
 * fixed at construction and serves both as the sub path and as the tail of the full address, which
 * sits on a fixed https base. The AESUtil and RSA helpers in this package produce values of the
 * shapes that value and key hold.
 */
package com.car.cjj.android.retrofit;

import com.selvenor.transport.model.annotation.IgnoreField;
import com.selvenor.transport.model.request.ARequest;

/**
 * 加密后的请求：key为RSA加密的AES密钥，value为AES加密的数据
 */
public class EncryptRequest extends ARequest {
    /**
     * transient keeps url out of Java serialization; it is read only by getSubUrl and getUrl.
     */
    @IgnoreField
    private transient String url;
    private String key;
    private String encryptNo;
    private String value;

    public EncryptRequest(String url) {
        this.url = url;
    }

    @Override
    public String getSubUrl() {
        return url;
    }

    @Override
    public String getUrl() {
        return "https://www.carservice.example/openapi/" + url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEncryptNo(String encryptNo) {
        this.encryptNo = encryptNo;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
