/*
 * Base fragment that adds page-view tracking, a reusable loading dialog, default error handling
 * and a network and login check in front of startActivity. Visibility reaches
 * onVisibilityChangedToUser from two places: from onResume and onPause only while the user-visible
 * hint is true, and from setUserVisibleHint only while the fragment is resumed, so each page start
 * or end is reported once. showingDialog builds the dialog and its two rotation animations lazily;
 * dismissingDialog and onDestroyView later close it. defaultHandleError closes the dialog before
 * showing a toast through showMsgInfo.
 */
package com.car.cjj.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.TextView;

import com.selvenor.component.utils.AnimationUtil;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.selvenor.ui.BaseHttpFragment;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.LoadingDialog;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.lang.ref.WeakReference;

public class CheJJBaseFragment extends BaseHttpFragment {

    private LoadingDialog mLoadingDialog;
    private Animation mAnimation;
    private Animation mReverseAnimation;
    /**
     * Image options used by subclasses: a transparent placeholder while loading, RGB_565 bitmaps,
     * exact scaling, and caching on disk but not in memory.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions
            .Builder().showImageOnLoading(new ColorDrawable(0x0000))
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(false).cacheOnDisk(true).build();

    /**
     * Taken from the runtime class, so each subclass reports under its own simple name.
     */
    private String pageName = getClass().getSimpleName();

    /**
     * The hosting activity, held weakly so a late callback does not keep it alive.
     */
    protected WeakReference<Activity> mWeakActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mWeakActivity = new WeakReference<Activity>(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment whose hint is false, such as a page that is not current, reports nothing on
        // resume or pause.
        if (getUserVisibleHint()) onVisibilityChangedToUser(true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) onVisibilityChangedToUser(false, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the fragment is resumed is not reported here; onResume reports it
        // later, which avoids a second page start.
        if (isResumed()) onVisibilityChangedToUser(isVisibleToUser, true);
    }

    /**
     * The second flag only picks the source named in the log line; the tracking calls are the same
     * either way.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        if (isVisibleToUser) {
            if (pageName != null) {
                MobclickAgent.onPageStart(pageName);
                Log.i("UmengPageTrack", pageName + " - display - " + (isHappenedInSetUserVisibleHintMethod ? "setUserVisibleHint" : "onResume"));
            }
        } else {
            if (pageName != null) {
                MobclickAgent.onPageEnd(pageName);
                Log.w("UmengPageTrack", pageName + " - hidden - " + (isHappenedInSetUserVisibleHintMethod ? "setUserVisibleHint" : "onPause"));
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public void dismissingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Once the dialog exists, both animations also exist, because showLoadingDialog
            // creates them before the first show, so these cancels cannot hit null.
            mAnimation.cancel();
            mReverseAnimation.cancel();
        }
    }

    /**
     * Only the first id is used. Passing no id, or a null array, gives 0, which leaves the
     * dialog's current text alone.
     */
    public void showingDialog(int... ResId) {
        if (ResId == null || ResId.length == 0) {
            showLoadingDialog(0);
        } else {
            showLoadingDialog(ResId[0]);
        }
    }

    public void doDialogDismiss() {
    }

    private void showLoadingDialog(int noticeResId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), R.style.dialogStyle);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
        }

        // The dialog is reused, so text set by an earlier call stays in place when a later call
        // passes 0.
        if (noticeResId > 0) {
            TextView uploadTextView = (TextView) mLoadingDialog.findViewById(R.id.uploadTextView);
            uploadTextView.setText(noticeResId);
        }
        if (mAnimation == null) {
            mAnimation = AnimationUtil.createForeverRotationAnimation();
            mAnimation.setDuration(3000);
        }
        // Both animations restart on every show, so the two image views turn in opposite
        // directions over a 3000 ms cycle.
        mLoadingDialog.findViewById(R.id.progress_layout_imageView).startAnimation(mAnimation);
        if (mReverseAnimation == null) {
            mReverseAnimation = AnimationUtil.createForeverReverseRotationAnimation();
            mReverseAnimation.setDuration(3000);
        }
        mLoadingDialog.findViewById(R.id.progress_reverse_layout_imageView).startAnimation(mReverseAnimation);
        mLoadingDialog.show();
        // The dismiss listener calls the doDialogDismiss hook, which is empty here and meant to be
        // overridden.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                doDialogDismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Requests tied to this fragment are cancelled before the view goes away, so their
        // callbacks do not touch a dead view.
        mCommonService.cancelRequest(this);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void defaultHandleError(ErrorCode error) {
        dismissingDialog();
        String strError;
        // NETWORK_ERROR shows a fixed string. VOLLEY_ERROR returns with no toast and no session
        // clearing. DATA_ERROR uses the resource string when resId is above 0 and otherwise the
        // note.
        switch (error) {
            case NETWORK_ERROR:
                strError = getResources().getString(R.string.err_no_network);
                break;
            case VOLLEY_ERROR:
                return;
            case DATA_ERROR:
                String errorMsg = error.getNote();
                if (error.getResId() > 0) {
                    errorMsg = getString(error.getResId());
                }
                strError = errorMsg;
                break;
            default:
                strError = error.getNote();
                break;
        }
        showMsgInfo(strError);
        // When the code is exactly "1002", the cached "login" entries and the session are cleared
        // after the toast is shown.
        if ("1002".equals(error.getCode())) {
            ACache.get(getActivity(), "login").clear();
            Session.clearSession();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            if (intent.getBooleanExtra("to_setting", false)) {//判断是否是点击网络状态情况 是则 跳转网络设置
                super.startActivity(intent);
            } else if (!HelperFromZhl.IsNeiWork(getActivity())) { //是否联网
                HelperFromZhl.toOpenNetSetting(getActivity());//设置网络
            } else {
                // no_filter skips only the login check; the network check above still applies.
                if (intent.getBooleanExtra("no_filter", false)) {
                    super.startActivity(intent);
                } else {
                    // A logged-out user reaches the target only if its class name is in
                    // mNotNeedLoginActivitys. Otherwise the login screen opens and the original
                    // intent is dropped. An intent with no component throws here; the empty catch
                    // below absorbs that, so nothing starts.
                    if (!Session.isLogin()) {
                        CheJJApp mApp = (CheJJApp) getActivity()
                                .getApplicationContext();
                        Iterator iterator = mApp.mNotNeedLoginActivitys.iterator();
                        while (iterator.hasNext()) {
                            Class<? extends Activity> cls = (Class<? extends Activity>) iterator.next();
                            if (cls.getName().equals(
                                    intent.getComponent().getClassName())) {
                                super.startActivity(intent);
                                return;
                            }
                        }
                        Intent loginIntent = new Intent(getActivity(),
                                LoginBySmsActivity.class);
                        super.startActivity(loginIntent);
                    } else {
                        super.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void showMsgInfo(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    //跳转到对应的web页面
    private Intent getWebViewIntent(Context context, String linkWeb) {
        Intent intent = new Intent();
        intent.setClass(context, CheJJWebViewActivity.class);

        String web_title;
        web_title = "";
        intent.putExtra("web_title", web_title);

        // The device parameter is joined with "&" when the URL contains "php?" and with "?"
        // otherwise. For example, "a.php?id=3" becomes "a.php?id=3&device=Android" and "a.html"
        // becomes "a.html?device=Android".
        intent.putExtra("full_web_url", linkWeb.contains("php?") ? (linkWeb + "&device=Android") : (linkWeb + "?device=Android"));
        Log.i("----test-----", "url:" + (linkWeb.contains("php?") ? (linkWeb + "&device=Android") : (linkWeb + "?device=Android")));

        return intent;
    }
}
