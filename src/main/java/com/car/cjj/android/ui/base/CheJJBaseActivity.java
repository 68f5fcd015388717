/*
 * Serves as the base for the app's activities. It builds a Retrofit client on create, runs one
 * reusable loading dialog with a rotating and a reverse-rotating image, turns ErrorCode values
 * into toasts, and filters activity launches. Launches go through startActivityForResult, which
 * first lets settings intents through, then opens network settings when offline, and finally swaps
 * any target that needs a login for the SMS login page when there is no session. The dialog and
 * its two animations are shared state: the show path creates them once and reuses them, and the
 * dismiss path stops the animations along with the dialog.
 */
package com.car.cjj.android.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.selvenor.component.utils.AnimationUtil;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.selvenor.ui.BaseActivity;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.LoadingDialog;
import com.car.cjj.android.retrofit.CheJJClient;
import com.car.cjj.android.retrofit.FilterData;
import com.car.cjj.android.ui.base.view.SignSuccessView;
import com.car.cjj.android.component.view.iTextView;
import com.brisalor.android.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 页面基类：加载框、错误提示、跳转时的网络与登录检查
 */
public abstract class CheJJBaseActivity extends BaseActivity implements View.OnClickListener {

    /**登录相关页面所在的包，登录流程中的页面不做登录检查*/
    private static final String LOGIN_PACKAGE = "com.car.cjj.android.ui.login.";
    /**
     * This name lies inside LOGIN_PACKAGE, so needNoLogin accepts it and the redirect to login is
     * never redirected again.
     */
    private static final String LOGIN_ACTIVITY = LOGIN_PACKAGE + "LoginBySmsActivity";
    /**首页和它首次打开的引导页未登录也能打开，首页各页面自行检查登录*/
    private static final java.util.List<String> HOME_ACTIVITIES = java.util.Arrays.asList(
            "com.car.cjj.android.ui.home.HomeActivity", "com.car.cjj.android.ui.home.GuideActivity");

    /**
     * Created on the first show and reused for every later show, so its label carries over between
     * calls.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Both animations are built in showLoadingDialog just after the dialog. dismissingDialog
     * cancels them only while the dialog is showing.
     */
    private Animation mAnimation;
    private Animation mReverseAnimation;

    /**接口BaseRequest同一地址的retrofit客户端*/
    protected CheJJClient mClient;

    /**
     * Each activity builds its own client here, so subclasses must call super.onCreate before they
     * use mClient. The Gson converter parses bodies, and the RxJava2 adapter lets interface
     * methods return Rx types. The base URL ends with a slash, which Retrofit requires for
     * relative paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClient = new Retrofit.Builder()
                .baseUrl("https://www.carservice.example/openapi/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CheJJClient.class);
    }

    /**
     * The cast is unchecked. Assigning the result to the wrong view type fails with
     * ClassCastException where it is used, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Overrides the inherited message hook so that messages appear as toasts.
     */
    @Override
    public void showMsgInfo(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * Only the first resource id is used. showingDialog() passes 0, which keeps the dialog's
     * current label, and showingDialog(a, b) shows a.
     */
    public void showingDialog(int... resId) {
        if (resId == null || resId.length == 0) {
            showLoadingDialog(0, null);
        } else {
            showLoadingDialog(resId[0], null);
        }
    }

    /**
     * Does nothing unless the dialog exists and is showing, so repeated calls have no effect. A
     * dismiss here also reaches DoDialogDismiss through the listener set at show time.
     */
    public void dismissingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mAnimation.cancel();
            mReverseAnimation.cancel();
        }
    }

    /**
     * showLoading, dismissLoading and dismissDialog are aliases that forward to showingDialog and
     * dismissingDialog.
     */
    public void showLoading() {
        showingDialog();
    }

    public void dismissLoading() {
        dismissingDialog();
    }

    /**
     * 带文字的加载框
     */
    public void showDialog(String msg) {
        showLoadingDialog(0, msg);
    }

    public void dismissDialog() {
        dismissingDialog();
    }

    /**
     * 加载框关闭时回调
     */
    public void DoDialogDismiss() {
    }

    /**
     * Creates the dialog lazily, sets its label, restarts both rotations and shows the dialog. A
     * positive resource id wins, then non-null text; otherwise the previous label stays. For
     * example, showDialog("A") followed by showLoading() still reads A.
     */
    private void showLoadingDialog(int noticeResId, String notice) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, R.style.dialogStyle);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
        }
        // The layout must contain uploadTextView. It is looked up on every show because the label
        // can change.
        TextView uploadTextView = (TextView) mLoadingDialog.findViewById(R.id.uploadTextView);
        if (noticeResId > 0) {
            uploadTextView.setText(noticeResId);
        } else if (notice != null) {
            uploadTextView.setText(notice);
        }
        // Each turn takes 3000 ms. The animation objects are kept so that dismissingDialog can
        // cancel them.
        if (mAnimation == null) {
            mAnimation = AnimationUtil.createForeverRotationAnimation();
            mAnimation.setDuration(3000);
        }
        mLoadingDialog.findViewById(R.id.progress_layout_imageView).startAnimation(mAnimation);
        if (mReverseAnimation == null) {
            mReverseAnimation = AnimationUtil.createForeverReverseRotationAnimation();
            mReverseAnimation.setDuration(3000);
        }
        mLoadingDialog.findViewById(R.id.progress_reverse_layout_imageView).startAnimation(mReverseAnimation);
        // Skipping show while the activity is finishing avoids attaching a window to an activity
        // that is going away; the animations and the listener are still set.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
        // Set again on each show. It fires on any dismissal, whether from dismissingDialog or from
        // the user, and calls the DoDialogDismiss hook for subclasses.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DoDialogDismiss();
            }
        });
    }

    /**
     * 报名成功弹框，关闭时结束当前页面
     */
    public EasyDialog showSignSuccessDialog(String title, String text) {
        // The view is given the dialog so it can act on it, and the dialog is returned so the
        // caller can keep a handle to it.
        EasyDialog dialog = new EasyDialog(this);
        SignSuccessView view = new SignSuccessView(this);
        view.setText(text);
        dialog.setTitle(title);
        dialog.setView(view);
        view.setDialog(dialog);
        dialog.show();
        return dialog;
    }

    /**
     * The id must name a TextView in the current layout. Another view type fails the cast, and an
     * unknown id gives null.
     */
    public void setTextVal(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * The same rule applies for an iTextView, whose text is set through setInsertTextVal.
     */
    public void setInserTextVal(int id, String text) {
        ((iTextView) findViewById(id)).setInsertTextVal(text);
    }

    /**
     * Hands the URL to the shared Universal Image Loader instance, which loads it asynchronously
     * into the ImageView with this id.
     */
    public void setImageVal(int id, String url) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, (android.widget.ImageView) findViewById(id));
    }

    /**
     * 请求超时：关闭加载框并提示
     */
    public void timeOutException(boolean isTimeout) {
        // Dismisses in every case. Only a real timeout adds the FilterData timeout message, so
        // passing false just closes the dialog.
        dismissingDialog();
        if (isTimeout) {
            showMsgInfo(FilterData.ERROR_TIMEOUT_MESSAGE);
        }
    }

    /**
     * Android routes startActivity through startActivityForResult below, so this launch is also
     * filtered for network and login.
     */
    protected void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Closes the dialog and maps the error to a toast. NETWORK_ERROR uses the no-network string.
     * DATA_ERROR prefers its resource id over its note when the id is positive. Other codes show
     * their note.
     */
    @Override
    public void defaultHandleError(ErrorCode error) {
        dismissingDialog();
        String strError;
        switch (error) {
            case NETWORK_ERROR:
                strError = getResources().getString(R.string.err_no_network);
                break;
            // Returns silently, with no toast and no 1002 check, after the dialog has already
            // closed.
            case VOLLEY_ERROR:
                return;
            case DATA_ERROR:
                strError = error.getNote();
                if (error.getResId() > 0) {
                    strError = getString(error.getResId());
                }
                break;
            default:
                strError = error.getNote();
                break;
        }
        showMsgInfo(strError);
        // 1002：登录失效
        if ("1002".equals(error.getCode())) {
            // Code 1002 clears both the cached login data and the session, after the toast is
            // shown.
            ACache.get(this, "login").clear();
            Session.clearSession();
        }
    }

    /**
     * to_setting直接打开；无网络时打开网络设置；no_filter不检查登录；
     * 未登录时只打开登录页面、首页、引导页和mNotNeedLoginActivitys中的页面，其余改为登录页
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The checks run in order. The to_setting flag comes first, so a marked intent launches
        // even when offline. The network test comes next, and it drops the launch and opens
        // network settings instead. The login check comes last.
        if (intent.getBooleanExtra("to_setting", false)) {
            super.startActivityForResult(intent, requestCode, options);
        } else if (!HelperFromZhl.IsNeiWork(this)) {
            HelperFromZhl.toOpenNetSetting(this);
        } else if (intent.getBooleanExtra("no_filter", false) || Session.isLogin()
                || intent.getComponent() == null || needNoLogin(intent.getComponent().getClassName())) {
            // The launch passes when the intent sets no_filter, a session exists, the intent has
            // no component (such as a dial or view intent), or needNoLogin accepts the target
            // class.
            super.startActivityForResult(intent, requestCode, options);
        } else {
            // Replaces the target with the login page and request code -1, so no result comes back
            // and the original target is not carried along.
            super.startActivityForResult(new Intent().setClassName(this, LOGIN_ACTIVITY), -1, options);
        }
    }

    /**
     * Accepts any class in the login package, the home and guide pages, and any class listed in
     * the application's mNotNeedLoginActivitys, compared by full name. For example,
     * com.car.cjj.android.ui.login.LoginBySmsActivity matches the prefix.
     */
    private boolean needNoLogin(String className) {
        if (className.startsWith(LOGIN_PACKAGE) || HOME_ACTIVITIES.contains(className)) {
            return true;
        }
        // The application must be a CheJJApp, or this cast fails.
        for (Class<? extends Activity> cls : ((CheJJApp) getApplication()).mNotNeedLoginActivitys) {
            if (cls.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
