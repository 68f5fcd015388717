/*
 * Tracks every live activity through lifecycle callbacks registered in onCreate, which first
 * initialises BaseSession; an activity is added when created and removed when destroyed.
 * clearAllActivity uses that list to finish every tracked activity except the home screen, which
 * it matches by class name.
 */
package com.selvenor.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 应用基类，记录存活的Activity
 */
public class BaseApp extends Application {

    private final List<Activity> mActivities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        BaseSession.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }

    /**
     * 关闭所有Activity，首页除外：退出登录时登录页开在首页之上(首页各页面收到LOGOUT刷新)，登录后回到首页；
     * 首页退出程序时自己finish
     */
    public void clearAllActivity() {
        // Walks a copy so that removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            if (!"com.car.cjj.android.ui.home.HomeActivity".equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
        // The home activity is dropped from the list as well, so a later clearAllActivity will not
        // see it until it is created again.
        mActivities.clear();
    }
}
