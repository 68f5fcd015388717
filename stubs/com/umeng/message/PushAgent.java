// Stand-in for Umeng push's PushAgent: never registers with a push server, so the device token stays empty.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public String getRegistrationId() {
        return "";
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
