/*
 * Fluent builder that collects a message and a style in a private params object. show passes them
 * to TopToastPopView.makeText and displays the result. Values never set default to an empty
 * message and STYLE_ALERT.
 */
package com.selvenor.component.view.toptoast;

import android.app.Activity;

/**
 * Description: 顶部气泡构造类
 */
public class TopToastBuilder {
    private ToastParams mParams;

    public TopToastBuilder(){
        mParams = new ToastParams();
    }

    public TopToastBuilder setMessage(String msg){
        mParams.message = msg;
        return this;
    }

    public TopToastBuilder setTheme(TopToastPopView.Style style){
        mParams.theme = style;
        return this;
    }
    
    /**
     * Each call builds a new toast from the current params, so one builder can show the same toast
     * several times.
     */
    public void show(Activity activity){
        TopToastPopView toast = TopToastPopView.makeText(activity, mParams.message, mParams.theme);
        toast.show();
    }

    //Toast信息实体类
    private static class ToastParams{
        public String message;
        public TopToastPopView.Style theme;

        public ToastParams(){
            message = "";
            theme = TopToastPopView.STYLE_ALERT;
        }
    }
}
