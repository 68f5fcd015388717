/*
 * Shows the user's current car profile (brand icon, name, plate, mileage, engine and chassis
 * numbers) or a "no car" placeholder, and routes taps to related car screens. onResume drives
 * loading: the first resume renders from the login data already held in Session, and every later
 * resume, such as returning from the car list, refetches the account, stores it back into Session
 * and renders again. normalView reads the car only from Session, so Session must be updated before
 * it runs. Any missing car, failed request or exception while reading ends in noCarView, and both
 * render paths dismiss the loading indicator.
 */
package com.car.cjj.android.refactor.car.document;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.car.records.NewMaintenanceRecordsActivity;
import com.car.cjj.android.refactor.car.violation.ViolationActivity;
import com.car.cjj.android.refactor.maintenance.CarListActivity;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

/**
 * 我的车辆档案
 */

public class NewCarDocumentActivity extends CheJJBaseActivity {

    @BindView(R.id.ancd_img_logo)
    ImageView imgLogo;

    @BindView(R.id.ancd_txt_car_name)
    TextView txtCarName;

    @BindView(R.id.ancd_txt_car_plant)
    TextView txtCarPlant;

    @BindView(R.id.ancd_txt_car_time)
    TextView txtCarTime;

    @BindView(R.id.ancd_txt_car_number_cjh)
    TextView txtCarNumberCjh;

    @BindView(R.id.ancd_txt_car_number_fdj)
    TextView txtCarNumberFdj;

    /**
     * True only until the end of the first onResume, so only the first visible pass skips the
     * network reload.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_document);
        // Binding must follow setContentView so the annotated fields find their views in the
        // inflated layout before initView and onResume use them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ((TextView) (findViewById(R.id.top_txt_title))).setText("爱车档案");
        ((TextView) (findViewById(R.id.top_txt_right))).setText("换车");
        findViewById(R.id.top_txt_right).setVisibility(View.VISIBLE);
        // The activity itself is the listener for the back button, the right title button and the
        // three feature rows; onClick tells them apart by view id.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_txt_right).setOnClickListener(this);
        findViewById(R.id.ancd_layout_clpg).setOnClickListener(this);
        findViewById(R.id.ancd_layout_wzcx).setOnClickListener(this);
        findViewById(R.id.ancd_layout_byjl).setOnClickListener(this);
    }

    /**
     * When isFirst is true, the cached login data is used without a network call. When isFirst is false, the
     * account is reloaded. A null car or an empty car id counts as no car.
     */
    private void initData(boolean isFirst) {
        if (isFirst) {
            LoginBean.MemberCars memberCars = Session.getsLoginBean().getMember_cars();
            if (memberCars == null || TextUtils.isEmpty(memberCars.getId())) {
                noCarView();
            } else {
                normalView();
            }
        } else {
            getAccount2();
        }
    }

    private void getAccount2() {
        // Every outcome below, whether success, error or exception, ends in normalView or
        // noCarView, and both call dismissLoading, so the indicator shown here is always closed.
        showLoading();
        mCommonService.excute(new UrlRequest("user/getAccount2"), new TypeToken<Data<LoginBean>>() {
        }, new UICallbackListener<Data<LoginBean>>(this) {

            @Override
            public void handleSuccess(Data<LoginBean> eventData) {
                try {
                    // Saved first because normalView reads the car from Session, not from
                    // eventData.
                    Session.setsLoginBean(eventData.getData());
                    LoginBean.MemberCars car = eventData.getData().getMember_cars();
                    if (car == null || HelperFromZhl.isNull(car.getId())) {
                        noCarView();
                    } else {
                        normalView();
                    }
                } catch (Exception e) {
                    noCarView();
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                noCarView();
            }
        });
    }

    private void normalView() {
        dismissLoading();
        try {
            LoginBean.MemberCars car = Session.getsLoginBean().getMember_cars();
            // If the icon fails to load, the bg_null drawable is shown instead.
            Picasso.with(this).load(car.getBrand_icon()).error(R.drawable.bg_null).into(imgLogo);
            txtCarName.setText(car.getCar_name());
            txtCarPlant.setText(car.getPlate_number());
            // Mileage is shown with a unit suffix; for example, a mileage of 12000 displays as
            // "12000 km".
            txtCarTime.setText(car.getMileage() + " km");
            // When the engine or chassis number is judged empty, a prompt asking the user to enter
            // it is shown in its place.
            txtCarNumberFdj.setText(HelperFromZhl.isNull(car.getEngine_number()) ? "您尚未维护发动机号信息" : car.getEngine_number());
            txtCarNumberCjh.setText(HelperFromZhl.isNull(car.getChassis_number()) ? "您尚未维护车架号信息" : car.getChassis_number());
        } catch (Exception e) {
            noCarView();
        }
    }

    private void noCarView() {
        dismissLoading();

        // Clears every field so values from a previously shown car do not remain after a reload
        // finds no car.
        imgLogo.setImageResource(R.drawable.bg_null);
        txtCarName.setText("暂无车辆");
        txtCarPlant.setText("");
        txtCarTime.setText("");
        txtCarNumberCjh.setText("");
        txtCarNumberFdj.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read before it is cleared, so the first resume uses cached data and every
        // later one reloads.
        initData(first);
        first = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back: {
                finish();
            }
            break;
            // Opens the car list to switch cars; the reload on the next onResume then shows the
            // newly chosen car.
            case R.id.top_txt_right: {
                startActivity(new Intent(this, CarListActivity.class));
            }
            break;
            case R.id.ancd_layout_clpg: {
                Intent intent = new Intent(this, CheJJWebViewActivity.class);
                // Opens the car evaluation page in the shared web view screen, passing the
                // no_filter flag with it.
                intent.putExtra("no_filter", true);
                intent.putExtra("full_web_url", "http://www.autoservice.example//index.php?act=car_eval&op=info");
                startActivity(intent);
            }
            break;
            case R.id.ancd_layout_wzcx: {
                startActivity(new Intent(this, ViolationActivity.class));
            }
            break;
            case R.id.ancd_layout_byjl: {
                startActivity(new Intent(this, NewMaintenanceRecordsActivity.class));
            }
            break;
            default:
                break;
        }
    }
}
