/*
 * Shows the confirmation screen after a maintenance package booking is paid. onCreate binds the
 * views, then initView fills the payment method, amount, store name and time from the launching
 * Intent's extras. initData then asks the server for the order's code, and its success callback
 * hands the result to updateView. updateView shows the code, the package line, an optional banner
 * and up to three goods tiles, each of which opens a product detail screen. onClick routes the
 * title bar and text links, and showDialogForSimple opens a centered dialog sized to its content.
 */
package com.car.cjj.android.refactor.maintenance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.entity.PaySuccessCode;
import com.car.cjj.android.refactor.maintenance.request.GetOrderCodeRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

public class OrderPaySuccessActivity extends CheJJBaseActivity {

    @BindView(R.id.ic_txt_whats)
    TextView txtWhats;
    @BindView(R.id.aops_txt_pay_way)
    TextView txtPayWay;
    @BindView(R.id.aops_txt_pay_money)
    TextView txtPayMoney;
    @BindView(R.id.aops_txt_code)
    TextView txtCode;
    @BindView(R.id.aops_txt_store_name)
    TextView txtStoreName;
    @BindView(R.id.aops_txt_store_package)
    TextView txtStorePackage;
    @BindView(R.id.aops_txt_store_time)
    TextView txtStoreTime;
    @BindView(R.id.aops_img_left)
    ImageView imgLeft;
    @BindView(R.id.aops_txt_left_name)
    TextView txtLeftName;
    @BindView(R.id.aops_txt_left_detail)
    TextView txtLeftDetail;
    @BindView(R.id.aops_img_center)
    ImageView imgCenter;
    @BindView(R.id.aops_txt_center_name)
    TextView txtCenterName;
    @BindView(R.id.aops_txt_center_detail)
    TextView txtCenterDetail;
    @BindView(R.id.aops_img_right)
    ImageView imgRight;
    @BindView(R.id.aops_txt_right_name)
    TextView txtRightName;
    @BindView(R.id.aops_txt_right_detail)
    TextView txtRightDetail;

    /**
     * Tile containers for the three recommended goods; updateView keeps each one INVISIBLE unless
     * the goods list reaches its position.
     */
    @BindView(R.id.aops_layout_left)
    View layoutLeft;
    @BindView(R.id.aops_layout_center)
    View layoutCenter;
    @BindView(R.id.aops_layout_right)
    View layoutRight;

    /**
     * Banner text and its container, shown only when the server sends a non-empty loudspeaker
     * message.
     */
    @BindView(R.id.fsr_layout_text)
    TextView layoutText;
    @BindView(R.id.fsr_layout_top)
    RelativeLayout layoutTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_success);
        // Binding must run before initView and updateView, which read the annotated fields; until
        // it runs those fields are null.
        ButterKnife.bind(this);
        // Registers this activity with the application object under a fixed key.
        CheJJApp.getInstance().addActivityMap("OrderPaySuccessActivity", this);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("支付成功");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        // These views route to this activity's onClick, which switches on their ids.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.aops_txt_order).setOnClickListener(this);
        findViewById(R.id.aops_txt_server).setOnClickListener(this);
        txtWhats.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtWhats.setOnClickListener(this);
        txtPayWay.setText(getIntent().getStringExtra("pay_way"));
        // The pay_money extra is required, since a missing one makes replace throw. Any ¥ sign is
        // dropped and 元 appended, so "¥128" shows as "128元".
        String mongey = getIntent().getStringExtra("pay_money").replace("¥", "");
        mongey += "元";
        txtPayMoney.setText(mongey);
        String name = getIntent().getStringExtra("store_name");
        String nameAll = "您已成功预约 " + name + "保养服务";
        // With a four-character store name, the red span covers characters 7 to 11 of nameAll. A
        // missing store_name extra would make name.length() below throw.
        SpannableString spannableString = new SpannableString(nameAll);
        // highlight the store name, which follows the 7-character prefix
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yy_red)), 7, 7 + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txtStoreName.setText(spannableString);
        txtStoreTime.setText(getIntent().getStringExtra("store_time"));
    }

    private void initData() {
        // The loading indicator is dismissed in both callback branches.
        showLoading();
        GetOrderCodeRequest request = new GetOrderCodeRequest();
        request.setReservation_id(getIntent().getStringExtra("reservation_id"));
        // Assumes the session holds a login bean with a member car, since the chain is
        // dereferenced without checks.
        request.setBrand_id(Session.getsLoginBean().getMember_cars().getBrand4_id());
        // The cached mileage is read first and the cache is cleared right after, so the value is
        // used for this one request; swapping the two lines would read from the cleared cache.
        request.setMileage(ACache.get(this, "package_mileage").getAsString("mileage"));
        ACache.get(this, "package_mileage").clear();
        // The TypeToken carries the full generic type Data<PaySuccessCode> so the response can be
        // parsed into it; an anonymous subclass is needed because Java erases generic types at
        // runtime.
        mCommonService.excute(request, new TypeToken<Data<PaySuccessCode>>() {
                },
                new UICallbackListener<Data<PaySuccessCode>>(this) {
                    @Override
                    public void handleSuccess(Data<PaySuccessCode> data) {
                        dismissLoading();
                        // A null envelope or payload is treated like an error: the same message is
                        // shown and the view is not updated.
                        if (data == null || data.getData() == null) {
                            showMsgInfo("数据获取失败！");
                            return;
                        }
                        updateView(data.getData());
                    }

                    @Override
                    public void handleError(ErrorCode code) {
                        dismissLoading();
                        showMsgInfo("数据获取失败！");
                    }
                });
    }

    private void updateView(final PaySuccessCode data) {
        // Any exception while reading the banner text hides the banner instead of aborting the
        // rest of the update.
        try {
            if (!HelperFromZhl.isNull(data.getLoudspeaker())) {
                layoutTop.setVisibility(View.VISIBLE);
                layoutText.setText(data.getLoudspeaker());
            } else {
                layoutTop.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            layoutTop.setVisibility(View.GONE);
        }
        txtCode.setText(data.getCode());
        // Joins the car's brand3 name with the server's mileage; a mileage of 5000 ends the line
        // with "5000km".
        txtStorePackage.setText("保养套餐：" + Session.getsLoginBean().getMember_cars().getBrand3_name() + data.getMileage() + "km");
        // All three tiles are reset to INVISIBLE first, which keeps their layout space. Only as
        // many tiles as the goods list holds are then shown, so two goods show left and center and
        // leave right blank. The goods list must be non-null here.
        layoutLeft.setVisibility(View.INVISIBLE);
        layoutCenter.setVisibility(View.INVISIBLE);
        layoutRight.setVisibility(View.INVISIBLE);
        if (data.getGoods().size() >= 1) {
            layoutLeft.setVisibility(View.VISIBLE);
            // A missing image URL loads the launcher icon directly, and a URL that fails to load
            // also falls back to it through error().
            if (HelperFromZhl.isNull(data.getGoods().get(0).getPgoods_image())) {
                Picasso.with(this).load(R.drawable.ic_launcher).into(imgLeft);
            } else {
                Picasso.with(this).load(data.getGoods().get(0).getPgoods_image()).error(R.drawable.ic_launcher).into(imgLeft);
            }
            txtLeftName.setText(data.getGoods().get(0).getPgoods_name());
            // Shows points, then price; values 100 and 9.9 give "100积分+9.9元".
            txtLeftDetail.setText(data.getGoods().get(0).getPgoods_paynum() + "积分+" + data.getGoods().get(0).getPgoods_price() + "元");
            // The listener reads the final data parameter at click time. It passes the goods id as
            // "data" and the name as "title" to the detail screen.
            layoutLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderPaySuccessActivity.this, IntegralProductDetail2Activity.class);
                    intent.putExtra("data", data.getGoods().get(0).getPgoods_id());
                    intent.putExtra("title", data.getGoods().get(0).getPgoods_name());
                    startActivity(intent);
                }
            });
        }
        // Same steps as the first tile, applied to the second goods item.
        if (data.getGoods().size() >= 2) {
            layoutCenter.setVisibility(View.VISIBLE);
            if (HelperFromZhl.isNull(data.getGoods().get(1).getPgoods_image())) {
                Picasso.with(this).load(R.drawable.ic_launcher).into(imgCenter);
            } else {
                Picasso.with(this).load(data.getGoods().get(1).getPgoods_image()).error(R.drawable.ic_launcher).into(imgCenter);
            }
            txtCenterName.setText(data.getGoods().get(1).getPgoods_name());
            txtCenterDetail.setText(data.getGoods().get(1).getPgoods_paynum() + "积分+" + data.getGoods().get(1).getPgoods_price() + "元");
            layoutCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderPaySuccessActivity.this, IntegralProductDetail2Activity.class);
                    intent.putExtra("data", data.getGoods().get(1).getPgoods_id());
                    intent.putExtra("title", data.getGoods().get(1).getPgoods_name());
                    startActivity(intent);
                }
            });
        }
        // Same steps for the third item; this is the last tile, so any goods after the third are
        // not shown.
        if (data.getGoods().size() >= 3) {
            layoutRight.setVisibility(View.VISIBLE);
            if (HelperFromZhl.isNull(data.getGoods().get(2).getPgoods_image())) {
                Picasso.with(this).load(R.drawable.ic_launcher).into(imgRight);
            } else {
                Picasso.with(this).load(data.getGoods().get(2).getPgoods_image()).error(R.drawable.ic_launcher).into(imgRight);
            }
            txtRightName.setText(data.getGoods().get(2).getPgoods_name());
            txtRightDetail.setText(data.getGoods().get(2).getPgoods_paynum() + "积分+" + data.getGoods().get(2).getPgoods_price() + "元");
            layoutRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderPaySuccessActivity.this, IntegralProductDetail2Activity.class);
                    intent.putExtra("data", data.getGoods().get(2).getPgoods_id());
                    intent.putExtra("title", data.getGoods().get(2).getPgoods_name());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
            // The title back arrow and the aops_txt_server link both just close this screen.
            case R.id.aops_txt_server:
                finish();
                break;
            case R.id.ic_txt_whats:
                showDialogForSimple();
                break;
            case R.id.aops_txt_order:
                // Opens the order list without finishing this screen, so going back returns here.
                startActivity(new Intent(OrderPaySuccessActivity.this, OrderListForPackageActivity.class));
                break;
            default:
                break;
        }
    }

    private void showDialogForSimple() {
        final Dialog dialog = new Dialog(this, R.style.dialog_home_style);
        // Inflated with a null parent, so the root's layout params are not applied; the window
        // size is set from the measurement below instead.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_yzm_simple, null);
        view.findViewById(R.id.ldys_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_show_style);
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural content size,
        // which then becomes the window's width and height.
        view.measure(0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = view.getMeasuredWidth();
        lp.height = view.getMeasuredHeight();
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        // Touching outside the dialog also dismisses it, in addition to the close button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
