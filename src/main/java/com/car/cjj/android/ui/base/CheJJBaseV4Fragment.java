/*
 * Base support-library fragment that adds a loading dialog, default error messages, a filtered
 * startActivity and user-visibility tracking. Lifecycle and visibility callbacks are forwarded to
 * a FragmentUserVisibleController, which calls back into this fragment through the
 * UserVisibleCallback methods. The loading dialog and its two spinning animations are created on
 * first show and reused afterwards. They are torn down by dismissingDialog and onDestroyView, and
 * onDestroyView also cancels pending requests. defaultHandleError maps each ErrorCode to a toast.
 * startActivity checks network and login state before launching anything.
 */
package com.car.cjj.android.ui.base;

import android.content.Context;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.animation.Animation;
import android.widget.TextView;

import com.selvenor.component.utils.AnimationUtil;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.selvenor.ui.BaseV4HttpFragment;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.LoadingDialog;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Iterator;
import java.lang.ref.WeakReference;

public class CheJJBaseV4Fragment extends BaseV4HttpFragment implements FragmentUserVisibleController.UserVisibleCallback{

    /**
     * Created lazily by showLoadingDialog and reused for every later show.
     */
    private LoadingDialog mLoadingDialog = null;
    /**
     * The two animations are created together with the first dialog show. dismissingDialog relies
     * on them being non-null whenever the dialog is showing.
     */
    private Animation mAnimation;
    private Animation mReverseAnimation;
    /**
     * Images load over a transparent placeholder (alpha 0). RGB_565 uses two bytes per pixel
     * instead of four, and caching is on disk only, which keeps memory use down.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(new ColorDrawable(0x000000))
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();
    /**
     * The fragment passes itself both as the fragment to track and as the callback to notify.
     */
    private FragmentUserVisibleController userVisibleController = new FragmentUserVisibleController(this,this);




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userVisibleController.activityCreated();
    }

    /**
     * The hosting activity, held weakly so a late callback does not keep it alive.
     */
    protected WeakReference<Activity> mWeakActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Holds getActivity() as it is at attach time; the reference is cleared once the activity
        // is collected.
        mWeakActivity = new WeakReference<Activity>(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        userVisibleController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userVisibleController.pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The controller gets the hint after the base implementation has stored it.
        userVisibleController.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData(){}

    @Override
    protected void initView(){}

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser){
        userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }

    @Override
    public boolean isWaitingShowToUser(){
        return userVisibleController.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser(){
        return userVisibleController.isVisibleToUser();
    }

    /**
     * Lets the controller set the hint on the base class without re-entering the override above
     * and forwarding back to itself.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {

    }



    /**
     * Does nothing if the dialog was never created or is not showing. Both animations are
     * cancelled so they stop running once the dialog is gone.
     */
    public void dismissingDialog() {
        if (null != mLoadingDialog) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mAnimation.cancel();
                mReverseAnimation.cancel();
            }
        }
    }

    /***
     * 显示进度条
     *
     * @param args args长度为0，res为0
     */
    public void showingDialog(int... args) {
        // Only the first argument is used. With no arguments, res is 0 and the dialog keeps
        // whatever text it already has.
        int res;
        if (args == null || args.length == 0) {
            res = 0;
        } else {
            res = args[0];
        }
        showLoadingDialog(res);
    }

    public void doDialogDismiss(){
    }




    /**
     * The text is set only for a positive resource id. A custom message therefore stays on the
     * reused dialog for later calls with 0. Each animation makes one turn every 3000 ms.
     */
    private void showLoadingDialog(int res) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(getActivity(),
                    R.style.dialogStyle);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
        }
        if (res > 0) {
            TextView textView = (TextView) mLoadingDialog
                    .findViewById(R.id.uploadTextView);
            textView.setText(res);
        }
        if (mAnimation == null) {
            mAnimation = AnimationUtil.createForeverRotationAnimation();
            mAnimation.setDuration(3000L);
        }
        mLoadingDialog.findViewById(R.id.progress_layout_imageView).startAnimation(mAnimation);
        if (mReverseAnimation == null) {
            mReverseAnimation = AnimationUtil.createForeverReverseRotationAnimation();
            mReverseAnimation.setDuration(3000L);
        }
        mLoadingDialog.findViewById(R.id.progress_reverse_layout_imageView).startAnimation(mReverseAnimation);
        mLoadingDialog.show();
        // The listener is replaced on every show, so only the latest one routes dismissal to the
        // doDialogDismiss hook.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                doDialogDismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tied to this fragment first, so their callbacks do not try to update
        // views that are being destroyed.
        mCommonService.cancelRequest(this);
        if (null != mLoadingDialog) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
        super.onDestroyView();
    }


    @Override
    public void defaultHandleError(ErrorCode errorCode) {
        dismissingDialog();
        String strError;
        // VOLLEY_ERROR returns with no message at all. DATA_ERROR prefers the string resource when
        // resId is positive and otherwise uses the note. Any other code shows its note.
        switch (errorCode) {
            case VOLLEY_ERROR:
                return;
            case NETWORK_ERROR:
                strError = getResources().getString(R.string.err_no_network);
                break;
            case DATA_ERROR:
                String errorMsg = errorCode.getNote();
                if (errorCode.getResId() > 0) {
                    errorMsg = getString(errorCode.getResId());
                }
                strError = errorMsg;
                break;
            default:
                strError = errorCode.getNote();
                break;
        }

        showMsgInfo(strError);
        if ("1002".equals(errorCode.getCode())) {
        }
    }


    @Override
    public void startActivity(Intent intent) {
        try {
            // Intents flagged to_setting skip every check. Without network, the settings screen
            // opens and the requested intent is dropped.
            if (intent.getBooleanExtra("to_setting", false)) {
                super.startActivity(intent);
            } else {
                if (!HelperFromZhl.IsNeiWork(getActivity())) {
                    HelperFromZhl.toOpenNetSetting(getActivity());
                } else {
                    if (intent.getBooleanExtra("no_filter",false)){
                        super.startActivity(intent);
                    } else {
                        // A user who is not logged in gets the launch only if the target class is
                        // in the app's mNotNeedLoginActivitys; otherwise nothing happens. Any
                        // exception, such as an intent with no component, is caught and ignored.
                        if (!Session.isLogin()) {
                            Iterator iterator = ((CheJJApp) getActivity().getApplicationContext()).mNotNeedLoginActivitys.iterator();
                            while (iterator.hasNext()) {
                                if (((Class) iterator.next()).getName().equals(intent.getComponent().getClassName())) {
                                    super.startActivity(intent);
                                    return;
                                }
                            }
                        } else {
                            super.startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // error cannt create activity.
        }
    }

    @Override
    protected void showMsgInfo( String msg) {
        // Shown as a toast on the current activity.
        ToastUtil.showToast(getActivity(), msg);
    }
}
