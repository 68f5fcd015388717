/*
 * Binds a new car to the logged-in member. The user picks a plate province from a spinner, types
 * the plate and an optional frame number, chooses the car model in CarBrandActvivty and a service
 * point in CarStoreActivity. Both pickers return through onActivityResult, which fills brandId,
 * mSelectId and mStoreId; toStore and saveData read these fields. saveData checks the form and
 * sends a "bind" AddChangeCarRequest through MyCarService. On a success that carries data, it
 * copies the returned car into the session's member car if the session had none, then closes the
 * screen. Clicks are also passed to the tracking aspect.
 */
package com.car.cjj.android.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.SpinnerUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.AddChangeCarRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
    添加车辆
 */
public class AddCarActivity extends CheJJBaseActivity {
    // 点击埋点切面的连接点描述
    private static JoinPoint.StaticPart sOnClickStaticPart = null;
    private Spinner mProvince;//省展
    private ViewGroup mSelectCarLayout;//选择车辆
    private ViewGroup mCarStore;//服务点
    private TextView mTvSelectCar;//选中的车款
    private EditText mCarNumber;//车牌号
    private TextView mServicePonit;//服务点文字
    private Button mBtnSave;//保存
    private MyCarService mService;
    /**
     * Ids returned by the car picker under "ids". saveData needs at least four and sends the first
     * four as brand1 to brand4; toStore sends the first as brand_id.
     */
    private ArrayList<String> mSelectId = new ArrayList<>();//选择车的id
    /**
     * toStore reads this only to check whether a car has been chosen yet.
     */
    private String brandId;//品牌id
    private String car;//车
    private String brand;//品牌
    private String mStoreId;//保存服务点id
    private EditText mFrameNumber;//车架号
    /**
     * Read from the "from_no_car" extra in initData, with false as the default.
     */
    private boolean mIsFromNoCar=false;

    static {
        // Runs once at class load, so the join point description exists before the first onClick.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("AddCarActivity.java", AddCarActivity.class);
        // Describes the execution of onClick(View) on this class and is shared by every click.
        sOnClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.mycar.AddCarActivity",
                "android.view.View", "v", "", "void"), 124);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_register_add_activity_layout);
        // initView must run before initData, because initData fills and selects the mProvince
        // spinner that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        mIsFromNoCar=getIntent().getBooleanExtra("from_no_car",false);
        // Fills the province spinner from the che_paizhao string array; the selected item later
        // supplies the plate prefix.
        SpinnerUtils.setSpinner(this, mProvince,
                getResources().getStringArray(R.array.che_paizhao));
        mProvince.setSelection(13);

    }

    private void initView() {
        // Fetched once here and used by saveData for the bind request.
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        mProvince = (Spinner) findViewById(R.id.sp_province);
        mSelectCarLayout = (ViewGroup) getViewById(R.id.register_add_select_car_layout);
        mCarStore = (ViewGroup) getViewById(R.id.register_add_select_service_point_layout);
        mTvSelectCar = (TextView) getViewById(R.id.register_add_select_car);
        mCarNumber = (EditText) findViewById(R.id.et_car_num);
        mFrameNumber = (EditText) findViewById(R.id.et_frame_num);
        mServicePonit = (TextView) findViewById(R.id.register_add_select_service_point);
        mBtnSave = (Button) getViewById(R.id.btn_save);
        mSelectCarLayout.setOnClickListener(this);
        mCarStore.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    /**
     * 跳转选择车辆界面
     */
    private void toSelectCar() {
        Intent intent = new Intent(AddCarActivity.this, CarBrandActvivty.class);
        // Asks for level_num 4; saveData later needs at least four ids back from this picker.
        intent.putExtra("level_num", 4);
        startActivityForResult(intent, CarBrandActvivty.SELECT_CAR_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the previous car or service point selection as it
        // was.
        switch (requestCode) {
            case CarBrandActvivty.SELECT_CAR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    brand = data.getStringExtra("brand");
                    car = data.getStringExtra("car");
                    brandId = data.getStringExtra("id");
                    // Shows brand and car joined by a dash; for example, brand "A" and car "B"
                    // display as "A-B".
                    mTvSelectCar.setText(brand + "-" + car);
                    // Cleared first so a new choice replaces the old ids instead of being appended
                    // to them.
                    mSelectId.clear();
                    mSelectId.addAll(data.getStringArrayListExtra("ids"));
                }
                break;
            // The store picker returns both an id, which is kept for the request, and a name,
            // which is only shown.
            case CarStoreActivity.CAR_STORE_REQUEST_CODE://服务点回调
                if (resultCode == RESULT_OK) {
                    mStoreId = data.getStringExtra("store_id");
                    String storeName = data.getStringExtra("store_name");
                    mServicePonit.setText(storeName);
                }
                break;
        }

    }


    @Override
    public void onClick(View view) {
        try {
            // The join point is built before dispatch so the finally block can report this click.
            JoinPoint point = Factory.makeJP(sOnClickStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.register_add_select_car_layout: //选择车辆
                        toSelectCar();
                        break;
                    case R.id.register_add_select_service_point_layout: //服务点
                        toStore();
                        break;
                    case R.id.btn_save: //保存
                        saveData();
                        break;
                }
            } finally {
                // In finally so the aspect is notified even when a handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            // The exception passes through rethrow unchanged, so onClick needs no throws clause.
            throw rethrow(thrown);
        }

    }

    /**
     * 服务点
     */
    private void toStore() {
        // An empty brandId means no car has been picked. The store picker is given the first entry
        // of mSelectId as brand_id, not brandId.
        if (TextUtils.isEmpty(brandId)) {
            showMsgInfo("请选择车辆品牌");
        } else {
            Intent intent = new Intent(this, CarStoreActivity.class);
            intent.putExtra("brand_id", mSelectId.get(0));
            startActivityForResult(intent, CarStoreActivity.CAR_STORE_REQUEST_CODE);
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        String carNumber = mCarNumber.getText().toString();
        String frameNumber = mFrameNumber.getText().toString();
        //第一位必须是英文字母
        if (TextUtils.isEmpty(carNumber)) {
            showMsgInfo("请输入车牌号");
        } else if (!StringUtils.isInEnglish(carNumber.substring(0, 1))) {
            showMsgInfo("车牌号错误，请查验后重试");
        } else if (6 != carNumber.length()) {
            showMsgInfo("车牌号错误，请查验后重试");
        } else if (mSelectId == null || mSelectId.size() < 4) {
            showMsgInfo("请选择车辆");
        } else if (TextUtils.isEmpty(mStoreId)) {
            showMsgInfo("请选择服务点");
        } else {
            showingDialog();
            AddChangeCarRequest request = new AddChangeCarRequest();
            // The type "bind" marks this as adding a car.
            request.setType("bind");
            request.setBrand1_id(mSelectId.get(0));
            request.setBrand2_id(mSelectId.get(1));
            request.setBrand3_id(mSelectId.get(2));
            request.setBrand4_id(mSelectId.get(3));

            request.setPlate_area(mProvince.getSelectedItem().toString());
            // The plate number is the spinner text followed by the typed plate, trimmed and
            // upper-cased. For example, spinner item "X" and input "a12345 " give "XA12345".
            request.setPlate_number(mProvince.getSelectedItem().toString() + mCarNumber.getText().toString().trim().toUpperCase());
            // An empty frame number is sent as an empty string.
            request.setChassis_number(StringUtils.isEmpty(mFrameNumber.getText().toString()) ? "" : mFrameNumber.getText().toString());
            request.setStore_id(mStoreId);
            request.setCity_code_id("1234");
            Log.e("TAG", mProvince.getSelectedItem().toString() + "====");
            mService.getAddChangeCar(request, new UICallbackListener<Data<CarRegisterBean>>(AddCarActivity.this) {
                @Override
                public void handleError(ErrorCode error) {
                    // Errors go to defaultHandleError; the car is not saved and the screen stays
                    // open.
                    defaultHandleError(error);
                    Log.e("TAG", error.getCode() + "失败");
                }

                @Override
                public void handleSuccess(Data<CarRegisterBean> bean) {
                    dismissingDialog();
                    Log.e("TAG", bean.getCode() + "成功" + bean.getData());
                    // The success message and finish happen only when data is present; a success
                    // with null data leaves the form open.
                    if (bean.getData() != null) {
                        showMsgInfo("保存成功");
                        //刷新用户信息
                        if (TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
                            CarRegisterBean c = bean.getData();
                            LoginBean.MemberCars memberCars = Session.getsLoginBean().getMember_cars();
                            memberCars.setId(c.getId());
                            memberCars.setPlate_area(c.getPlate_area());
                            memberCars.setPlate_number(c.getPlate_number());
                            memberCars.setBrand_icon(c.getBrand_logo());
                            memberCars.setBrand1_id(c.getBrand1_id());
                            memberCars.setChassis_number(c.getChassis_number());
                            memberCars.setCar_name(c.getCar_name());
                            memberCars.setStore_id(c.getStore_id());
                            memberCars.setMileage(c.getMileage());
                            memberCars.setReg_plate_date(c.getReg_plate_date());
                            memberCars.setBrand2_id(c.getBrand2_id());
                            memberCars.setBrand3_id(c.getBrand3_id());
                            memberCars.setBrand4_id(c.getBrand4_id());
                            memberCars.setBrand1_name(c.getBrand1_name());
                            memberCars.setBrand2_name(c.getBrand2_name());
                            memberCars.setBrand3_name(c.getBrand3_name());
                            memberCars.setBrand4_name(c.getCar_name());
                            // Sets the same member car object, now filled in, back on the login
                            // bean.
                            Session.getsLoginBean().setMember_cars(memberCars);
                        }
                        // Closes the screen after any success with data, whether or not the
                        // session was updated.
                        finish();
                    }
                }
            });
        }
    }

    // 原样抛出任意异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and T is inferred as RuntimeException, so a checked throwable
        // leaves here without being wrapped.
        throw (T) thrown;
    }
}
