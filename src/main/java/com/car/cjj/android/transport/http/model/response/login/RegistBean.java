package com.car.cjj.android.transport.http.model.response.login;

/**
 * 注册成功后的回传类（注册页只看是否成功）
 */
public class RegistBean {
}
