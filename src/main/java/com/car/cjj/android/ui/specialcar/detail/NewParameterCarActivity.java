/*
 * Shows a car's detail screen with two tabs, a summary fragment and a web-view fragment for the
 * explanation, plus a share button. Other code fills the share card's price, link, title and image
 * through the setters at the end and supplies the explanation HTML through setExplainHtmlBody. The
 * explain fragment is handed this activity for that purpose. On Android M and later, the share
 * board opens only once READ_EXTERNAL_STORAGE is granted; older versions open it directly.
 * onActivityResult passes results on to the Umeng share SDK so that it can deliver its share
 * callbacks.
 */
package com.car.cjj.android.ui.specialcar.detail;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.indicator.TabFragmentActivity;
import com.car.cjj.android.component.view.indicator.TabWebViewFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class NewParameterCarActivity extends TabFragmentActivity {

    private NewSummaryFragment mSummaryFragment;
    private TabWebViewFragment mExplainFragment;
    /**
     * The share fields start as empty strings, so sharing before the setters run puts empty text
     * into the card instead of "null".
     */
    private String price = "";
    private String  url = "";
    private String  title = "";
    private String  image = "";
    /**
     * Separates the first permission request from later taps after a denial. This is how the share
     * listener tells a permanent refusal apart from a fresh one.
     */
    private boolean storagePermissionRequested = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The screen title comes from the "title" intent extra and is null if the caller did not
        // set it.
        setTitle(getIntent().getStringExtra("title"));
        setShareVisiable(true);
        setShareClickListener( new ShareClickListener());
        // The override below always passes true, so the button is shown whatever value is given.
        setBtnVisibilty(true);
    }
//    设置标题
    @Override
    public void setTitle(String title) {
        super.setTitle(title);

    }
//    初始化试图
    private void initView() {
        mSummaryFragment = new NewSummaryFragment();
        mExplainFragment = new TabWebViewFragment();

        // The summary tab is added before the explanation tab, which fixes their order.
        addFragment("车辆综述", mSummaryFragment);
        addFragment("车辆说明", mExplainFragment);

        mExplainFragment.setRefresh(true);
        mExplainFragment.setNewParameterCarActivity(this);
        bind();
    }

    /**
     * The parameter is HTML body content, not an address. It is appended after a head prefix that
     * fixes the viewport to device width at scale 1, turns off phone-number detection and
     * stretches every img to 100% width. For example, "<p>a</p>" becomes the prefix followed by
     * "<p>a</p>". Relative links in it resolve against the base URL passed below.
     */
    public void setExplainHtmlBody(String url) {

        Log.i("-----url------","url:"+url);
        StringBuilder builder = new StringBuilder();
        builder.append("<meta name='viewport' content='width=device-width, initial-scale=1.0," +
                " maximum-scale=1.0, user-scalable=0'>" +
                "<meta name='apple-mobile-web-app-capable' content='yes'>" +
                "<meta name='apple-mobile-web-app-status-bar-style' content='black'>" +
                "<meta name='format-detection' content='telephone=no'>" +
                "<style type='text/css'>" +
                "img{width:100%" + "}" +
                "</style>");
        String htmlTextData = builder.toString();
        String textData = htmlTextData + url;
        mExplainFragment.setBodyWithBaseURL(textData, "http://img.example/");//设置显示HTML页面

    }
    /**
     * Opens a font tag. An empty color falls back to red "#ff0000". Otherwise the value is
     * inserted as given, so "#00ff00" yields <font color=#00ff00>. Close it with getHtmlEnd.
     */
    public String getHtmlStart(String color){
        if (StringUtils.isEmpty(color)) {
            return "<font color=\"#ff0000\">";
        } else {
            return "<font color="+color+">";
        }
    }
    public String getHtmlEnd(){
        return "</font>";
    }

    @Override
    public void changePage(int position) {
        super.changePage(position);
    }

    @Override
    public void setBtnVisibilty(boolean visiable) {
        // Ignores the argument and always makes the button visible.
        super.setBtnVisibilty(true);
    }

    @Override
    public void setSubmitListener(View.OnClickListener l) {
        super.setSubmitListener(l);
    }

    @Override
    public void setSubmitText(String text) {
        super.setSubmitText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs this result to finish a share that returns from another app and to
        // fire the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the Umeng share board for the current car. On M and later it first makes sure the
     * storage permission is held, because runtime permissions exist only from that version on.
     */
    class ShareClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (HelperFromZhl.checkPermission(NewParameterCarActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ShareBoardConfig config;
                    config = new ShareBoardConfig();
                    // The board sits at the bottom with round item backgrounds and a cancel
                    // button, and no indicator.
                    config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                    config.setCancelButtonVisibility(true);
                    config.setIndicatorVisibility(false);

                    // The fields are read at tap time, so the setters must have run before the
                    // user taps share.
                    UMWeb web = new UMWeb(url);
                    web.setTitle("[特惠好车]"+title);//标题
                    // The price is shown followed by 万, so a price of "12.5" reads as 12.5 万 in
                    // the description.
                    web.setDescription("我在车家佳发现了一辆特惠新车，仅售"+price+"万，赶快点开看看吧。");
                    web.setThumb(new UMImage(NewParameterCarActivity.this, image));  //缩略图

                    ShareAction shareAction = new ShareAction(NewParameterCarActivity.this);
                    shareAction.withMedia(web);
                    // Only these four share targets are offered.
                    shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                    shareAction.setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }
                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            // Every error gets the same toast whatever its cause. The start,
                            // result and cancel callbacks do nothing.
                            ToastUtil.showToast(NewParameterCarActivity.this, "分享被拒绝！");
                            Log.i("---share----","msg:"+throwable.getMessage());
                        }
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                    shareAction.open(config);

                } else {
                    // The first tap always requests the permission. After a denial, the request is
                    // repeated while the system still allows a rationale. Once the user has chosen
                    // not to be asked again, the rationale check returns false, so the helper's
                    // permission dialog is shown instead.
                    if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(NewParameterCarActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        storagePermissionRequested = true;
                        ActivityCompat.requestPermissions(NewParameterCarActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    } else {
                        HelperFromZhl.showPermissionDialog(NewParameterCarActivity.this,
                                "读写手机存储权限");
                    }
                }
            } else {
                // Below M the permission is granted at install, so the same board is built without
                // any check.
                ShareBoardConfig config;
                config = new ShareBoardConfig();
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true);
                config.setIndicatorVisibility(false);

                UMWeb web = new UMWeb(url);
                web.setTitle("[特惠好车]"+title);//标题
                web.setDescription("我在车家佳发现了一辆特惠新车，仅售"+price+"万，赶快点开看看吧。");
                web.setThumb(new UMImage(NewParameterCarActivity.this, image));  //缩略图

                ShareAction shareAction = new ShareAction(NewParameterCarActivity.this);
                shareAction.withMedia(web);
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                shareAction.setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showToast(NewParameterCarActivity.this, "分享被拒绝！");
                        Log.i("---share----","msg:"+throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
                shareAction.open(config);
            }
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This title goes only into the share card. setTitle sets the screen title.
     */
    public void setTitleForShare(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
