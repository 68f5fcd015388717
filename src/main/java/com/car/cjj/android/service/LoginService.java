/*
 * Sends the account requests through the inherited excute. Both login routes attach a
 * LoginListener that carries the credentials used for that request. Registration, password
 * recovery and reset parse their responses and pass them to the caller's callback only.
 */
package com.car.cjj.android.service;

import android.content.Context;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.request.login.FindPasswordRequest;
import com.car.cjj.android.transport.http.model.request.login.LoginBySmsCodeRequest;
import com.car.cjj.android.transport.http.model.request.login.LoginRequest;
import com.car.cjj.android.transport.http.model.request.login.RegistRequest;
import com.car.cjj.android.transport.http.model.request.login.ResetPasswordRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.login.RegistBean;
import com.google.gson.reflect.TypeToken;

/**
 * 登录、注册与密码；登录成功时把返回的 LoginBean 存入 Session
 */
public class LoginService extends HttpCommonService{

    public LoginService(Context context) {
        super(context);
    }

    public void loginByPassword(final LoginRequest request, UICallbackListener<Data<LoginBean>> callback) {
        // The credentials are read from the request now, so the listener reports the same values
        // that were sent.
        excute(request, new TypeToken<Data<LoginBean>>(){}, new LoginListener(request.getAccount(), request.getPassword()), callback);
    }

    public void loginBySmsCode(final LoginBySmsCodeRequest request, UICallbackListener<Data<LoginBean>> callback) {
        // An SMS-code login has no password, so the listener is given an empty string in its
        // place.
        excute(request, new TypeToken<Data<LoginBean>>(){}, new LoginListener(request.getAccount(), ""), callback);
    }

    public void regist(RegistRequest request, UICallbackListener<Data<RegistBean>> callback) {
        excute(request, new TypeToken<Data<RegistBean>>(){}, callback);
    }

    public void findPassword(FindPasswordRequest request, UICallbackListener<BaseData> callback) {
        // mBaseToken is not declared in this class and comes from the base class; here it stands
        // in for an inline BaseData token.
        excute(request, mBaseToken, callback);
    }

    public void resetPassword(ResetPasswordRequest request, UICallbackListener<Data<LoginBean>> callback) {
        // Parses a LoginBean but attaches no LoginListener, so Session is not updated by a reset.
        excute(request, new TypeToken<Data<LoginBean>>(){}, callback);
    }

    /**
     * Static, so it holds no reference to the service and keeps only the two credential strings.
     */
    private static class LoginListener implements HttpCallbackListener<Data<LoginBean>> {
        private final String account;
        private final String password;

        LoginListener(String account, String password) {
            this.account = account;
            this.password = password;
        }

        @Override
        public void onSuccess(Data<LoginBean> response) {
            // Session is updated only when a LoginBean is present; an empty success leaves it
            // unchanged.
            if (response != null && response.getData() != null) {
                Session.login(response.getData(), account, password);
            }
        }

        /**
         * Nothing is done on error, so Session keeps its previous state.
         */
        @Override
        public void onError(ErrorCode e) {
        }
    }
}
