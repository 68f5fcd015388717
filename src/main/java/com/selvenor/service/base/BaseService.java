/*
 * Base for services. It keeps the application context rather than the caller's, so a service does
 * not hold on to an Activity, and it offers the connectivity check used before requests.
 */
package com.selvenor.service.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description: Service的基类
 */
public class BaseService {
    protected Context mContext;

    public BaseService(Context context){
        this.mContext = context.getApplicationContext();
    }
    
    /**
     * description:判断网络是否链接
     * @return boolean
     */
    protected boolean isNetConnected(){
        ConnectivityManager cManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        // False when there is no active network; true while connected or still connecting.
        return info != null && info.isConnectedOrConnecting();
    }
}
