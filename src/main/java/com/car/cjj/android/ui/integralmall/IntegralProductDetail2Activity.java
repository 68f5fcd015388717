/*
 * Shows a points-mall product in two tabs and lets the user share it. The item id from the
 * intent's "data" extra builds both a summary fragment and a web detail tab, and a redeem button
 * sits at the bottom. The share fields start empty and are filled through the public setters;
 * whatever they hold when share is tapped is what gets shared. The `change` flag, set through
 * setChange, is handed to the summary fragment on every pause. Share results reach the share SDK
 * because onActivityResult is forwarded to it.
 */
package com.car.cjj.android.ui.integralmall;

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
import com.car.cjj.android.component.view.indicator.TabWebViewWithBottomFragment;
import com.car.cjj.android.ui.integralmall.fragment.IntegralProductDetailFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class IntegralProductDetail2Activity extends TabFragmentActivity {

    /**
     * Created in initView, which onCreate runs, so onPause can rely on it being set.
     */
    private IntegralProductDetailFragment mDetailFragment;
    private TabWebViewWithBottomFragment mWebViewFragment;
    /**
     * These start as empty strings rather than null, so before the setters run the share text
     * holds no "null" text. For example, the title becomes just "[积分商城]".
     */
    private String url = "", title = "", image = "";
    private String price = "";
    /**
     * 是否有操作
     */
    private boolean change = false;
    /**
     * Whether storage access has been requested from this screen.
     */
    private boolean storagePermissionRequested = false;

    /**
     * Only records the flag; onPause reads it. Nothing here resets it, so once true it is reported
     * as true on every later pause.
     */
    public void setChange(boolean change) {
        this.change = change;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mDetailFragment.sensorUploadData(change);
    }

    private void initView() {

        // A missing extra leaves id null, and the string "null" then ends up in the detail URL;
        // the null itself is passed to both fragments.
        String id = getIntent().getStringExtra("data");
        setTitle(getIntent().getStringExtra("title"));

        String HOST = "http://www.shop.example/";
        // This local `url` hides the field of the same name: the web tab loads this page, but the
        // share link is the field set through setUrl.
        final String url = HOST + "/index.php?act=wechat_mobile&m=pointprod&op=appinfo&id=" + id;

        mDetailFragment = new IntegralProductDetailFragment(id);

        mWebViewFragment = new TabWebViewWithBottomFragment(url, id);
        // Adds the tabs in this order, summary first and detail second, under these labels.
        addFragment("商品综述", mDetailFragment);
        addFragment("商品详情", mWebViewFragment);
        // Gives the web fragment a reference back to this activity, besides the id and URL from
        // its constructor.
        mWebViewFragment.setActivity(this);
        mWebViewFragment.setRefresh(true);
        setShareVisiable(true);
        setShareClickListener(new ShareClickListener());

        setBtnVisibilty(true);
        setSubmitText("立即兑换");
        bind();

    }

    /**
     * This override and the two below only pass their arguments unchanged to the base class.
     */
    @Override
    public void setSubmitListener(View.OnClickListener onClickListener) {
        super.setSubmitListener(onClickListener);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void changePage(int position) {
        super.changePage(position);
    }

    /**
     * Builds the opening font tag for HTML text. A null or empty colour (by StringUtils.isEmpty)
     * falls back to quoted red. Otherwise the colour is inserted without quotes, so "#00ff00"
     * gives <font color=#00ff00>. Close it with getHtmlEnd.
     */
    public String getHtmlStart(String textColor) {
        String htmlSrtart;
        if (StringUtils.isEmpty(textColor)) {
            htmlSrtart = "<font color=\"#ff0000\">";
        } else {
            htmlSrtart = "<font color=" + textColor + ">";
        }

        return htmlSrtart;
    }

    public String getHtmlEnd() {
        return "</font>";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(IntegralProductDetail2Activity.this).onActivityResult(requestCode, resultCode, data);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleForShare(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Below API 23 the permission is granted at install, so the code goes straight to the
            // share board.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!HelperFromZhl.checkPermission(IntegralProductDetail2Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // A request is made the first time, or when the system says a rationale is due.
                    // Otherwise the app's permission dialog is shown instead.
                    if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(IntegralProductDetail2Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        storagePermissionRequested = true;
                        ActivityCompat.requestPermissions(IntegralProductDetail2Activity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    } else {
                        HelperFromZhl.showPermissionDialog(IntegralProductDetail2Activity.this, "读写手机存储权限");
                    }
                    // A tap that lacks permission never opens the board, even right after a
                    // request; the user must tap again once access is granted.
                    return;
                }
            }

            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            config.setCancelButtonVisibility(true);
            config.setIndicatorVisibility(false);
            // The share link, title and thumbnail come from the fields. The price is placed inside
            // the description, so a price of "12.5" reads "仅售12.5元".
            UMWeb web = new UMWeb(url);
            web.setTitle("[积分商城]" + title);//标题
            web.setDescription("我在乐行车发现了一款积分商品，仅售" + price + "元，积分就是折扣，甚至可以免单哦。");//描述
            web.setThumb(new UMImage(IntegralProductDetail2Activity.this, image));
            // Only the two WeChat targets are offered on the board.
            new ShareAction(IntegralProductDetail2Activity.this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            // Only failures get a response, a toast and a log of the error
                            // message; start, result and cancel are ignored.
                            ToastUtil.showToast(IntegralProductDetail2Activity.this, "分享被拒绝！");
                            Log.i("---share----", "msg:" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    }).open(config);
        }
    }
}
