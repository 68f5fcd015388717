/*
 * Shows one service shop's detail screen for the store id passed in the "storeid" intent extra.
 * Each resume sends two requests through CarSerivce: one fills the header, scores, discount and
 * contact fields through refreshUI and keeps the result in mDetailBean, and the other fills the
 * mShopDetailEvalBean list that the inner adapter reads directly. Clicks lead to booking,
 * discounted pay, dialing, map navigation, or toggling the score and brand panels. Actions that
 * need shop data do nothing until a detail response has set mDetailBean. Both requests show the
 * base class's loading dialog, and their success callbacks and the evaluation error callback
 * dismiss it.
 */
package com.car.cjj.android.ui.carservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.NavigationUtil;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.component.view.InsetListView;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopDetailEvalRequest;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopDetailRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.carservice.ShopDetailBean;
import com.car.cjj.android.transport.http.model.response.carservice.ShopDetailEvalBean;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.ui.carservice.view.StarBar;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * initView passes this activity to setOnClickListener, so it must be a View.OnClickListener, which
 * comes through BaseWxPayActivity because this class does not declare it.
 */
public class ShopDetailActivity extends BaseWxPayActivity implements WXPayEntryActivity.OnPayResultListener {
    private RelativeLayout mTvNoResult;
    private LinearLayout lyShopDetailPointScort, mShopDetailPayLayout, lyShopDetailPhoneLayout, lyShopDetailPointStart, lyShopDetailLayoutBrandMoreDetail;
    private IconView ivShopDetailMapicon;
    private Button bOrder, bPreferentialPay, bEvaluateMore;
    private InsetListView mLvShops;
    private TextView tvStoreName, tvPay, tvPreferential, tvPayPreferential, tvScore, tvServiceScore, tvEnvironmentalScore, tvPriceScore, tvAdress, tvPhone, tvBrand, tvBrandMore, tvPayMore, tvPayMoreDetail, tvEvaluateNum, getTvBrandMoreDetail;
    private ImageView ivPointDetail, ivBrandIcon;
    private StarBar allStarBar, servicePointStarBar, environmentalPointStarBar, pricePointStarBar;
    /**
     * May be null if the extra is missing. It is sent unchanged in both requests and forwarded to
     * the discounted pay screen.
     */
    private String storeId;
    private CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
    /**
     * Shared with ShopDetailEvalAdapter, which indexes it directly. It is cleared and refilled on
     * each evaluation response that has data.
     */
    private List<ShopDetailEvalBean> mShopDetailEvalBean = new ArrayList<>();
    private ShopDetailEvalAdapter mShopDetailEvalAdapter = new ShopDetailEvalAdapter();
    /**
     * Null until the first detail response with a payload arrives. onClick, toPreferentialPay and
     * mapGo check it before use, and sensorData reads it.
     */
    private ShopDetailBean mDetailBean;
    public boolean brandCollapsed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_datail);
        if (getIntent() != null) {
            storeId = getIntent().getStringExtra("storeid");
        }
        // Must follow setContentView, because initView looks up views in that layout and wires the
        // click listeners.
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, not only on creation, so coming back from booking,
        // paying or binding a car refreshes the shop data and its evaluations.
        requestEvalData();
        requestData();
    }

    private void initView() {
        tvStoreName = (TextView) getViewById(R.id.shop_detail_store_name);
        tvPreferential = (TextView) getViewById(R.id.shop_detail_preferential);
        tvScore = (TextView) getViewById(R.id.shop_detail_score);
        tvServiceScore = (TextView) getViewById(R.id.shop_detail_service_score);
        tvEnvironmentalScore = (TextView) getViewById(R.id.shop_detail_service_environmental_score);
        tvPriceScore = (TextView) getViewById(R.id.shop_detail_service_pricePoint_score);
        tvAdress = (TextView) getViewById(R.id.shop_detail_adress);
        tvPhone = (TextView) getViewById(R.id.shop_detail_phone);
        tvBrand = (TextView) getViewById(R.id.shop_detail_brand);
        tvBrandMore = (TextView) getViewById(R.id.shop_detail_brand_more);
        tvPay = (TextView) getViewById(R.id.shop_detail_pay);
        tvEvaluateNum = (TextView) getViewById(R.id.shop_detail_evaluate_num);
        bOrder = (Button) findViewById(R.id.btn_shop_detail_order);
        bPreferentialPay = (Button) findViewById(R.id.btn_shop_detail_preferential_pay);
        bEvaluateMore = (Button) findViewById(R.id.btn_shop_evaluate_load_more);
        allStarBar = (StarBar) findViewById(R.id.allStarBar);
        servicePointStarBar = (StarBar) findViewById(R.id.servicePointStarBar);
        environmentalPointStarBar = (StarBar) findViewById(R.id.environmentalPointStarBar);
        pricePointStarBar = (StarBar) findViewById(R.id.pricePointStarBar);
        ivPointDetail = (ImageView) findViewById(R.id.imPointDetailStart);
        ivBrandIcon = (ImageView) findViewById(R.id.shop_detail_brand_more_icon);
        ivShopDetailMapicon = (IconView) findViewById(R.id.shop_detail_mapicon);
        lyShopDetailPhoneLayout = (LinearLayout) findViewById(R.id.shop_detail_phone_layout);
        lyShopDetailPointScort = (LinearLayout) findViewById(R.id.shop_detail_point_scort);
        mLvShops = (InsetListView) findViewById(R.id.lv_shops_evaluate);
        mTvNoResult = (RelativeLayout) findViewById(R.id.rl_shop_evaluate_load_more);
        mShopDetailPayLayout = (LinearLayout) findViewById(R.id.shop_detail_pay_layout);
        tvPayPreferential = (TextView) findViewById(R.id.shop_detail_tvpay_preferential);
        lyShopDetailPointStart = (LinearLayout) findViewById(R.id.ly_shop_detail_point_start);
        tvPayMoreDetail = (TextView) findViewById(R.id.shop_detail_pay_more_detail);
        bOrder.setOnClickListener(this);
        lyShopDetailPointStart.setOnClickListener(this);
        bPreferentialPay.setOnClickListener(this);
        ivShopDetailMapicon.setOnClickListener(this);
        lyShopDetailPhoneLayout.setOnClickListener(this);
        tvBrandMore.setOnClickListener(this);
    }

    private void requestData() {
        showingDialog();
        GetShopDetailRequest request = new GetShopDetailRequest();
        request.setStore_id(storeId);
        mCarService.getShopDetail(request, new UICallbackListener<Data<ShopDetailBean>>(ShopDetailActivity.this) {
            @Override
            public void handleSuccess(Data<ShopDetailBean> data) {
                dismissingDialog();
                // A response without a payload leaves both the screen and mDetailBean as they
                // were.
                if (data.getData() != null) {
                    ShopDetailBean mDetailBean = data.getData();
                    // The local variable hides the field, so this explicit assignment is what
                    // makes the data visible to onClick and sensorData.
                    ShopDetailActivity.this.mDetailBean = mDetailBean;
                    // sensorData reads the field rather than the local variable, so it has to run
                    // after the assignment above.
                    sensorData();
                    refreshUI(mDetailBean);
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);

            }
        });
    }

    private void requestEvalData() {
        showingDialog();
        GetShopDetailEvalRequest evalRequest = new GetShopDetailEvalRequest();
        evalRequest.setStore_id(storeId);
        mCarService.getShopDetailEval(evalRequest, new UICallbackListener<ArrayData<ShopDetailEvalBean>>(ShopDetailActivity.this) {

            @Override
            public void handleError(ErrorCode error) {
                // On failure the list and the empty panel keep their previous visibility. Only the
                // loading dialog is closed.
                dismissingDialog();
            }

            @Override
            public void handleSuccess(ArrayData<ShopDetailEvalBean> data) {
                dismissingDialog();
                // A missing payload shows the empty-state panel instead of the list.
                if (data == null || data.getData() == null) {
                    mLvShops.setVisibility(View.GONE);
                    mTvNoResult.setVisibility(View.VISIBLE);
                    return;
                }
                mTvNoResult.setVisibility(View.GONE);
                mLvShops.setVisibility(View.VISIBLE);
                if (data.getData() != null) {
                    // Clearing before addAll stops repeated onResume loads from stacking duplicate
                    // evaluations.
                    mShopDetailEvalBean.clear();
                    mShopDetailEvalBean.addAll(data.getData());
                    // Setting the adapter again makes the list re-read getCount, which covers the
                    // list's new size.
                    mLvShops.setAdapter(mShopDetailEvalAdapter);
                }
            }
        });
    }

    /**
     * The parameter hides the field of the same name. The four score strings must parse as floats,
     * for example "4.5". Float.parseFloat throws on null or non-numeric text, and the fields after
     * that point would then stay unfilled.
     */
    private void refreshUI(ShopDetailBean mDetailBean) {
        tvStoreName.setText(mDetailBean.getStore_name());
        float point = Float.parseFloat(mDetailBean.getStore_online_pay_point());
        allStarBar.setStarMark(point);
        float servicePointStarBarPoint = Float.parseFloat(mDetailBean.getP_service());
        servicePointStarBar.setStarMark(servicePointStarBarPoint);
        float environmentalPointStarBarPoint = Float.parseFloat(mDetailBean.getP_ambient());
        environmentalPointStarBar.setStarMark(environmentalPointStarBarPoint);
        float pricePointStarBarPoint = Float.parseFloat(mDetailBean.getP_price());
        pricePointStarBar.setStarMark(pricePointStarBarPoint);

        // Treats an empty or null discount name as "no online discount": the button gets a
        // placeholder label, stops taking clicks and turns gray. The pay layout and discount count
        // are shown only in the other branch.
        if ("".equals(mDetailBean.getDiscount_name()) || mDetailBean.getDiscount_name() == null) {
            bPreferentialPay.setText("即将开通");
            bPreferentialPay.setClickable(false);
            bPreferentialPay.setBackgroundResource(R.color.grgray);
        } else {
            mShopDetailPayLayout.setVisibility(View.VISIBLE);
            tvPreferential.setVisibility(View.VISIBLE);
            // For example, a store_online_pay_count of "12" gives "已优惠12单".
            tvPreferential.setText("已优惠" + mDetailBean.getStore_online_pay_count() + "单");
            tvPayPreferential.setText(mDetailBean.getDiscount_name());
        }
        // Each score is shown as its raw string plus a suffix, so "4.5" becomes "4.5分".
        tvScore.setText((mDetailBean.getStore_online_pay_point()) + "分");
        tvServiceScore.setText(mDetailBean.getP_service() + "分");
        tvEnvironmentalScore.setText(mDetailBean.getP_ambient() + "分");
        tvPriceScore.setText(mDetailBean.getP_price() + "分");
        tvAdress.setText(mDetailBean.getStore_address());
        tvPhone.setText((mDetailBean.getStore_tel()));
        tvBrand.setText("服务品牌：" + mDetailBean.getBrand_name());
        // The start and end dates are joined exactly as received, with no formatting.
        tvPayMoreDetail.setText("在线优惠时间:" + mDetailBean.getStart_date() + "到" + mDetailBean.getEnd_date());
        // For example, a pnum of 8 gives "评论（8）".
        tvEvaluateNum.setText("评论（" + mDetailBean.getPnum() + "）");
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {

    }

    @Override
    public void onAlipayPayResult(AlipayResponse response, Activity activity, RePrePayOrderBean myPePrePayOrderBean) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shop_detail_order:
                toCarMaintenance();
                break;
            case R.id.btn_shop_detail_preferential_pay:
                toPreferentialPay();
                break;
            case R.id.shop_detail_phone_layout:
                phoneCall();
                break;
            case R.id.shop_detail_mapicon:
                mapGo();
                break;
            case R.id.ly_shop_detail_point_start:
                // Switches the score breakdown panel between shown and gone, and the arrow icon
                // changes with it.
                if (lyShopDetailPointScort.getVisibility() == View.GONE) {
                    lyShopDetailPointScort.setVisibility(View.VISIBLE);
                    ivPointDetail.setImageResource(R.drawable.drop_down_selected_icon);
                } else {
                    ivPointDetail.setImageResource(R.drawable.drop_down_unselected_icon);
                    lyShopDetailPointScort.setVisibility(View.GONE);
                }
                break;
            case R.id.shop_detail_brand_more:
                // brandCollapsed true means the brand text is collapsed to one line, so this tap expands it
                // to 50. brandCollapsed starts false, which makes the first tap collapse it.
                if (mDetailBean == null) {
                    // The brand text cannot be rebuilt before a detail response has arrived, so
                    // the tap is ignored.
                    break;
                }
                if (brandCollapsed) {
                    // A limit of 50 lines works as "fully expanded". The text is set again in both
                    // branches so the new line limit applies to the current brand name.
                    tvBrand.setMaxLines(50);
                    ivBrandIcon.setImageResource(R.drawable.drop_down_selected_icon);
                    tvBrand.setText("服务品牌：" + mDetailBean.getBrand_name());
                    brandCollapsed = false;
                } else {
                    tvBrand.setMaxLines(1);
                    ivBrandIcon.setImageResource(R.drawable.drop_down_unselected_icon);
                    tvBrand.setText("服务品牌：" + mDetailBean.getBrand_name());
                    brandCollapsed = true;
                }
                break;
        }
    }

    /**
     * 去保养，未绑定车辆时先去绑车
     */
    private void toCarMaintenance() {
        // An empty member car id sends the user to bind a car first, and an existing one goes
        // straight to maintenance booking. Session.getsLoginBean() and its member_cars must be
        // non-null for this check to run.
        if (TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
            Intent intent = new Intent(ShopDetailActivity.this, BindCarActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ShopDetailActivity.this, CarMaintenanceActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 到优惠支付
     */
    private void toPreferentialPay() {
        if (mDetailBean == null) {
            return;
        }
        Intent intent = new Intent(ShopDetailActivity.this, StorePreferentialPaySelectActivity.class);
        // These extra keys are the contract with StorePreferentialPaySelectActivity. The "mFrom"
        // value "SHOPDETAIL" tells that screen where it was opened from.
        intent.putExtra("storeid", storeId);
        intent.putExtra("storeName", mDetailBean.getStore_name());
        intent.putExtra("discountMoney", mDetailBean.getDiscount_money());
        intent.putExtra("discountName", mDetailBean.getDiscount_name());
        intent.putExtra("firstPay", mDetailBean.getFirst_pay());
        intent.putExtra("mFrom", "SHOPDETAIL");
        startActivity(intent);
    }


    /**
     * 拨打电话
     */
    private void phoneCall() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is read from the displayed text, which refreshUI set from getStore_tel.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tvPhone.getText().toString());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 地图导航
     */
    private void mapGo() {
        if (mDetailBean != null) {
            // store_point is expected as "longitude,latitude" in Baidu coordinates. For example,
            // "116.40,39.91" becomes DPoint(39.91, 116.40), since DPoint takes latitude first.
            String[] latLng = mDetailBean.getStore_point().split(",");
            // Any string that does not split into exactly two parts does nothing, with no message.
            if (latLng.length == 2) {
                CoordinateConverter converter = new CoordinateConverter(mApp);
                // 待转换坐标类型为百度坐标
                converter.from(CoordinateConverter.CoordType.BAIDU);
                // 待转换坐标点
                try {
                    // Double.valueOf throws on non-numeric parts. The catch below turns that, or a
                    // conversion failure, into a toast reading "导航失败".
                    converter.coord(new DPoint(Double.valueOf(latLng[1]), Double.valueOf(latLng[0])));
                    // 执行转换操作
                    DPoint desLatLng = converter.convert();
                    System.out.println("lat:" + desLatLng.getLatitude() + " ; lng:" + desLatLng.getLongitude());
                    // The converted AMap-system coordinates are passed as strings, with the store
                    // address as the destination label.
                    NavigationUtil.navigation(ShopDetailActivity.this, String.valueOf(desLatLng.getLatitude()), String.valueOf(desLatLng.getLongitude()), mDetailBean.getStore_address());
                } catch (Exception e) {
                    e.printStackTrace();
                    showMsgInfo("导航失败");
                }
            }
        }
    }

    private void sensorData() {
        try {
            // The discount flag uses the same empty-or-null test as refreshUI, so it is true only
            // when a discount name exists. Any exception is swallowed so the analytics call cannot
            // stop the detail screen from filling in.
            SensorHelper.onLinePayChooseStore(this, !("".equals(mDetailBean.getDiscount_name()) || mDetailBean.getDiscount_name() == null), mDetailBean.getStore_id(), mDetailBean.getStore_name());
        } catch (Exception e) {
        }
    }

    /**
     * Has no list of its own. It reads the outer mShopDetailEvalBean, so the list must be filled
     * before the adapter is set or notified.
     */
    public class ShopDetailEvalAdapter extends BaseAdapter {

        /**
         * -1 means no override. getCount only treats 0 specially, so any other value still shows
         * up to 50 rows.
         */
        private int maxCount = -1;

        @Override
        public int getCount() {
            // A maxCount of 0 hides every row. Otherwise the count is capped at 50: 80 evaluations
            // show 50 rows, and 12 show 12.
            if (maxCount == 0) {
                return 0;
            }
            int count = mShopDetailEvalBean.size();
            if (count > 50) {
                return 50;
            } else {
                return count;
            }
        }

        public void setCount(int count) {
            maxCount = count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and caches its child views only when no recycled view is available.
            // Recycled rows reuse the ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.item_shop_detail_evaluate, parent, false);
                holder = new ViewHolder();
                holder.imgHead = (ImageView) convertView.findViewById(R.id.iv_shop_detail_eval_head);
                holder.tvEvalPhone = (TextView) convertView.findViewById(R.id.tv_shop_detail_eval_phone);
                holder.starBar = (StarBar) convertView.findViewById(R.id.tv_shop_detail_eval_star);
                holder.tvEcalPoint = (TextView) convertView.findViewById(R.id.tv_shop_detail_eval_point);
                holder.tvEvalAverage = (TextView) convertView.findViewById(R.id.tv_shop_detail_eval_average);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShopDetailEvalBean detailEvalBean = mShopDetailEvalBean.get(position);
            if (detailEvalBean != null) {
                // A null avatar URL falls back to the default picture and sets a color filter of 0
                // on it. A non-null URL, even an empty one, goes to ImageLoader with the shared
                // display options.
                if (detailEvalBean.getHeadimgurl() == null) {
                    holder.imgHead.setImageResource(R.drawable.home_user_pic);
                    holder.imgHead.setColorFilter(0);
                } else {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(detailEvalBean.getHeadimgurl(), holder.imgHead, mDisplayImageOptions);
                }
                // Every branch sets text, including the empty fallback, so a recycled row never
                // keeps the previous reviewer's name. The name wins over the mobile number.
                if (detailEvalBean.getMember_name() != null) {
                    holder.tvEvalPhone.setText(detailEvalBean.getMember_name());
                } else if (detailEvalBean.getMember_mobile() != null) {
                    // Masks the middle four digits of each eleven-digit run, so "12345678901"
                    // becomes "123****8901". A shorter number is shown unchanged.
                    holder.tvEvalPhone.setText(detailEvalBean.getMember_mobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                } else {
                    holder.tvEvalPhone.setText("");
                }
                holder.tvEvalAverage.setText(detailEvalBean.getRemark_text());
                holder.tvEcalPoint.setText(detailEvalBean.getPoint_average() + "分");
                // point_average must parse as a float, and the same string is shown above with a
                // score suffix.
                float point = Float.parseFloat(detailEvalBean.getPoint_average());
                holder.starBar.setStarMark(point);
            }
            return convertView;
        }

        /**
         * Holds the row's child views so getView can skip findViewById when a row is recycled.
         */
        private class ViewHolder {
            ImageView imgHead;
            TextView tvEvalPhone;
            StarBar starBar;
            TextView tvEcalPoint;
            TextView tvEvalAverage;
        }
    }
}
