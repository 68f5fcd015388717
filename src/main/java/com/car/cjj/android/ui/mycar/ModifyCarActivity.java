/*
 * Lets the user edit one saved car. onCreate wires the views, reads the car id and brand_id from
 * the launching Intent, then asks MyCarService for the car's detail and fills the form from the
 * reply. Tapping the car type or the service point opens a picker screen for a result.
 * onActivityResult keeps the chosen brand ids in mBrands or the chosen store in store_id. Tapping
 * save checks the plate, builds an "edit" AddChangeCarRequest from the form and those picker
 * results, and closes the screen once the server returns data.
 */
package com.car.cjj.android.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.SpinnerUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.AddChangeCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.CarDetailRequest;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.transport.http.model.response.personal.LoveCarDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑车辆信息
 */
public class ModifyCarActivity extends CheJJBaseActivity {
    private Spinner mProvince;
    private EditText mCarNumber;
    private EditText mFrameNumber;
    private TextView mBrandName;
    private TextView mCarType;
    private LinearLayout mLService;
    private TextView mServicePonit;
    /**
     * Position of the Intent's plate_area within arrayCities; it stays -1 when no entry matches.
     */
    private int index = -1;
    private String id;//爱车id
    private String brand_id;
    private String store_id;
    /**
     * Entries from the che_paizhao resource; they fill the province Spinner and are searched to
     * preselect it.
     */
    private String[] arrayCities;
    private LoveCarDetailBean carDetailBean;

    /**
     * Brand ids returned by CarBrandActvivty, in the order received. The list is empty until a car
     * type is picked here, and saveData only sends them when at least four are present.
     */
    private List<String> mBrands = new ArrayList<>();

    private MyCarService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_register_modify_activity_layout);
        // initView must run first so that mService and the views exist before initData fills the
        // Spinner and carDetail starts the request.
        initView();
        initData();
    }

    private void initView() {
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        mProvince = (Spinner) findViewById(R.id.sp_province);
        mCarNumber = (EditText) findViewById(R.id.et_car_number);
        mFrameNumber = (EditText) findViewById(R.id.et_frame_number);
        mBrandName = (TextView) findViewById(R.id.tv_brand_name);
        mCarType = (TextView) findViewById(R.id.tv_car_type);
        mServicePonit = (TextView) findViewById(R.id.tv_service_point);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.ll_service_point).setOnClickListener(this);
        mCarType.setOnClickListener(this);
    }

    private void initData() {
        arrayCities = getResources().getStringArray(R.array.che_paizhao);
        // The Spinner is filled before the detail request starts, so handleSuccess can select a
        // position in it.
        SpinnerUtils.setSpinner(this, mProvince, arrayCities);
        id = getIntent().getStringExtra("id");
        brand_id = getIntent().getStringExtra("brand_id");
        carDetail();
    }

    private void carDetail() {
        showingDialog();
        CarDetailRequest carDetailRequest = new CarDetailRequest();
        carDetailRequest.setCar_id(id);
        mService.getCarDetail(carDetailRequest, new UICallbackListener<Data<LoveCarDetailBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.e("TAG", "失败LoveCarDetailBean++++=详情");
            }

            @Override
            public void handleSuccess(Data<LoveCarDetailBean> bean) {
                // The loading dialog opened in carDetail is closed before the null check, so an
                // empty reply still dismisses it.
                dismissingDialog();
                if (bean.getData() == null) {
                    return;
                }
                Log.e("TAG", "成功LoveCarDetailBean++++=详情");
                carDetailBean = bean.getData();
                String apply = carDetailBean.getApplicant_date();
                String maintain = carDetailBean.getMaintain_date();
                Log.e("TAG", apply + "====applicant_date" + maintain + "maintain_date");
                String carNumber = carDetailBean.getNative_plate();
                // Only the first character is dropped, so a stored plate "XA12345" shows as
                // "A12345". That six-character part is what saveData later joins back onto the
                // spinner item.
                String subStr = carNumber.substring(1, carNumber.length());
                mCarNumber.setText(subStr);
                mFrameNumber.setText(carDetailBean.getChassis_number());
                mBrandName.setText(carDetailBean.getBrand1_name());
                mCarType.setText(carDetailBean.getBrand3_name());
                mServicePonit.setText(carDetailBean.getStore_name());
                //获取上个界面传递过来的城市所在数组的下标
                for (int i = 0; i < arrayCities.length; i++) {
                    if (getIntent().getStringExtra("plate_area").equals(arrayCities[i])) {
                        index = i;
                        break;
                    }
                }
                // Applies the match to the Spinner; when nothing matched, index is still -1.
                mProvince.setSelection(index);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_save:
                saveData();
                break;
            case R.id.tv_car_type:
                intent = new Intent(this, CarBrandActvivty.class);
                intent.putExtra("level_num", 4);
                // The pick comes back through onActivityResult under SELECT_CAR_REQUEST_CODE.
                startActivityForResult(intent, CarBrandActvivty.SELECT_CAR_REQUEST_CODE);
                break;
            case R.id.ll_service_point:
                toStore();
                break;
        }
    }

    private void toStore() {
        Intent intent = new Intent(this, CarStoreActivity.class);
        // Forwards brand_id exactly as the launching Intent gave it; picking a new car type on
        // this screen does not change it.
        intent.putExtra("brand_id", brand_id);
        startActivityForResult(intent, CarStoreActivity.CAR_STORE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without an Intent, leaves the form unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CarBrandActvivty.SELECT_CAR_REQUEST_CODE:
                    Log.e("TG", data.getStringExtra("car"));
                    mCarType.setText(data.getStringExtra("car"));
                    // Clearing first makes a new pick replace the ids of an earlier one instead of
                    // appending to them.
                    mBrands.clear();
                    mBrands.addAll(data.getStringArrayListExtra("ids"));
                    break;
                case CarStoreActivity.CAR_STORE_REQUEST_CODE:
                    if (resultCode == RESULT_OK) {
                        // store_id is assigned only here, so the save request carries it unset
                        // unless a store was picked on this screen.
                        store_id = data.getStringExtra("store_id");
                        String store_name = data.getStringExtra("store_name");
                        mServicePonit.setText(store_name);
                    }
                    break;
            }
        }
    }

    private void saveData() {
        AddChangeCarRequest request = new AddChangeCarRequest();
        String carNumberStr = mCarNumber.getText().toString();
        String frameNumberStr = mFrameNumber.getText().toString();
        // The typed plate must be exactly six characters. An empty field gets one message, and any
        // other length, such as 5 or 7, gets another; both stop the save.
        if (TextUtils.isEmpty(carNumberStr)) {
            showMsgInfo("请输入车牌号");
            return;
        } else if (6 != carNumberStr.length()) {
            showMsgInfo("请输入正确的车牌号");
            return;
        }
        // With fewer than four ids, for example when no car type was picked here, the four brand
        // fields are left unset in the request.
        if (mBrands != null && mBrands.size() >= 4) {
            request.setBrand1_id(mBrands.get(0));
            request.setBrand2_id(mBrands.get(1));
            request.setBrand3_id(mBrands.get(2));
            request.setBrand4_id(mBrands.get(3));
        }
        // The type "edit" and the car id from the Intent go with every save from this screen.
        request.setType("edit");
        request.setCar_id(id);
        // The spinner item is joined to the six typed characters, e.g. "X" and "A12345" give
        // "XA12345". plate_area below carries the spinner item alone.
        request.setPlate_number(mProvince.getSelectedItem().toString() + carNumberStr);
        // A frame number that StringUtils.isEmpty reports as empty is sent as an empty string.
        if (StringUtils.isEmpty(frameNumberStr)) {
            frameNumberStr = "";
        }
        request.setChassis_number(frameNumberStr);
        request.setStore_id(store_id);
        request.setPlate_area(mProvince.getSelectedItem().toString());
        showingDialog();
        mService.getAddChangeCar(request, new UICallbackListener<Data<CarRegisterBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.e("TAG", error.getCode() + "失败");
            }

            @Override
            public void handleSuccess(Data<CarRegisterBean> bean) {
                dismissingDialog();
                Log.e("TAG", bean.getCode() + "成功" + bean.getData());
                // The screen closes only when the reply carries data; otherwise it stays open with
                // the form as typed.
                if (bean.getData() != null) {
                    showMsgInfo("保存成功");
                    finish();
                }
            }
        });
    }
}
