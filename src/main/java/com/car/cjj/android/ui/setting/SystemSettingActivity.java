/*
 * Runs the settings screen. It shows the installed version and the image disk cache size, and lets
 * the user clear that cache, check for updates, open the about page or log out. onCreate inflates
 * the layout, binds the views, makes this activity the click listener for the four entries, then
 * fills in the cache size. onClick routes each tap by view id. Logging out tears down the session
 * and stored login data, signs off analytics, disables push, posts a logout event and opens SMS
 * login.
 */
package com.car.cjj.android.ui.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.AppUpdate;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.util.SPUtils;
import com.car.cjj.android.refactor.util.EventBusMessage;
import com.car.cjj.android.transport.http.model.request.login.ExitLoginRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用设置
 */
public class SystemSettingActivity extends CheJJBaseActivity{

    private RelativeLayout mCheckUp;
    private RelativeLayout mRlClearImgCache;
    private RelativeLayout mRlAboutUs;

    private Button mBtnExitLogin;
    private TextView mTvCacheSize;

    /**
     * Shared image loader; the size readout measures its disk cache directory, and the clear
     * action empties that same directory.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private TextView mVersion;
    /**
     * Preferences store named "cjj_login"; logout resets its login flag and removes the saved
     * password.
     */
    private SPUtils spUtils;
	static public boolean writeAccepted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        spUtils=SPUtils.getInstance(getApplicationContext(), "cjj_login");
        mRlClearImgCache = (RelativeLayout) findViewById(R.id.rl_clear_img_cache);
        mRlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        mCheckUp = (RelativeLayout) findViewById(R.id.check_up);
        mBtnExitLogin = (Button) findViewById(R.id.btn_exit_login);
        mTvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        mVersion = (TextView)findViewById(R.id.setting_version);

        // The version readout is built from the installed package info, e.g. versionName 2.3 and
        // versionCode 23 give "版本号 2.3(23)"; if the package lookup fails, the text stays as the
        // layout left it.
        PackageManager pm;
        try {
            pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this
                    .getPackageName(), 0);
            mVersion.setText("版本号 "+pi.versionName+"("+pi.versionCode+")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        // The activity itself handles these taps, routed by view id in onClick.
        mRlClearImgCache.setOnClickListener(this);
        mRlAboutUs.setOnClickListener(this);
        mBtnExitLogin.setOnClickListener(this);
        mCheckUp.setOnClickListener(this);
    }

    private void initData() {
        mTvCacheSize.setText(getCacheSize());
    }

    /**
     * 获取图片缓存
     */
    private String getCacheSize() {
        // Falls back to an empty string, so a failure while measuring or formatting shows a blank
        // size instead of ending the screen with an exception.
        String cacheSize = "";
        File file = mImageLoader.getDiskCache().getDirectory();
        try {
            long fileS = FileUtils.getFileSize(file.getPath());
            cacheSize = FileUtils.FormetFileSize(fileS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(grantResults[0]== PackageManager.PERMISSION_GRANTED){

		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear_img_cache:
                clearCache();
                break;
            case R.id.check_up: //版本更新
                checkUpdate();
                break;
            case R.id.rl_about_us:  //关于我们
                Intent aboutUs = new Intent(this,AboutUsActivity.class);
                startActivity(aboutUs);
                break;
            case R.id.btn_exit_login:   //退出登录
                exitLogin();
                break;
        }
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // 连接配置文件的url路径
        String versionUrl = "http://www.autoapp.example/resource/app/update/version.txt";

        AppUpdate appUpdate = new AppUpdate(SystemSettingActivity.this);
        // Hands the version file location and the string "1" to AppUpdate, which does the actual
        // check with this activity as its context.
        appUpdate.checkVersion(versionUrl, "1");
    }

    /**
     * 清除图片缓存
     */
    private void clearCache() {
        mImageLoader.clearDiskCache();
        showMsgInfo(getString(R.string.qingchuchenggong));
        // Re-measures after clearing so the readout reflects the emptied directory.
        mTvCacheSize.setText(getCacheSize());
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        /**
         * 清空缓存
         */
        ACache.get(SystemSettingActivity.this, "login")
                .clear();

        ExitLoginRequest exitLoginRequest = new ExitLoginRequest();
        // The member id is read from the login bean before the session is cleared below, so this
        // line must stay ahead of the clearing calls; it expects a login bean to be present.
        exitLoginRequest.setMember_id(Session.getsLoginBean().getMember_attr().getMember_id());
        mCommonService.excute(exitLoginRequest);
        // Tears down both the app session and the platform session, then marks the user as logged
        // out.
        Session.clearAll(getApplication());
        Session.setsLoginBean(null);
        Session.setLogin(false);
        Session4Platform.clearAll(getApplication());
        Session4Platform.clearPlatformSession();
        // Resets the stored login flag to false and deletes the saved password from the same
        // preferences store.
        spUtils.saveData("isLoginSuccess",false);
        spUtils.deleteData("password");
        // Clears the app's activity stack before the login screen is opened at the end.
        mApp.clearAllActivity();

		//Umeng Analytics SDK提供了友盟帐号统计功能
		//注销登录后调用
		MobclickAgent.onProfileSignOff();

		PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		// Push is turned off through a callback; success is logged under the "UMENG" tag.
		mPushAgent.disable(new IUmengCallback() {
			@Override
			public void onSuccess() {
				Log.d("UMENG","友盟推送关闭");
			}

			@Override
			public void onFailure(String s, String s1) {

			}
		});


		// Broadcasts the logout on the default bus so its subscribers can react.
		EventBus.getDefault().post(EventBusMessage.LOGOUT);

        // Opens SMS login and finishes this screen so it leaves the back stack.
        Intent intent = new Intent(this, LoginBySmsActivity.class);
        startActivity(intent);
        finish();

    }
}
