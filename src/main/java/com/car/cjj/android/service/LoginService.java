package com.car.cjj.android.service;

import android.content.Context;

import com.selvenor.service.base.HttpCommonService;

/**
 * Adds no calls of its own, only inherited HttpCommonService behaviour.
 */
public class LoginService extends HttpCommonService{

    public LoginService(Context context) {
        super(context);
    }
}
