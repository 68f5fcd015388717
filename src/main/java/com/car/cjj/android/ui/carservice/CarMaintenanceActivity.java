/*
 * Books a car maintenance appointment, either at a shop the user picks or at the user's address as
 * a door service. On start it reads the logged-in session and the launch intent to fill in contact
 * details, the car, the launch source and an optional package. A package is split into project
 * rows the user can tick. Picker views and callbacks then write the shop, date, time slot and
 * adviser into shared fields, and each picker checks the earlier choices first. Switching the
 * service mode clears the later choices. submit validates everything in a fixed order, sends one
 * request, and then opens either a web guide page or a success screen, sending analytics events
 * along the way.
 */
package com.car.cjj.android.ui.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.gps.LatLng;
import com.car.cjj.android.component.util.gps.WorldToMars;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.component.view.IconViewCheckBox;
import com.car.cjj.android.component.view.InsetListView;
import com.car.cjj.android.component.view.ModifyCarInfo;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.refactor.personal.address.AddressListActivity;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.GetAdviserRequest;
import com.car.cjj.android.transport.http.model.request.carservice.RepairTimeRequest;
import com.car.cjj.android.transport.http.model.request.carservice.SubmitMaintenanceRepairRequest;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.transport.http.model.response.carmall.MallDetailBean;
import com.car.cjj.android.transport.http.model.response.carservice.AdviserListBean;
import com.car.cjj.android.transport.http.model.response.carservice.RepairTimeBean;
import com.car.cjj.android.transport.http.model.response.carservice.ShopListBean;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carmall.PaySuccessActivity;
import com.car.cjj.android.ui.carservice.view.ChooseAdviserView;
import com.car.cjj.android.ui.carservice.view.ChooseDateView;
import com.car.cjj.android.ui.carservice.view.ChooseShopView;
import com.car.cjj.android.ui.carservice.view.ChooseTimeView;
import com.car.cjj.android.ui.mycar.CarChangeDialogActivity;
import com.car.cjj.android.ui.mycar.CarRegisterActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约保养
 *
 */
public class CarMaintenanceActivity extends CheJJBaseActivity implements IconViewCheckBox.IconOnCheckedChangeListener, ChooseDateView.OnDateSelectedListener, ChooseTimeView.OnTimeSelecedListener, ChooseShopView.OnShopSelectedListener, ChooseAdviserView.OnAdviserSelectListener
        , AdapterView.OnItemClickListener {

    /**
     * Intent extra key for the launch source. initData and handleFrom branch on its value, and
     * submit compares it with the payment-success tag to decide whether order and project data go
     * into the request.
     */
    public static final String FROM = "from";

    /**
     * Fixed store id used for door-service bookings in place of a chosen shop. chooseDate,
     * chooseTime, chooseAdviser and submit each fall back to it whenever the shop option is not
     * selected.
     */
    private final String mRepairShopId = "663";

    private RelativeLayout mRlChooseShop;
    private RelativeLayout mRlChooseAddress;
    private RelativeLayout mRlChooseDate;
    private RelativeLayout mRlChooseTime;
    private RelativeLayout mRlChooseAdviser;
    private InsetListView mLvProject;
    private TextView mTvProjectTitle;
    private TextView mTvShopName;
    private TextView mTvAddress;
    private TextView mTvDate;
    private TextView mTvTime;
    private TextView mTvAdviser;
    private EditText mEtName;
    private EditText mEtPhone;
    private Button mBtnBespoke;

    private IconViewCheckBox mIcShopService;
    private IconViewCheckBox mIcDoorService;
    private SwitchCompat btnSwitch;
    private ModifyCarInfo mModifyCarInfo;

    /**
     * Filled from the session car in initView, then replaced by the "car_info" extra if present.
     * It is cleared to null when the car is changed in the car info view, and submit then reads
     * the session car again.
     */
    private String mCarId;//车辆id

    /**
     * mShopId comes from onShopSelected or from the shop extras in initData, and isSelect nulls it
     * when door service is chosen. The date, time and adviser values are written only by their
     * picker callbacks and wiped together by clearDateTimeAdviser.
     */
    private String mShopId;//店铺id
    private String mDate;//日期
    private String mTime;//时间
    private String mAdviserId;//顾问id

    /**
     * Both fields are looked up the same way. mSerivce serves the time-slot and adviser queries,
     * and mService sends the booking itself.
     */
    private CarSerivce mSerivce = ServiceManager.getInstance().getService(CarSerivce.class);
    private CarSerivce mService = ServiceManager.getInstance().getService(CarSerivce.class);
    private View message_view;
    /**
     * Package passed in the "data" extra. handleProject hides the project list when it is null and
     * builds one row per category segment otherwise.
     */
    private MallDetailBean mMallDetailBean;
    private String mOrderId;
    private String mServerType;
    /**
     * A value of "1" makes a successful booking open the web guide page instead of the success
     * screen. Shop extras in initData set it to "0", and onShopSelected copies it from the chosen
     * shop.
     */
    private String mShopIsEdj;
    /**
     * Sent as add_LBS on submit. Only shop selection and the launch extras set it, so switching to
     * door mode leaves the last value in place.
     */
    private String store_distance;

    /**
     * Backs the project list built by handleProject. onItemClick flips each row's select flag, and
     * submit reads the flags to build the gc_name list. getItemId returns 0 for every row.
     */
    private class MyProjectAdapter extends BaseAdapter {
        private List<MallDetailBean> mData;

        public MyProjectAdapter(List<MallDetailBean> data) {
            mData = data;
        }

        public List<MallDetailBean> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is rebuilt entirely from the bean on each call: image, category name, goods
            // name, price with a currency-sign prefix, and the check glyph.
            View view = getLayoutInflater().inflate(R.layout.item_maintenance_select_project, parent, false);
            IconView mIconView = (IconView) view.findViewById(R.id.ic_project_checked);
            TextView mTvProjectName = (TextView) view.findViewById(R.id.tv_project);
            TextView mTvGoodsDesc = (TextView) view.findViewById(R.id.tv_goods_desc);
            TextView mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            TextView mTvCount = (TextView) view.findViewById(R.id.tv_count);
            ImageView mImgGoods = (ImageView) view.findViewById(R.id.img_goods);

            MallDetailBean data = mData.get(position);
            ImageLoader.getInstance().displayImage(data.getGoods_image(), mImgGoods, mDisplayImageOptions);
            mTvProjectName.setText(data.getGc_name());
            mTvGoodsDesc.setText(data.getGoods_name());
            mTvPrice.setText("\uffe5" + data.getGoods_price());
            // The check mark is a text glyph picked from two string resources by the row's select
            // flag, so a redraw after notifyDataSetChanged shows the toggled state.
            mIconView.setText(data.isSelect() ? getString(R.string.radiobutton_checked) : getString(R.string.radiobutton_no_checked));

            return view;
        }
    }

    /**
     * The order matters here. Views are bound first, intent and session data then fill them, and
     * listeners are attached last, so the selections made while reading the intent happen before
     * this activity becomes the click and check-change listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_bespoke);
        initView();
        initData();
        setListener();
    }

    /**
     * Binds the views, takes the initial car id from the session, and sets the out-of-hours notice
     * by the current hour. The shop option starts selected and the switch starts on.
     */
    private void initView() {
        // 车辆信息
        if (Session.getsLoginBean().getMember_cars() != null) {
            mCarId = Session.getsLoginBean().getMember_cars().getId();
        }
        mModifyCarInfo = (ModifyCarInfo) getViewById(R.id.car_info);
        // Clearing mCarId makes submit fall back to the session car. The car-choice analytics
        // event fires only while shop service is selected.
        mModifyCarInfo.setOnChangeListener(new ModifyCarInfo.OnChangeListener() {
            @Override
            public void onCarChange() {
                // 更换了车
                mCarId = null;
                if (mIcShopService.isSelect()) {
                    sensorChooseCar(); //改变车辆 到店
                }
            }
        });
        message_view = getViewById(R.id.amb_message);

        Log.i("--------", "hour:" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        // The notice is hidden only when the hour of day is strictly between 8 and 17, that is
        // from 9 through 16. At hour 8 or hour 17 it is shown, for example.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 8 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17) {
            message_view.setVisibility(View.GONE);
        } else {
            message_view.setVisibility(View.VISIBLE);
        }
        mRlChooseShop = (RelativeLayout) getViewById(R.id.rl_choose_shop);
        mRlChooseAddress = (RelativeLayout) getViewById(R.id.rl_choose_address);
        mRlChooseDate = (RelativeLayout) getViewById(R.id.rl_choose_date);
        mRlChooseTime = (RelativeLayout) getViewById(R.id.rl_choose_time);
        mRlChooseAdviser = (RelativeLayout) getViewById(R.id.rl_choose_adviser);
        mLvProject = (InsetListView) getViewById(R.id.lv_project);

        mTvProjectTitle = (TextView) getViewById(R.id.tv_project_title);
        mTvShopName = (TextView) getViewById(R.id.tv_shop_name);
        mTvAddress = (TextView) getViewById(R.id.tv_address);
        mTvDate = (TextView) getViewById(R.id.tv_date);
        mTvTime = (TextView) getViewById(R.id.tv_time);
        mTvAdviser = (TextView) getViewById(R.id.tv_adviser);
        mEtName = (EditText) getViewById(R.id.et_name);
        mEtPhone = (EditText) getViewById(R.id.et_phone);
        mBtnBespoke = (Button) getViewById(R.id.btn_bespoke);
        mIcShopService = (IconViewCheckBox) getViewById(R.id.ic_shop_service);
        mIcShopService.setSelected(true);
        mIcDoorService = (IconViewCheckBox) getViewById(R.id.ic_door_service);
        btnSwitch = (SwitchCompat) getViewById(R.id.amb_switch);

        // chooseShop reads this switch and passes its state to the shop picker through setEdj.
        btnSwitch.setChecked(true);//打开开关
    }

    private void initData() {
        // Name and phone start from the session member attributes. The user can edit both, and
        // submit checks them before sending.
        mEtName.setText(Session.getsLoginBean().getMember_attr().getMember_truename());
        mEtPhone.setText(Session.getsLoginBean().getMember_attr().getMember_mobile());

        Intent intent = getIntent();
        // The "HB" source reads store, date, time and id extras into the reservation fields. Every
        // other source reads the service type, order id and package instead, and the order id is
        // used only by the payment-success branch of submit.
        if ("HB".equals(intent.getStringExtra(FROM))) {
            mFrom = intent.getStringExtra(FROM);

            mReservation_store_id = intent.getStringExtra("store_id");
            mReservation_date = intent.getStringExtra("hb_date");
            mReservation_time = intent.getStringExtra("hb_time");
            mHb_id = intent.getStringExtra("hb_id");
        } else {
            if (intent != null) {
                mServerType = intent.getStringExtra("serve");
                mOrderId = intent.getStringExtra("order_id");//订单id
                mMallDetailBean = (MallDetailBean) intent.getSerializableExtra("data");
                mFrom = intent.getStringExtra(FROM);
            }
        }
        // A car passed as "car_info" takes priority over the session car. With neither present,
        // mCarId keeps whatever initView found, which is null when the session has no car.
        CarRegisterBean car = (CarRegisterBean) getIntent().getSerializableExtra("car_info");
        LoginBean.MemberCars memberCar = Session.getsLoginBean().getMember_cars();
        if (car != null) {
            mCarId = car.getId();
            mModifyCarInfo.setCarInfo(car);
        } else if (memberCar != null) {
            mCarId = memberCar.getId();
            mModifyCarInfo.setCarInfo(memberCar);
        }

        // handleFrom needs mFrom and mServerType, and handleProject needs mMallDetailBean, all of
        // which were set above, so these two calls must stay after the intent is read.
        handleFrom();
        handleProject();

        // All three extras must be present. The shop is then preselected with an is-edj value of
        // "0", so a booking started this way ends on the success screen, and the store choice is
        // reported to analytics.
        if (getIntent().getStringExtra("id") != null && getIntent().getStringExtra("name") != null && getIntent().getStringExtra("dis") != null) {
            mTvShopName.setText(getIntent().getStringExtra("name"));
            mShopId = getIntent().getStringExtra("id");
            mShopIsEdj = "0";
            store_distance = getIntent().getStringExtra("dis");
            mIcShopService.setSelect(true);
            sensorChooseStore("1".equals(mShopIsEdj), getIntent().getStringExtra("id"), getIntent().getStringExtra("name"));
        }
    }


    private String mFrom = null;
    private String mReservation_store_id = null;
    private String mReservation_date = null;
    private String mReservation_time = null;
    private String mHb_id = null;

    /**
     * Turns an empty or null source into "" so the later mFrom.equals calls in submit cannot meet
     * null. A car-register source applies its two boolean extras. A payment-success source locks
     * the mode by service type: "1" allows door service only, "2" allows shop service only, and
     * any other value selects shop service with the address row disabled. The "HB" source changes
     * nothing.
     */
    private void handleFrom() {
        if (StringUtils.isEmpty(mFrom)) {
            mFrom = "";
        } else if (mFrom.equals(CarRegisterActivity.TAG)) {
            // 车辆登记
            boolean fromMaintenance = getIntent().getBooleanExtra("from_maintenance", false);
            // Both flags default to false, so without these extras both options start unselected,
            // and chooseDate and submit will ask the user to pick a mode.
            boolean fromService = getIntent().getBooleanExtra("from_service", false);
            mIcShopService.setSelect(fromMaintenance);
            mIcDoorService.setSelect(fromService);


        } else if (mFrom.equals(PaySuccessActivity.TAG)) {
            // 套餐购买
            if ("1".equals(mServerType)) {//上门
                mIcDoorService.setSelect(true);
                mIcShopService.setSelect(false);
                mIcShopService.setEnabled(false);
                mRlChooseShop.setEnabled(false);
            } else if ("2".equals(mServerType)) {//到店
                mIcShopService.setSelect(true);
                mIcDoorService.setSelect(false);
                mIcDoorService.setEnabled(false);
                mRlChooseAddress.setEnabled(false);
            } else {
                mIcShopService.setSelect(true);
                mRlChooseShop.setEnabled(true);
                mIcDoorService.setSelect(false);
                mRlChooseAddress.setEnabled(false);
            }

        }else if ("HB".equals(mFrom)){

        }


    }

    /**
     * Shows the project section only when a package was passed in, and fills it with one row per
     * category segment.
     */
    private void handleProject() {
        if (mMallDetailBean == null) {
            mLvProject.setVisibility(View.GONE);
            mTvProjectTitle.setVisibility(View.GONE);
        } else {
            mLvProject.setVisibility(View.VISIBLE);
            mTvProjectTitle.setVisibility(View.VISIBLE);

            List<MallDetailBean> data = new ArrayList<MallDetailBean>();

            // The category path is split on a non-breaking space, the literal text "&gt;" and
            // another non-breaking space, giving one row per segment. Every row copies the image,
            // goods name, category id and price, and only the category name differs. A path of
            // "Oil&nbsp;&gt;&nbsp;Filter" gives two rows, "Oil" and "Filter". A path with no
            // separator gives a single row holding the whole name.
            for (int i = 0; i < mMallDetailBean.getGc_name().split("\u00a0&gt;\u00a0").length; i++) {
                // Each row is a new bean, so toggling one row's select flag leaves the others and
                // the original package untouched.
                MallDetailBean row = new MallDetailBean();
                row.setGoods_image(mMallDetailBean.getGoods_image());
                row.setGoods_name(mMallDetailBean.getGoods_name());
                row.setGc_id(mMallDetailBean.getGc_id());
                row.setGc_name(mMallDetailBean.getGc_name().split("\u00a0&gt;\u00a0")[i]);
                row.setGoods_price(mMallDetailBean.getGoods_price());
                data.add(row);
            }

            // No adapter is set when the package is null, and the list is hidden in that case.
            mLvProject.setAdapter(new MyProjectAdapter(data));
        }
    }

    /**
     * Every clickable row, the bespoke button and the title-bar right button route to onClick,
     * both mode checkboxes route to isSelect, and project rows route to onItemClick.
     */
    private void setListener() {
        ((TopTitleView) findViewById(R.id.top)).setRightOnClickListener(this);
        mBtnBespoke.setOnClickListener(this);
        mRlChooseShop.setOnClickListener(this);
        mRlChooseAddress.setOnClickListener(this);
        mRlChooseDate.setOnClickListener(this);
        mRlChooseTime.setOnClickListener(this);
        mRlChooseAdviser.setOnClickListener(this);

        mIcShopService.setIconOnCheckedChangeListener(this);
        mIcDoorService.setIconOnCheckedChangeListener(this);

        mLvProject.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_shop:
                // 选择店铺
                chooseShop();
                break;
            case R.id.rl_choose_address:
                // 选择地址
                chooseAddress();
                break;
            case R.id.rl_choose_date:
                // 选择日期
                chooseDate();
                break;
            case R.id.rl_choose_time:
                // 选择时间段
                chooseTime();
                break;
            case R.id.rl_choose_adviser:
                // 选择顾问
                chooseAdviser();
                break;
            case R.id.btn_bespoke:
                // 提交
                submit();
                break;
            // Opens the car change screen. The timing event started here pairs with
            // reservationChooseCarTimeEnd, which sensorChooseCar sends after a car change while in
            // shop mode.
            case R.id.top_title_right_layout:
                //更改
                SensorHelper.reservationChooseCarTimeBegin();
                Intent intent = new Intent(this, CarChangeDialogActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Request code matched in onActivityResult to route the picked address.
     */
    private static final int CHOOSE_ADDRESS = 100;

    /**
     * 选择地址
     */
    private void chooseAddress() {
        Intent intent = new Intent(this, AddressListActivity.class);
        // Passes this activity's simple class name as the source, the "hangzhou" flag as "1", and
        // turns swipe off for the list.
        intent.putExtra("from", this.getClass().getSimpleName());
        intent.putExtra("hangzhou", "1");
        intent.putExtra("need_swipe", false);
        startActivityForResult(intent, CHOOSE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled. Cancelled picks leave the address display and
        // tag as they were.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case CHOOSE_ADDRESS:
                        TakeListBean address = (TakeListBean) data.getSerializableExtra("data");
                        mTvAddress.setText(address.getArea_info());
                        // The address bean is kept as the view tag, so the text view holds both
                        // the label and the data. submit reads this tag as the door address, and
                        // isSelect clears it when shop service is chosen.
                        mTvAddress.setTag(address);
                        mIcDoorService.setSelect(true);
                        break;
                }
            }
        }
    }

    /**
     * 选择店铺
     */
    private void chooseShop() {
        // Starts the store-choice timing that sensorChooseStore ends through onShopSelected.
        SensorHelper.reservationChooseStoreTimeBegin();

        ChooseShopView contentView = new ChooseShopView(this);
        contentView.setEdj(btnSwitch.isChecked());
        Log.i("-----------car----", "id11:" + Session.getsLoginBean().getMember_cars().getBrand1_id());
        Log.i("-----------car----", "id22:" + Session.getsLoginBean().getMember_cars().getBrand2_id());
        Log.i("-----------car----", "id33:" + Session.getsLoginBean().getMember_cars().getBrand3_id());
        Log.i("-----------car----", "id44:" + Session.getsLoginBean().getMember_cars().getBrand4_id());

        // Shops are requested by the session car's second brand id. The session car must be
        // non-null here, because the log lines above already read it.
        contentView.requestData(false, Session.getsLoginBean().getMember_cars().getBrand2_id());

        contentView.setOnShopSelectedListener(this);
    }

    /**
     * 选择日期
     */
    private void chooseDate() {
        // A mode must be chosen first. Shop mode then also needs a shop, and in that case the
        // method returns without showing the dialog it created. Door mode always uses the fixed
        // store id.
        if (!mIcDoorService.isSelect() && !mIcShopService.isSelect()) {
            showMsgInfo("请选择保养方式");
        } else {
            ChooseDateView contentView = new ChooseDateView(this);
            EasyDialog dialog = new EasyDialog(this);
            contentView.setDialog(dialog);
            if (mIcShopService.isSelect()) {
                if (StringUtils.isEmpty(mShopId)) {
                    showMsgInfo("请选择店铺");
                    return;
                } else {
                    contentView.setShopId(mShopId);
                }
            } else {
                contentView.setShopId(mRepairShopId);
            }
            contentView.setOnDateSelectedListener(this);
            dialog.setTitle("选择保养日期");
            dialog.setView(contentView);
            dialog.show();
        }
    }

    /**
     * 选择时间段
     */
    private void chooseTime() {
        // Time slots depend on the day, so a date is required before querying. The store id
        // follows the same shop-or-fixed rule as chooseDate.
        if (StringUtils.isEmpty(mDate)) {
            showMsgInfo("请选择日期");
        } else {
            RepairTimeRequest request = new RepairTimeRequest();
            showingDialog();
            request.setStore_id(mIcShopService.isSelect() ? mShopId : mRepairShopId);
            request.setDay(mDate);
            mSerivce.getRepairTime(request, new UICallbackListener<ArrayData<RepairTimeBean>>(CarMaintenanceActivity.this) {
                @Override
                public void handleSuccess(ArrayData<RepairTimeBean> data) {
                    dismissingDialog();
                    // A null response or null list leaves the progress dialog dismissed and shows
                    // nothing. A list is shown in a dialog whose picker reports back through
                    // onTimeSeleced.
                    if (data != null && data.getData() != null) {
                        EasyDialog dialog = new EasyDialog(CarMaintenanceActivity.this);
                        ChooseTimeView contentView = new ChooseTimeView(CarMaintenanceActivity.this);
                        contentView.setOnTimeSelectedListener(CarMaintenanceActivity.this);
                        contentView.setData(data.getData());
                        dialog.setView(contentView);
                        dialog.setMaxWindow(0.5f, 0.8f);
                        contentView.setDialog(dialog);
                        dialog.setTitle("选择预约时间");
                        dialog.show();
                    }
                }

                @Override
                public void handleError(ErrorCode error) {
                    defaultHandleError(error);
                }
            });
        }
    }

    /**
     * 选择保养顾问
     */
    private void chooseAdviser() {
        // This picker is gated on a date even though the request sends only the store id. An empty
        // or null adviser list shows a failure message instead of a dialog.
        if (StringUtils.isEmpty(mDate)) {
            showMsgInfo("请选择日期");
        } else {
            showingDialog();
            GetAdviserRequest request = new GetAdviserRequest();
            request.setStore_id(mIcShopService.isSelect() ? mShopId : mRepairShopId);
            mSerivce.getAdviserList(request, new UICallbackListener<Data<AdviserListBean>>(CarMaintenanceActivity.this) {
                @Override
                public void handleError(ErrorCode error) {
                    defaultHandleError(error);
                }

                @Override
                public void handleSuccess(Data<AdviserListBean> data) {
                    dismissingDialog();
                    if (data != null && data.getData() != null && data.getData().getList() != null) {
                        EasyDialog dialog = new EasyDialog(CarMaintenanceActivity.this);
                        ChooseAdviserView contentView = new ChooseAdviserView(CarMaintenanceActivity.this);
                        contentView.setOnAdviserSelectListener(CarMaintenanceActivity.this);
                        contentView.setDialog(dialog);
                        contentView.setData(data.getData().getList());
                        dialog.setMaxWindow(0.6f, 0.8f);
                        dialog.setView(contentView);
                        dialog.setTitle("选择保养顾问");

                        dialog.show();
                    } else {
                        showMsgInfo("获取数据失败");
                    }
                }
            });
        }
    }

    /**
     * 提交预约申请
     */
    private void submit() {
        // Checks run in a fixed order: mode, then shop or address, name, phone present, phone
        // format, date, time slot and adviser. The first failure shows a message and nothing is
        // sent.
        SubmitMaintenanceRepairRequest request = new SubmitMaintenanceRepairRequest();
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        TakeListBean address = (TakeListBean) mTvAddress.getTag();
        if (!mIcShopService.isSelect() && !mIcDoorService.isSelect()) {
            showMsgInfo("请选择保养方式");
        } else {
            if (mIcShopService.isSelect()) {// 到店
                if (StringUtils.isEmpty(mShopId)) {
                    showMsgInfo("请选择店铺");
                    return;
                } else {
                    // Shop bookings send area id "0" with the chosen shop. Door bookings send the
                    // fixed store id together with the picked address id.
                    request.setArea_id("0");
                    request.setStore_id(mShopId);
                }
            } else {// 上门
                // 地址
                if (address == null) {
                    showMsgInfo("请选择上门地址");
                    return;
                } else {
                    request.setStore_id(mRepairShopId);
                    request.setArea_id(address.getAddress_id());
                }
            }
            if (StringUtils.isEmpty(name)) {
                showMsgInfo("请输入姓名");
            } else if (StringUtils.isEmpty(phone)) {
                showMsgInfo("请输入手机号");
            } else if (!StringUtils.isPhoneNumber(phone)) {
                showMsgInfo("手机号格式错误");
            } else if (StringUtils.isEmpty(mDate)) {
                showMsgInfo("请选择保养日期");
            } else if (StringUtils.isEmpty(mTime)) {
                showMsgInfo("请选择保养时间段");
            } else if (StringUtils.isEmpty(mAdviserId)) {
                showMsgInfo("请选择保养顾问");
            } else {
                request.setProject("保养");
                request.setMember_truename(name);
                request.setMember_mobile(phone);
                // The type is "2" for a shop visit and "4" for door service, matching the mode
                // checked above.
                request.setType(mIcShopService.isSelect() ? "2" : "4");
                request.setArrive_date(mDate);

                if (TextUtils.isEmpty(mCarId)) {
                    // This covers the case where a car change cleared mCarId. It reads the session
                    // car again, which must exist at this point.
                    mCarId = Session.getsLoginBean().getMember_cars().getId();
                }
                request.setCar_id(mCarId);
                request.setArrive_time(mTime);
                request.setAdviser_id(mAdviserId);
                // Session coordinates are converted from GCJ-02 to BD-09 before their longitude
                // and latitude are sent as strings.
                LatLng latLng = WorldToMars.transcodesFromGcj02toBD09(new LatLng(Session.getCurrentLat(), Session.getCurrentLng()));
                request.setAdd_LBS(store_distance);
                request.setLongitude(String.valueOf(latLng.getLongitude()));
                request.setLatitude(String.valueOf(latLng.getLatitude()));

                // mFrom is never null here because handleFrom replaced an empty source with "".
                // Only the payment-success source adds the order id, category id and ticked
                // project names.
                if (mFrom.equals(PaySuccessActivity.TAG)) {
                    // 从支付成功页进入时附带订单和所选项目
                    request.setOrder_id(mOrderId);
                    request.setGc_id(mMallDetailBean.getGc_id());
                    List<MallDetailBean> data = ((MyProjectAdapter) mLvProject.getAdapter()).getData();
                    StringBuffer sb = new StringBuffer();
                    for (MallDetailBean mallDetailBean : data) {
                        if (mallDetailBean.isSelect()) {
                            sb.append(mallDetailBean.getGc_name() + ",");
                        }
                    }
                    // Each ticked name is followed by a comma, and the last comma is removed.
                    // Ticking "Oil" and "Filter" gives "Oil,Filter,", which becomes "Oil,Filter".
                    // With nothing ticked the value is empty.
                    if (sb.length() > 1) {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    request.setGc_name(sb.toString());
                }

                // Both analytics events are sent before the network call, so they fire even if the
                // booking later fails.
                sensorGustInfo(name, phone); //姓名 电话
                sensorOrderConfirm();//预约确认


                showingDialog();
                mService.submitMaintenanceOrRepair(request, new UICallbackListener<BaseData>(CarMaintenanceActivity.this) {
                    @Override
                    public void handleError(ErrorCode error) {
                        HelperFromZhl.logi(error.getCode());

                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(BaseData response) {
                        //成功
                        try {
                            // The new booking id is read from the raw JSON at data.main_id. Any
                            // parse failure is ignored and only skips the analytics event.
                            sensorOrderSuccess(new JSONObject(response.getGson()).getJSONObject("data").getString("main_id"));//预约成功
                        } catch (Exception e) {
                        }
                        // When the shop's flag is "1", the web guide page opens with the same
                        // main_id and this screen closes. If reading main_id throws,
                        // toBespokeSuccess dismisses the progress dialog and opens the success
                        // screen instead.
                        if ("1".equals(mShopIsEdj)) {
                            try {
                                startActivity(ParseActivity.getIntent(CarMaintenanceActivity.this, "", "http://www.autocare.example//index.php?act=wechat_mobile&m=dd&op=guide&reservation_id=" + new JSONObject(response.getGson()).getJSONObject("data").getString("main_id"), ""));
                                finish();
                            } catch (Exception e) {
                                toBespokeSuccess();
                                HelperFromZhl.logi(e.getMessage());
                            }
                        } else {
                            dismissingDialog();
                            Intent intent1 = new Intent(CarMaintenanceActivity.this, MaintenanceBespokeSuccessActivity.class);
                            startActivity(intent1);
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Any toggle wipes the date, time and adviser, because all three depend on the store id, which
     * changes with the mode. Selecting one mode unselects the other, enables its own row, and
     * resets the other row's display and data. Unselecting only clears.
     */
    @Override
    public void isSelect(View buttonView, boolean isSelect) {
        clearDateTimeAdviser();
        if (isSelect) {
            switch (buttonView.getId()) {
                case R.id.ic_shop_service:
                    // 到店保养
                    mIcDoorService.setSelect(false);
                    mRlChooseAddress.setEnabled(false);
                    mRlChooseShop.setEnabled(true);
                    mTvAddress.setTag(null);
                    mTvAddress.setText("选择地址");
                    break;
                case R.id.ic_door_service:
                    // 上门保养
                    mIcShopService.setSelect(false);
                    mRlChooseShop.setEnabled(false);
                    mRlChooseAddress.setEnabled(true);
                    mTvShopName.setText("选择店铺");
                    mShopId = null;
                    break;
            }
        }
    }

    /**
     * 切换保养方式后清空已选的日期、时间和顾问
     */
    private void clearDateTimeAdviser() {
        mTvDate.setText("");
        mDate = null;
        mTvTime.setText("");
        mTime = null;
        mTvAdviser.setText("");
        mAdviserId = null;
    }

    /**
     * The purchase prompt appears when the store has the slot ("1") but the user does not ("0").
     * The prompt does not block: the slot is recorded right after it in every case.
     */
    @Override
    public void onTimeSeleced(RepairTimeBean repairTimeBean) {
        if ("1".equals(repairTimeBean.getStoreAvailable()) && "0".equals(repairTimeBean.getUserAvailable())) {
            DialogUtil.BuilderCustomDialog(CarMaintenanceActivity.this)
                    .setTextViewText("确认去购买?")
                    .setButtonYesText("去购买")
                    .setButtonNoText("不去")
                    .setBtn_yes_click_listener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CarMaintenanceActivity.this, CarMallDetailActivity.class);
                            intent.putExtra("title", "分时优惠券");
                            intent.putExtra("goods_id", repairTimeBean.getGoods_id());
                            startActivity(intent);
                        }
                    })
                    .setButtonNoTextColor("#ffffff")
                    .setButtonYesTextColor("#ffffff")
                    .setButtonNoTextBackground(R.drawable.common_shap_gray_background)
                    .setButtonYesTextBackground(R.drawable.common_shap_red_background)
                    .showDialog();

        }
        mTvTime.setText(repairTimeBean.getArrive_time());
        mTime = repairTimeBean.getArrive_time();
        sensorChooseTime(repairTimeBean.getArrive_time(), mShopId, mTvShopName.getText().toString());//预约 时间选定
    }

    /**
     * Picking a new day drops the chosen time slot, since slots are fetched per day, but the
     * chosen adviser is kept.
     */
    @Override
    public void onDateSelected(String date) {
        sensorChooseDate(date, mShopId, mTvShopName.getText().toString());//预约 日期选定
        mTvDate.setText(date);
        mDate = date;
        mTvTime.setText("");
        mTime = null;
    }

    /**
     * Records the shop's name, id, is-edj flag and distance, marks shop service as selected, and
     * ends the store-choice timing started in chooseShop.
     */
    @Override
    public void onShopSelected(ShopListBean bean) {
        mTvShopName.setText(bean.getStore_name());
        mShopId = bean.getStore_id();
        mShopIsEdj = bean.getIs_daijia();
        store_distance = bean.getStore_distance();
        mIcShopService.setSelect(true);
        sensorChooseStore("1".equals(mShopIsEdj), bean.getStore_id(), bean.getStore_name()); //预约 店铺选定
    }

    @Override
    public void onAdviserSelect(AdviserListBean.AdviserList bean) {
        // The adviser id is what submit requires and sends, and the name is shown and sent only to
        // analytics.
        mAdviserId = bean.getId();
        mTvAdviser.setText(bean.getName());
        sensorChooseAdviser(bean.getName(), bean.getPhone(), mShopId, mTvShopName.getText().toString()); //预约 保养顾问
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The toggle changes the row bean itself, and submit later reads these same beans through
        // getData.
        MallDetailBean item = (MallDetailBean) ((MyProjectAdapter) mLvProject.getAdapter()).getItem(position);
        item.setSelect(!item.isSelect());
        ((MyProjectAdapter) mLvProject.getAdapter()).notifyDataSetChanged();
    }


    //下单成功公用
    private void toBespokeSuccess() {
        // Shared ending after a successful booking: dismiss the progress dialog, open the success
        // screen and close this one.
        dismissingDialog();
        Intent intent1 = new Intent(CarMaintenanceActivity.this, MaintenanceBespokeSuccessActivity.class);
        startActivity(intent1);
        finish();
    }

    /**
     * 预约方式选择 日期
     */
    private void sensorChooseDate(String time, String sid, String sname) {
        try {
            // The date is expected as three dash-separated numbers, year then month then day.
            // Calendar months start at zero, so a month part of 3 is set as 2. Parse errors and a
            // missing session car are caught and silently drop the event.
            String[] times = time.split("-");

            Calendar selected = Calendar.getInstance();
            selected.set(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1, Integer.parseInt(times[2]));
            SensorHelper.reservationChooseDate(this,
                    selected.getTime(),
                    sid,
                    sname,
                    Session.getsLoginBean().getMember_cars().getId(),
                    Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(),
                    Session.getsLoginBean().getMember_cars().getCar_name()
            );
        } catch (Exception e) {
        }
    }

    /**
     * 预约方式选择 时间
     */
    private void sensorChooseTime(String time, String sid, String sname) {
        try {
            // Like every analytics helper below, this one reads the session car for id, plate,
            // brand and name inside the try block, so a missing car only drops the event.
            SensorHelper.reservationChooseTime(this,
                    time,
                    sid,
                    sname,
                    Session.getsLoginBean().getMember_cars().getId(),
                    Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(),
                    Session.getsLoginBean().getMember_cars().getCar_name()
            );
        } catch (Exception e) {
        }
    }

    /**
     * 预约方式选择保养顾问
     */
    private void sensorChooseAdviser(String aname, String atel, String sid, String sname) {

        try {
            // Sends the adviser's name and phone with the shop id and name current at the moment
            // of choice.
            SensorHelper.reservationChooseAdviser(this,
                    aname,
                    atel,
                    sid,
                    sname,
                    Session.getsLoginBean().getMember_cars().getId(),
                    Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(),
                    Session.getsLoginBean().getMember_cars().getCar_name()
            );
        } catch (Exception e) {
        }
    }

    /**
     * 预约方式选择 店铺
     */
    private void sensorChooseStore(boolean edj, String sid, String sname) {

        try {
            // The edj flag sent here is true only when the chosen shop's is-daijia value is "1".
            SensorHelper.reservationChooseStoreTimeEnd(this,
                    edj,
                    sid,
                    sname,
                    Session.getsLoginBean().getMember_cars().getId(),
                    Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(),
                    Session.getsLoginBean().getMember_cars().getCar_name()
            );
        } catch (Exception e) {
        }
    }

    /**
     * 预约编辑预约人信息
     */
    private void sensorGustInfo(String name, String tel) {

        try {
            // Called from submit with the name and phone that passed validation.
            SensorHelper.reservationEditInfo(this,
                    name,
                    tel,
                    Session.getsLoginBean().getMember_cars().getId(),
                    Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(),
                    Session.getsLoginBean().getMember_cars().getCar_name()
            );
        } catch (Exception e) {
        }
    }

    /**
     * 预约选择车 修改车
     */
    private void sensorChooseCar() {
        try {
            // Unlike the other helpers, this one also sends the car's buy date and mileage, plus a
            // fixed false flag.
            SensorHelper.reservationChooseCarTimeEnd(this,
                    Session.getsLoginBean().getMember_cars().getId(),
                    Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(),
                    Session.getsLoginBean().getMember_cars().getCar_name(),
                    Session.getsLoginBean().getMember_cars().getBuy_date(),
                    Session.getsLoginBean().getMember_cars().getMileage(),
                    false
            );
        } catch (Exception e) {
        }
    }


    /**
     * 预约成功
     */
    private void sensorOrderSuccess(String main_id) {

        try {
            // main_id is the id parsed from the submit response, and the shop id and name are read
            // when the response arrives.
            SensorHelper.reservationOrderSuccess(this,
                    main_id,
                    mShopId,
                    mTvShopName.getText().toString(),
                    Session.getsLoginBean().getMember_cars().getId(),
                    Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(),
                    Session.getsLoginBean().getMember_cars().getCar_name()
            );
        } catch (Exception e) {
        }
    }


    /**
     * 预约 确认
     */
    private void sensorOrderConfirm() {
        try {
            // Sent before the booking request, with the shop fields as they stand at submit time.
            SensorHelper.reservationOrderSure(this,
                    mShopId,
                    mTvShopName.getText().toString(),
                    Session.getsLoginBean().getMember_cars().getId(),
                    Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(),
                    Session.getsLoginBean().getMember_cars().getCar_name()
            );
        } catch (Exception e) {
        }
    }


}
