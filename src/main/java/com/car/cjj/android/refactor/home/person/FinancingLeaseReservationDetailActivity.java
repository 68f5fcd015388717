/*
 * Detail screen for one financing-lease reservation, chosen by the "id" intent extra. initData
 * fetches the record from user/getFinanceDetails, fills the car and store views, and keeps the
 * store phone, store map point and lease id in fields. The click handler acts on those fields: the
 * detail row opens a web page for the lease id, the navigation row converts the store point from
 * Baidu coordinates with the AMap converter and starts navigation, and the phone row checks call
 * permission and asks for confirmation before dialing. Each action shows a message instead while
 * its field is still empty, for example when tapped before the fetch returns.
 */
package com.car.cjj.android.refactor.home.person;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.NavigationUtil;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.refactor.home.person.entity.FinancingLeaseItemDetail;
import com.car.cjj.android.transport.http.model.request.base.BaseRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

public class FinancingLeaseReservationDetailActivity extends CheJJBaseActivity {

    @BindView(R.id.layout_aflrd_img_logo)
    ImageView imgLogo;
    @BindView(R.id.layout_aflrd_txt_car_name)
    TextView txtCarName;
    @BindView(R.id.layout_aflrd_txt_car_detail)
    TextView txtCarDetail;
    @BindView(R.id.layout_aflrd_txt_shop_name)
    TextView txtShopName;
    @BindView(R.id.layout_aflrd_txt_shop_address)
    TextView txtShopAddress;

    /**
     * Store phone from the detail response; null until it arrives, and call refuses to dial while
     * it is empty.
     */
    private String tel = null;
    /**
     * Store point text from the detail response, read by the navigation action.
     */
    private String point = null;
    /**
     * Set after the first permission request; together with the rationale check it decides between
     * asking again and showing the permission dialog.
     */
    private boolean callPermissionRequested = false;
    /**
     * Lease id from the detail response, used to build the detail page URL.
     */
    private String flId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_lease_reservation_detail);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {

        TextView txtTitle = (TextView) findViewById(R.id.top_txt_title);
        txtTitle.setText("预约详情");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.layout_aflrd_layout_detail).setOnClickListener(this);
        findViewById(R.id.layout_aflrd_layout_navigation).setOnClickListener(this);
        findViewById(R.id.layout_aflrd_layout_phone).setOnClickListener(this);
    }

    private void initData() {
        // A missing or empty id skips the request and only shows a failure message.
        String id = getIntent().getStringExtra("id");

        if (!TextUtils.isEmpty(id)) {
            showLoading();
            mCommonService.excute(new GetFinancingDetail(id), new TypeToken<Data<FinancingLeaseItemDetail>>() {
            }, new UICallbackListener<Data<FinancingLeaseItemDetail>>(this) {
                @Override
                public void handleSuccess(Data<FinancingLeaseItemDetail> o) {
                    dismissLoading();
                    // A null response or payload leaves tel, point and flId unset, so later taps
                    // report missing values.
                    if (o == null || o.getData() == null) {
                        showMsgInfo("获取数据失败！");
                        return;
                    }
                    txtCarName.setText(o.getData().getCar_name());
                    txtCarDetail.setText(o.getData().getCar_detail_name());
                    // An empty image URL shows the launcher icon directly, and Picasso falls back
                    // to the same icon if loading fails.
                    if (TextUtils.isEmpty(o.getData().getCar_image())) {
                        imgLogo.setImageResource(R.drawable.ic_launcher);
                    } else {
                        Picasso.with(FinancingLeaseReservationDetailActivity.this).load(o.getData().getCar_image()).error(R.drawable.ic_launcher).into(imgLogo);
                    }
                    txtShopName.setText(o.getData().getStore_name());
                    txtShopAddress.setText(o.getData().getStore_address());
                    // Kept for the phone, navigation and detail actions in onClick.
                    tel = o.getData().getStore_tel();
                    point = o.getData().getStore_point();
                    flId = o.getData().getFl_id();
                }

                @Override
                public void handleError(ErrorCode note) {
                    dismissLoading();
                    showMsgInfo(note == null ? "暂无数据" : note.getNote());
                }
            });
        } else {
            showMsgInfo("获取数据失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.layout_aflrd_layout_detail:
                if (TextUtils.isEmpty(flId)) {
                    showMsgInfo("ID is null.");
                    return;
                }

                // The lease id goes in as a query parameter, and the page opens in the in-app web
                // view through the full_web_url extra.
                String url = "https://www.carservice.example//index.php?act=wechat_mobile&m=financing_lease&op=car_details&id=" + flId;
                Intent intent = new Intent();
                intent.setClass(this, CheJJWebViewActivity.class);
                intent.putExtra("full_web_url", url);
                startActivity(intent);
                break;
            case R.id.layout_aflrd_layout_navigation:

                if (TextUtils.isEmpty(point)) {
                    showMsgInfo("Point is null.");
                    return;
                }

                // store point is "lng,lat" in Baidu coordinates
                String[] ll = point.split(",");
                // Anything other than exactly two parts, such as "116.4" or "1,2,3", is rejected
                // before conversion.
                if (ll.length != 2) {
                    showMsgInfo("Point is bad.");
                    return;
                }

                // Without a network the user is sent to network settings and navigation does not
                // start.
                if (!HelperFromZhl.IsNeiWork(this)) {
                    HelperFromZhl.toOpenNetSetting(this);
                    return;
                }

                if (ll.length == 2) {
                    CoordinateConverter converter = new CoordinateConverter(mApp);
                    converter.from(CoordinateConverter.CoordType.BAIDU);
                    try {
                        // DPoint takes latitude first, so the parts are swapped: for
                        // "116.40,39.91", ll[1] = 39.91 becomes latitude and ll[0] = 116.40
                        // longitude. A non-numeric part throws NumberFormatException, which the
                        // catch below handles.
                        converter.coord(new DPoint(Double.valueOf(ll[1]), Double.valueOf(ll[0])));
                        DPoint dPoint = converter.convert();
                        System.out.println("lat:" + dPoint.getLatitude() + " ; lng:" + dPoint.getLongitude());

                        // The converted coordinates and the displayed store address are passed as
                        // the destination.
                        NavigationUtil.navigation(this, String.valueOf(dPoint.getLatitude()), String.valueOf(dPoint.getLongitude()), txtShopAddress.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMsgInfo("导航失败");
                    }
                }
                break;
            case R.id.layout_aflrd_layout_phone:
                call();
                break;
        }
    }

    /**
     * Dials the store phone. On API 23 and later, a tap without permission only requests it or
     * shows the permission dialog, then returns without dialing. With permission, a confirmation
     * dialog comes first, and only its allow button places the call.
     */
    private void call() {
        if (!TextUtils.isEmpty(tel)) {
            // Runtime permissions exist only from API 23; older versions go straight to the
            // confirmation dialog.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean hasPermission = HelperFromZhl.checkPermission(this, Manifest.permission.CALL_PHONE);
                if (!hasPermission) {
                    // The system prompt is requested the first time, or when a rationale is due;
                    // once the user has refused it for good, the permission dialog is shown instead.
                    if (!callPermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        callPermissionRequested = true;
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                        return;
                    } else {
                        HelperFromZhl.showPermissionDialog(this, "电话权限");
                        return;
                    }
                }
            }

            try {
                HelperFromZhl.showSimpleDialog(this, "是否允许拨打：" + tel + " ？", "允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which is why CALL_PHONE is checked above.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.putExtra("no_filter", true);
                        Uri data = Uri.parse("tel:" + tel);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, "拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } catch (SecurityException e) {
                ToastUtil.showToast(this, "当前应用程序没有权限拨打电话！");
            }

        } else {
            showMsgInfo("Tel is null.");
        }
    }

    /**
     * Request for one reservation's details; flr_id carries the id taken from the intent, and the
     * no-argument constructor with its setter allows setting it after construction.
     */
    class GetFinancingDetail extends BaseRequest {

        private String flr_id;

        public GetFinancingDetail(String flr_id) {
            this.flr_id = flr_id;
        }

        public GetFinancingDetail() {
        }

        public String getFlr_id() {
            return flr_id;
        }

        public void setFlr_id(String flr_id) {
            this.flr_id = flr_id;
        }

        @Override
        public String getSubUrl() {
            return "user/getFinanceDetails";
        }
    }
}
