/*
 * Shows a wallet screen that, on creation, fetches the member's points and a set of feature flags
 * and image links from two server requests, then sends taps on its tiles to other screens.
 * getPointNum fills the points label. getFuDaiInfo stores image URLs, share text and the fudaiShow
 * flag in fields, and reveals the share and card tiles. onViewClicked and share() read those
 * fields later, so a tap made before getFuDaiInfo returns sees null images and fudaiShow false.
 * share() needs storage read permission on API 23 and up, and otherwise opens a share board built
 * from the stored share fields.
 */
package com.car.cjj.android.refactor.wallet;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.wallet.IntegralBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import org.json.JSONObject;

public class ReWalletActivity extends CheJJBaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.layout_wallet_top_txt_point)
    TextView txtPoint;
    /**
     * The four share fields are filled only when the luckyShare response has if_buy equal to "1",
     * and stay null otherwise.
     */
    private String shareTitle = null;
    private String shareDesc = null;
    private String shareImage= null;
    private String shareUrl = null;
    /**
     * Set to true after the first system prompt, so a later refusal without a rationale can be
     * told apart from the first request.
     */
    private boolean storagePermissionRequested = false;
    /**
     * Image URLs from the luckyShare response, passed as the "image" extra to SimpleImageActivity
     * for users who lack the matching purchase.
     */
    private String imgFuDai= null;
    private String imgHeavy= null;
    /**
     * True only when the server reports if_buy as exactly "1"; it picks between FuDaiActivity and
     * the image page.
     */
    private boolean fudaiShow= false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_wallet);
        // Binding must come before getPointNum, whose callback writes to txtPoint.
        ButterKnife.bind(this);
        initView();
        getPointNum();
        getFuDaiInfo();
    }

    private void initView() {
        ((TextView)findViewById(R.id.top_txt_title)).setText("我的福袋");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        // The back arrow uses this activity as its listener and so lands in onClick; the tiles are
        // routed through the @OnClick method instead.
        findViewById(R.id.top_img_back).setOnClickListener(this);
    }


    private void getPointNum() {
        showLoading();
        // Asks pointsOrder/history for the member's points, parsed as Data<IntegralBean>.
        mCommonService.excute(new UrlRequest("pointsOrder/history"),new TypeToken<Data<IntegralBean>>(){},new UICallbackListener<Data<IntegralBean>>(this){

            @Override
            public void handleError(ErrorCode error) {
                dismissLoading();
                // On failure the label shows zero points rather than keeping its layout text.
                txtPoint.setText("0分");
                showMsgInfo("获取积分失败！");
            }

            @Override
            public void handleSuccess(Data<IntegralBean> data) {
                dismissingDialog();
                if(data!= null  && data.getData() != null){
                    dismissLoading();
                    IntegralBean bean = data.getData();
                    try {
                    	// The value is parsed only to cap the display: "123456" becomes 99999+,
                    	// while "12.5" is shown as the raw string with the points suffix.
                    	Double num = Double.parseDouble(bean.getMember_points().get("member_points"));
                    	if(num > 99999){
							txtPoint.setText("99999+分");
                    	}else{
							txtPoint.setText(bean.getMember_points().get("member_points") + "分");
                    	}
					}catch (Exception e){
						// A non-numeric or missing value throws above and falls back to the raw
						// string here; a null member_points map leaves the label unchanged.
						if(bean.getMember_points() != null){
							txtPoint.setText(bean.getMember_points().get("member_points") + "分");
						}
					}
                }
            }
        });



    }


    @Override
    public void onClick(View view) {
        // Only the back arrow is handled here; every other tap goes through onViewClicked.
        switch (view.getId()){
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    @OnClick({R.id.layout_wallet_top_layout_point, R.id.layout_wallet_bottom_layout_kaquan,R.id.layout_wallet_top_layout_dakehu, R.id.layout_wallet_top_layout_online_pay,R.id.layout_wallet_bottom_layout_share, R.id.layout_wallet_bottom_layout_xaiofeika,R.id.layout_wallet_top_layout_fudai,R.id.layout_wallet_bottom_layout_fudai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_wallet_top_layout_point:
                SensorHelper.persionalCenterClick(this,"我的积分");
                toActivity(NewIntegralActivity.class);
                break;
            case R.id.layout_wallet_bottom_layout_kaquan:
                toActivity(CardVoucherActivity.class);
                break;
            case R.id.layout_wallet_top_layout_fudai:
            case R.id.layout_wallet_bottom_layout_fudai:
                // Both fudai tiles share this branch and open FuDaiActivity only once the purchase
                // flag is known to be true.
                if(fudaiShow){
                    toActivity(FuDaiActivity.class);
                }else{
                    Intent itf = new Intent(this, SimpleImageActivity.class);
                    itf.putExtra("title","福袋权益");
                    itf.putExtra("image", imgFuDai);
                    startActivity(itf);
                }
                break;
            case R.id.layout_wallet_top_layout_dakehu:
                String mem_attr = "";
                try {
                    // Any null in this chain, for example with no login bean in Session, throws
                    // and is swallowed, so mem_attr stays "" and the image page opens.
                    mem_attr = Session.getsLoginBean().getMember_attr().getHeavy_buyer();
                }catch (Exception e){}
                // An empty or null heavy buyer value counts as not purchased.
                if(TextUtils.isEmpty(mem_attr)) {
                    //未购买大客户
                    Intent it = new Intent(this, SimpleImageActivity.class);
                    it.putExtra("title","大客户权益");
                    it.putExtra("image", imgHeavy);
                    startActivity(it);
                }else{
                    String url = "http://www.wallet-host.example/index.php?act=wechat_mobile&m=vip&op=rights";
                    startActivity(ParseActivity.getIntent(this,"", url, ""));
                }
                break;
            case R.id.layout_wallet_top_layout_online_pay:
                // Sets the static Session.TO_SUB before launching HomeActivity with CLEAR_TOP and
                // SINGLE_TOP, which brings an existing HomeActivity to the top instead of stacking
                // a new one.
                finish();
                Session.TO_SUB = "car_service";
                Intent intentM = new Intent(this, HomeActivity.class);
                intentM.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentM);
                break;
            case R.id.layout_wallet_bottom_layout_share:
                share();
                break;
            case R.id.layout_wallet_bottom_layout_xaiofeika:
                SensorHelper.persionalCenterClick(this,"我的消费卡");
                Intent it = new Intent(this,CheJJWebViewActivity.class);
                it.putExtra("web_title","消费卡");
                it.putExtra("full_web_url", "http://www.wallet-host.example//index.php?act=wechat_mobile&m=card");
                startActivity(it);
                break;

        }
    }

    private void getFuDaiInfo(){
        // The response is read as raw Data, and each field is taken by parsing the o.getGson()
        // JSON string again.
        mCommonService.excute(new UrlRequest("user/luckyShare"), new TypeToken<Data>(){}, new UICallbackListener<Data>(this) {
            @Override
            public void handleSuccess(Data o) {
                if(o!= null && o.getData() != null){
                    try {
                        // getString throws JSONException on a missing key, and the empty catch
                        // swallows it. Fields set before the failure keep their values and the
                        // steps after it are skipped; a missing "desc", for example, leaves
                        // shareTitle set but the share and card tiles hidden.
                        imgHeavy = new JSONObject(o.getGson()).getJSONObject("data").getString("heavy_image");
                        imgFuDai = new JSONObject(o.getGson()).getJSONObject("data").getString("lucky_image");
                        fudaiShow = "1".equals(new JSONObject(o.getGson()).getJSONObject("data").getString("if_buy"));

                        if(fudaiShow){
                            shareTitle = new JSONObject(o.getGson()).getJSONObject("data").getString("title");
                            shareDesc = new JSONObject(o.getGson()).getJSONObject("data").getString("desc");
                            shareImage = new JSONObject(o.getGson()).getJSONObject("data").getString("image");
                            shareUrl = new JSONObject(o.getGson()).getJSONObject("data").getString("url");
                            // The share tile is shown only after all four share fields have been
                            // read, so share() does not start from a partial set.
                            findViewById(R.id.layout_wallet_bottom_layout_share).setVisibility(View.VISIBLE);
                        }
                        // The card tile becomes visible only when member_card is exactly "1";
                        // otherwise it keeps its layout visibility.
                        boolean hasMemberCard = "1".equals(new JSONObject(o.getGson()).getJSONObject("data").getString("member_card"));
                        if(hasMemberCard){
                            findViewById(R.id.layout_wallet_bottom_layout_xaiofeika).setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // Errors are ignored, so the images stay null, fudaiShow stays false and both optional
            // tiles keep their layout visibility.
            @Override
            public void handleError(ErrorCode errorCode) {

            }
        });
    }

    private void share(){
        // Runtime permissions apply only from API 23, so on older devices the board opens
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!HelperFromZhl.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The system prompt is shown the first time, or when a rationale is due; once the
                // user has refused it for good, a dialog is shown in its place.
                if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    storagePermissionRequested = true;
                    // Request code 100; the method returns without sharing, so the user has to tap
                    // share again after granting.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            100);

                } else {
                    // Reached when the user has refused for good, where the system prompt would no
                    // longer appear.
                    HelperFromZhl.showPermissionDialog(this, "读写手机存储权限");

                }

                return;
            }
        }


        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);

        // Built from fields filled by getFuDaiInfo, which has already set them when the share tile
        // is visible.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareDesc);//描述

        UMImage umImage = new UMImage(this,shareImage);
        web.setThumb(umImage);  //缩略图
        ShareAction share = new ShareAction(this);
        share.withMedia(web);//分享内容
        // The board offers only the two WEIXIN targets.
        share.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
        UMShareListener shareListener=new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {


            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // A failure shows a message and logs the throwable's message; start, success and
                // cancel do nothing.
                showMsgInfo("分享被拒绝！");
                Log.i("---share----","msg:"+t.getMessage());
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };

        share.setCallback(shareListener);
        // Opens the board with the bottom, circular, cancel-button settings made above.
        share.open(config);
    }

}
