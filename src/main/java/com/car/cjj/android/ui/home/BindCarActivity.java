/*
 * Lets a user enter or edit a car's plate, chassis, engine and mileage details, pick a four-level
 * car model and a service store in child screens, and save the car through MyCarService. On start,
 * initData picks where the form's first values come from: a serialized car for an edit, plain
 * intent extras, or a list fetched with HomeCarRequest that the user may pick from in a dialog.
 * mSelectId carries the four brand-level ids from the edited car or the model picker into the save
 * request, and mStoreId carries the picked store. After a successful save the session's car may be
 * filled in. When the screen was opened from the main page, the full plate is returned as a result
 * before the activity finishes.
 */
package com.car.cjj.android.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvenor.component.utils.GsonUtil;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.SpinnerUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.AddChangeCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.HomeCarRequest;
import com.car.cjj.android.transport.http.model.response.car.CarFromQq;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.mycar.CarBrandActvivty;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.mycar.CarStoreActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindCarActivity extends CheJJBaseActivity {

    private EditText txtCarNumber;
    private EditText txtCheJiaHao;
    private EditText txtFaDongJi;
    private EditText txtXingShiLiCheng;
    private EditText txtYuYueBaoYangLiCheng;
    private Spinner txtProvince;
    private View layoutCarType;
    private View layoutCarService;
    private TextView txtCarType;
    private TextView txtCarService;
    /**
     * brand and car are display names joined as "brand-car" in txtCarType; they come from the
     * edited car or from the model picker.
     */
    private String brand;
    private String car;
    /**
     * Set only by the model picker result in onActivityResult; toStore refuses to open the store
     * list while it is empty.
     */
    private String brandId;
    private String mStoreId;
    private MyCarService mService;
    /**
     * Brand-level ids in level order, read by index 0 to 3 in addNewCar, which rejects the form
     * while fewer than four are held. editCar appends to it, and a picker result clears and
     * replaces it.
     */
    private ArrayList<String> mSelectId = new ArrayList<>();
    /**
     * Read from the "car" extra on the non-edit path: 0 fills the form from intent extras, and any
     * other value, including the -1 default, fetches the member's cars.
     */
    private int flag = -1;
    /**
     * Filled by checkCarFromQq and read directly by ListAdapter and DialogListOnItemClickListener;
     * it stays null until a fetch succeeds.
     */
    private List<CarFromQq> carLists;
    private ListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car);

        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        // Used only for the save request in addNewCar.
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        // The activity itself handles these clicks, and its onClick dispatches on the view id.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.abc_layout_txt_add).setOnClickListener(this);

        findViewById(R.id.top_txt_right).setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.top_txt_title);
        title.setText("车辆信息维护");

        txtProvince = (Spinner) findViewById(R.id.abc_spinner_province);
        SpinnerUtils.setSpinner(this,txtProvince,getResources().getStringArray(R.array.che_paizhao));
        // Index 13 of che_paizhao is the preselected province until a loaded plate's first
        // character selects another entry.
        txtProvince.setSelection(13);
        txtCarNumber = (EditText) findViewById(R.id.abc_txt_car_number);
        txtCheJiaHao = (EditText) findViewById(R.id.abc_txt_chejiahao);
        txtFaDongJi = (EditText) findViewById(R.id.abc_txt_fadongji);
        layoutCarType = findViewById(R.id.abc_layout_car_type);
        layoutCarService = findViewById(R.id.abc_layout_car_service);
        txtCarType = (TextView) findViewById(R.id.abc_txt_car_type);
        txtCarService = (TextView) findViewById(R.id.abc_txt_car_service);
        txtXingShiLiCheng = (EditText) findViewById(R.id.abc_layout_txt_xingshilicheng);
        txtYuYueBaoYangLiCheng = (EditText) findViewById(R.id.abc_layout_txt_yuyuebylc);
        layoutCarType.setOnClickListener(this);
        layoutCarService.setOnClickListener(this);
    }

    private void initData() {
        // Edit mode uses the serialized edit_car bean only when it is present and its id passes
        // the HelperFromZhl.isNull check; otherwise it falls back to the plain plate and engine
        // extras.
        if (getIntent().getBooleanExtra("edit", false)) {
            CarRegisterBean carRegisterBean = (CarRegisterBean) getIntent().getSerializableExtra("edit_car");
            if (carRegisterBean != null && !HelperFromZhl.isNull(carRegisterBean.getId())) {
                editCar(carRegisterBean);
            } else {
                initEditCarData();
            }

        } else {
            flag = getIntent().getIntExtra("car", -1);

            switch (flag) {
                case 0:
                    initEditCarData();
                    break;
                case -1:
                default:
                    checkCarFromQq();
                    break;
            }
        }
    }

    private void editCar(CarRegisterBean carRegisterBean) {
        try {
            String number = carRegisterBean.getPlate_number();
            // The plate is split into its first character, matched exactly against che_paizhao to
            // set the spinner, and the rest, which goes into the number box. A 7-character plate
            // leaves 6 characters in the box.
            if (number != null) {
                try {
                    String[] province = getResources().getStringArray(R.array.che_paizhao);
                    // The loop does not stop at a match, so if entries repeated, the last one
                    // would win.
                    for (int i = 0; i < province.length; i++) {
                        if (province[i].equals(number.substring(0, 1))) {
                            txtProvince.setSelection(i);
                        }
                    }

                    txtCarNumber.setText(number.substring(1, number.length()));

                } catch (Exception e) {

                }

            }

            brand = carRegisterBean.getBrand1_name();
            car = carRegisterBean.getCar_name();
            // The model label is shown only when both names are present, but the ids below are
            // added either way.
            if (brand != null && car != null) {
                txtCarType.setText(brand+"-"+car);
            }

            // All four level ids are appended even when null, so mSelectId reaches size 4 and
            // passes the size check in addNewCar.
            mSelectId.add(carRegisterBean.getBrand1_id());
            mSelectId.add(carRegisterBean.getBrand2_id());
            mSelectId.add(carRegisterBean.getBrand3_id());
            mSelectId.add(carRegisterBean.getBrand4_id());

            String engine_num = carRegisterBean.getEngine_number();
            if (engine_num != null) txtFaDongJi.setText(engine_num);


            String batholith_num = carRegisterBean.getChassis_number();
            if (batholith_num != null) txtCheJiaHao.setText(batholith_num);

            String mileage = carRegisterBean.getMileage();
            if (mileage != null) txtXingShiLiCheng.setText(mileage);



            String emileage = carRegisterBean.getEvaluateMileage();
            if (emileage != null) txtYuYueBaoYangLiCheng.setText(emileage);

        } catch (Exception e) {
            // Any other failure while reading the bean falls back to filling the form from plain
            // intent extras.
            initEditCarData();
        }
    }

    private void checkCarFromQq() {
        // Without a logged-in session nothing is fetched and the form stays empty.
        if(Session.isLogin()){
            HomeCarRequest carRequest = new HomeCarRequest();
            mCommonService.excute(carRequest, new TypeToken<BaseData>() {
            }, new UICallbackListener<BaseData>(this) {
                @Override
                public void handleSuccess(BaseData dataBean) {
                    Log.i("carRequest->",dataBean.getGson());
                    if (null != dataBean) {
                        try {
                            // The response is unwrapped by hand: the raw gson string, then its
                            // "data" object, then the "member_data" array. Each element is then
                            // parsed into a CarFromQq through GsonUtil. A missing key throws a
                            // JSONException, which is printed, and no dialog is shown.
                            JSONObject responseJson = new JSONObject(dataBean.getGson());
                            JSONObject dataJson = new JSONObject(responseJson.get("data").toString());
                            JSONArray array = new JSONArray(dataJson.get("member_data").toString());

                            if(array!=null&&array.length()>0){
                                carLists = new ArrayList<CarFromQq>();
                               for(int i=0;i<array.length();i++){
                                   carLists.add(GsonUtil.parseJsonToObj(array.get(i).toString(),new TypeToken<CarFromQq>() {
                                   }));
                               }

                                // The picker dialog opens only for one to five cars. With six or
                                // more, carLists is still kept, but nothing is shown.
                                if (carLists.size() <= 5 && carLists.size()>0) {
                                    showCarChooseDialog();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void handleError(ErrorCode error) {


                }
            });
        }

    }

    private void initEditCarData() {
        String pointcode = getIntent().getStringExtra("pointcode");//服务点Code
        String car_id = getIntent().getStringExtra("car_id");//车辆ID
        String customer_id = getIntent().getStringExtra("customer_id");//用户ID
        String number = getIntent().getStringExtra("plate_number");//车牌号
        // The plate is split the same way as in editCar: first character to the spinner, the rest
        // to the number box, and an empty plate is swallowed by the catch.
        if (number != null) {
            try {
                String[] province = getResources().getStringArray(R.array.che_paizhao);
                for (int i = 0; i < province.length; i++) {
                    if (province[i].equals(number.substring(0, 1))) {
                        txtProvince.setSelection(i);
                    }
                }

                txtCarNumber.setText(number.substring(1, number.length()));
            } catch (Exception e) {

            }
        }
        String engine_num = getIntent().getStringExtra("engine_num");//发动机号
        if (engine_num != null) txtFaDongJi.setText(engine_num);

        String batholith_num = getIntent().getStringExtra("batholith_num");//车架号
        if (batholith_num != null) txtCheJiaHao.setText(batholith_num);

        String insurance_date = getIntent().getStringExtra("insurance_date");//下次年审日期
        String mileage = getIntent().getStringExtra("mileage");//行驶里程

        if (mileage != null) txtXingShiLiCheng.setText(mileage);

        String buy_date = getIntent().getStringExtra("buy_date");//初次上牌日期


    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, the two layouts open the model and store pickers, and the add
        // button runs validation and saving.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.abc_layout_car_type:
                toSelectCar();
                break;
            case R.id.abc_layout_car_service:
                toStore();
                break;
            case R.id.abc_layout_txt_add:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        addNewCar();
    }


    private void addNewCar() {
        // Checks run in order, and only the first failure is shown: empty number, first character
        // not accepted by StringUtils.isInEnglish, length other than 6, and fewer than four brand
        // ids. The box holds the plate without its province character, so "A12345" passes the
        // length check and "A1234" fails it.
        if (TextUtils.isEmpty(txtCarNumber.getText().toString())) {
            showMsgInfo("请输入车牌号");
        } else if (!StringUtils.isInEnglish(txtCarNumber.getText().toString().substring(0, 1))) {

            showMsgInfo("车牌号错误，请查验后重试");
        } else if (6 != txtCarNumber.getText().toString().length()) {
            showMsgInfo("车牌号错误，请查验后重试");
        } else if (mSelectId == null || mSelectId.size() < 4) {
            showMsgInfo("请选择车辆");
        }
        else {


            if (TextUtils.isEmpty(mStoreId)) {
                // With no store picked, the request is sent with store id "640".
                mStoreId = "640";
            }

            if (TextUtils.isEmpty(mStoreId)) {
                showMsgInfo("请选择服务点");
            } else {
                // The progress dialog goes up before the request and is dismissed in
                // handleSuccess.
                showingDialog();
                AddChangeCarRequest request = new AddChangeCarRequest();
                // car_id is sent only for an edit with a usable bean id. The type is "edit" or
                // "bind" according to the edit extra alone.
                if (getIntent().getBooleanExtra("edit", false)) {
                    CarRegisterBean carRegisterBean = (CarRegisterBean) getIntent().getSerializableExtra("edit_car");
                    if (carRegisterBean != null && !HelperFromZhl.isNull(carRegisterBean.getId())) {
                        request.setCar_id(carRegisterBean.getId());
                    }
                }
                request.setType(getIntent().getBooleanExtra("edit", false) ? "edit" : "bind");
                request.setBrand1_id(mSelectId.get(0));
                request.setBrand2_id(mSelectId.get(1));
                request.setBrand3_id(mSelectId.get(2));
                request.setBrand4_id(mSelectId.get(3));
                // plate_area is the spinner's text, and plate_number is that text plus the
                // trimmed, upper-cased box text; area "X" with "ab123c" gives "XAB123C".
                request.setPlate_area(txtProvince.getSelectedItem().toString());
                request.setPlate_number(txtProvince.getSelectedItem().toString() + txtCarNumber.getText().toString().trim().toUpperCase());
                // An empty chassis field is sent as an empty string.
                request.setChassis_number(StringUtils.isEmpty(txtCheJiaHao.getText().toString()) ? "" : txtCheJiaHao.getText().toString());
                request.setStore_id(mStoreId);
                request.setCity_code_id("1234");
                request.setEngine_number(txtFaDongJi.getText().toString());
                request.setMileage(txtXingShiLiCheng.getText().toString());
                request.setEvaluateMileage(txtYuYueBaoYangLiCheng.getText().toString());

                Log.e("TAG", (txtProvince.getSelectedItem().toString()) + "====");

                mService.getAddChangeCar(request, new UICallbackListener<Data<CarRegisterBean>>(this) {
                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                        Log.e("TAG", error.getCode() + "失败");
                    }

                    @Override
                    public void handleSuccess(Data<CarRegisterBean> data) {
                        dismissingDialog();
                        Log.e("TAG", data.getCode() + "成功" + data.getData());
                        // The screen closes only when the response carries a car; otherwise it
                        // stays open with the entered values.
                        if (data.getData() != null) {
                            showMsgInfo("保存成功");
                            // The session car is filled only while it has no id yet. The first car
                            // bound this way becomes the session's car, and later saves leave it
                            // unchanged. A member with no car yet has none to fill, so one is made.
                            if (Session.getsLoginBean().getMember_cars() == null) {
                                Session.getsLoginBean().setMember_cars(new LoginBean.MemberCars());
                            }
                            if (TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
                                CarRegisterBean car = data.getData();
                                LoginBean.MemberCars cars = Session.getsLoginBean().getMember_cars();
                                cars.setId(car.getId());
                                cars.setPlate_area(car.getPlate_area());
                                cars.setPlate_number(car.getPlate_number());
                                cars.setBrand_icon(car.getBrand_logo());
                                cars.setBrand1_id(car.getBrand1_id());
                                cars.setChassis_number(car.getChassis_number());
                                cars.setCar_name(car.getCar_name());
                                cars.setStore_id(car.getStore_id());
                                cars.setMileage(car.getMileage());
                                cars.setReg_plate_date(car.getReg_plate_date());
                                cars.setBrand2_id(car.getBrand2_id());
                                cars.setBrand3_id(car.getBrand3_id());
                                cars.setBrand4_id(car.getBrand4_id());
                                cars.setBrand1_name(car.getBrand1_name());
                                cars.setBrand2_name(car.getBrand2_name());
                                cars.setBrand3_name(car.getBrand3_name());
                                cars.setBrand4_name(car.getCar_name());
                                Session.getsLoginBean().setMember_cars(cars);
                            }

                            Log.i("---1111------","123213123123123");
                            // Only when opened with from_main does the caller get result code 200,
                            // with the full plate in "num", built as in the request.
                            if(getIntent().getBooleanExtra("from_main",false)){
                                // 判断是否是从主页点击过来的
                                Log.i("---1111------","00000000000000000000");
                                Intent intent = new Intent();
                                intent.putExtra("num",txtProvince.getSelectedItem().toString() + txtCarNumber.getText().toString().trim().toUpperCase());
                                setResult(200, intent);

                            }
                            finish();
                        }
                    }
                });
            }
        }
    }


    private void toSelectCar() {
        // Asks the brand picker for four levels; the result comes back under request code 1000 in
        // onActivityResult.
        startActivityForResult(new Intent(this, CarBrandActvivty.class).putExtra("level_num", 4), 1000);
    }

    /**
     * 选择门店
     */
    private void toStore() {

        // brandId is set only by a model picker result, so a car loaded for editing must have its
        // model picked again before a store can be chosen. The store list is filtered by the
        // second-level id, mSelectId index 1.
        if (!TextUtils.isEmpty(brandId)) {
            Intent intent = new Intent(this, CarStoreActivity.class);
            intent.putExtra("brand_id", mSelectId.get(1));
            startActivityForResult(intent, 2000);
        } else {
            showMsgInfo("请选择车辆品牌");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000://选择车型
                // Only RESULT_OK results are applied; a cancelled picker leaves the earlier
                // selection as it was.
                if (resultCode == RESULT_OK) {
                    brand = data.getStringExtra("brand");
                    car = data.getStringExtra("car");
                    brandId = data.getStringExtra("id");
                    txtCarType.setText(brand+"-"+car);
                    mSelectId.clear();
                    // The picker's id list replaces any ids loaded from an edited car.
                    mSelectId.addAll(data.getStringArrayListExtra("ids"));
                }
                break;
            case 2000://绑定服务店铺
                if (resultCode == RESULT_OK) {
                    // The store id replaces the "640" default used by addNewCar, and its name is
                    // shown in the form.
                    mStoreId = data.getStringExtra("store_id");
                    String name = data.getStringExtra("store_name");
                    txtCarService.setText(name);
                }
                break;
        }
    }



    /**
     * 弹窗
     */
    private void showCarChooseDialog() {
        // Builds the dialog with the car list adapter and an item listener that copies the chosen
        // car into the form.
        if (carLists != null && carLists.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_home_car_from_qq, null);
            DialogCLickListener dialogCLickListener = new DialogCLickListener();
            view.findViewById(R.id.dialog_tv_cancle).setOnClickListener(dialogCLickListener);
            listAdapter = new ListAdapter();
            ((ListView) view.findViewById(R.id.car_change_list)).setAdapter(listAdapter);
            DialogListOnItemClickListener listListener = new DialogListOnItemClickListener();
            ((ListView) view.findViewById(R.id.car_change_list)).setOnItemClickListener(listListener);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            // Both listeners are created before the dialog exists, so each gets the dialog here,
            // before show, for its dismiss call.
            dialogCLickListener.setDialog(dialog);
            listListener.setDialog(dialog);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawableResource(R.drawable.transparent_background);
            dialogWindow.setWindowAnimations(R.style.dialog_show_style);
            dialog.show();
        }
    }

    /**
     * Closes the car picker dialog; setDialog must be called before any click arrives.
     */
    class DialogCLickListener implements View.OnClickListener {
        private Dialog mDialog;

        public void setDialog(Dialog dialog) {
            this.mDialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Both handled ids just close the dialog; only the cancel view is registered with this
            // listener in showCarChooseDialog.
            switch (v.getId()) {
                case R.id.dialog_tv_cancle:
                    mDialog.dismiss();
                    break;
                case R.id.btn_add_car:
                    mDialog.dismiss();
                    break;
            }
        }
    }

    class DialogListOnItemClickListener implements AdapterView.OnItemClickListener {
        private Dialog dialog;

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The dialog is closed first, then the tapped car's plate, engine, chassis and mileage
            // overwrite the form fields.
            dialog.dismiss();
            String[] province = getResources().getStringArray(R.array.che_paizhao);
            for (int i = 0; i < province.length; i++) {
                // The plate is split as in editCar, but without a try block around it.
                if (province[i].equals(carLists.get(position).getPlate_number().substring(0, 1))) {
                    txtProvince.setSelection(i);
                }
            }

            txtCarNumber.setText(carLists.get(position).getPlate_number().substring(1, carLists.get(position).getPlate_number().length()));
            txtFaDongJi.setText(carLists.get(position).getEngine_num());
            txtCheJiaHao.setText(carLists.get(position).getBatholith_num());
            // Concatenation with an empty string turns the mileage into text, whatever its type.
            txtXingShiLiCheng.setText(carLists.get(position).getMileage() + "");

        }
    }

    /**
     * Shows carLists directly as rows in the picker dialog, using each row's position as its id.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return carLists.size();
        }

        @Override
        public Object getItem(int position) {
            return carLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is passed in; its TextViews are
            // cached in a ViewHolder stored as the view's tag, so a reused row skips findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(BindCarActivity.this).inflate(R.layout.dialog_car_change_list_item_layout, null);
                viewHolder.number = (TextView) convertView.findViewById(R.id.car_change_item_number);
                viewHolder.brand = (TextView) convertView.findViewById(R.id.car_change_item_brand);
                viewHolder.service = (TextView) convertView.findViewById(R.id.car_change_item_service);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each row shows the upper-cased plate, the service point name and "brand-serial".
            viewHolder.number.setText(carLists.get(position).getPlate_number().toUpperCase());
            viewHolder.service.setText(carLists.get(position).getPointcode_name());
            viewHolder.brand.setText( carLists.get(position).getBrand() + "-" + carLists.get(position).getSerial());

            return convertView;
        }
    }

    /**
     * Caches one picker row's three TextViews in that row's view tag.
     */
    private class ViewHolder {
        TextView number;
        TextView brand;
        TextView service;
    }

}
