/*
 * Lists the user's registered cars and, when one is tapped, routes it either to a card-opening
 * status check or to a terminal-binding lookup followed by a feature screen. onResume reloads the
 * list from MyCarService into mData, which MyAdapter renders. The intent's "from" extra,
 * "is_2_hicard" flag and serialized register bean are read once in initView, and together they
 * decide which path a tap takes. A car with no chassis number stops at a prompt. A car with no
 * bound terminal gets a dialog offering an info page or OBDBindActivity.
 */
package com.brisalor.android.obd.check;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.carnet.check.QueryIsBindingRequest;
import com.car.cjj.android.transport.http.model.request.carnet.hi_card.CheckUserCarStatusRequest;
import com.car.cjj.android.transport.http.model.request.carnet.hi_card.OpenHiCardRequest;
import com.car.cjj.android.transport.http.model.request.personal.MyCarListRequest;
import com.car.cjj.android.transport.http.model.response.base.BaseBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.QueryTypeBindResp;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.CheckCarStatusBean;
import com.car.cjj.android.transport.http.model.response.carnet.hicard.HiCardRegisterBean;
import com.car.cjj.android.transport.http.model.response.carnet.obd.QueryIsBindBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.mycar.AddCarActivity;
import com.brisalor.android.R;
import com.car.cjj.android.ui.carnet.OBDBindActivity;
import com.brisalor.android.obd.navigation.PoiMainActivity;
import com.brisalor.android.obd.rent.RentDiDiActivity;
import com.brisalor.android.obd.statistics.StatisticsNewActivity;
import com.brisalor.android.obd.trace.MyCarTrackActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is the list's item-click listener, so onItemClick below receives every tap on a car
 * row.
 */
public class CheckCarListActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {

    private TopTitleView mTitleView;
    private ListView mLvCarList;

    /**
     * Backs MyAdapter and is indexed by list position, so it must only be changed on the UI thread
     * and followed by notifyDataSetChanged.
     */
    private ArrayList<CarRegisterBean> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();
    private MyCarService mService;

    /**
     * Which feature screen opened this list; checkEquipInfo compares it against the FROM_
     * constants and forwards it to OBDBindActivity when binding.
     */
    private String mFrom;

    /**
     * Values callers pass as the "from" extra; any other value, or none, leads to no navigation in
     * checkEquipInfo.
     */
    public static final String FROM_CAR_CHECK = "from_check";
    public static final String FROM_CAR_SOKU = "from_soku";
    public static final String FROM_CAR_STATISTICS = "from_stat";
    public static final String FROM_CAR_TRACE = "from_trace";

    public static final String FROM_FLOW_RECHARGE = "from_recharge";

    /**
     * Prompt shown by showCanBindDialog whenever the chassis number has no terminal serial
     * attached.
     */
    public static final String EQUIP_MISMATCH_MSG = "您还没有绑定终端设备";

    private static final String TAG = CheckCarListActivity.class.getSimpleName();

    /**
     * When true, a tap runs checkCarStatusIsOK instead of the binding lookup.
     */
    private boolean is_2_hicard;
    /**
     * Register bean taken from the intent; checkCarStatusIsOK writes the tapped car's chassis
     * number into it as the VIN.
     */
    private HiCardRegisterBean cardRegisterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_net_list_activity_layout);
        initView();
    }

    private void initView() {
        mTitleView = (TopTitleView) getViewById(R.id.top);
        mLvCarList = (ListView) findViewById(R.id.lv_car_list);
        assert mLvCarList != null;
        mLvCarList.setAdapter(mAdapter);
        mTitleView.setRightOnClickListener(this);
        mLvCarList.setOnItemClickListener(this);
        // Read before any tap can happen, so both checkIsBind and checkEquipInfo see the same
        // source value.
        mFrom = getIntent().getStringExtra("from");

        is_2_hicard = getIntent().getBooleanExtra("is_2_hicard", false);
        cardRegisterBean = (HiCardRegisterBean) getIntent().getSerializableExtra("cardRegisterBean");

        mTitleView.setTitle("车辆选择");
        mTitleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCar();
            }
        });
    }

    /**
     * Reloading on every resume means a car added in AddCarActivity appears as soon as the user
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 加载我的车列表数据
     */
    private void initData() {
        // The loading dialog is dismissed in both callbacks, so either outcome clears it.
        showDialog("数据加载中...");
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        MyCarListRequest request = new MyCarListRequest();
        mService.getMyCarList(request, new UICallbackListener<ArrayData<CarRegisterBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                dismissDialog();
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<CarRegisterBean> bean) {
                dismissDialog();
                // Clearing before adding keeps repeated onResume loads from duplicating rows; a
                // null response or null list leaves the list empty rather than failing.
                mData.clear();
                if (bean != null && bean.getData() != null) {
                    mData.addAll(bean.getData());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 去添加车
     */
    private void toAddCar() {
        Intent intent = new Intent(this, AddCarActivity.class);

        startActivity(intent);
    }


    /**
     * Position maps directly into mData because getItemId and getItem use the same index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarRegisterBean car = mData.get(position);
        // A chassis number is the key for both the status check and the binding lookup, so without
        // it neither request is sent.
        if (TextUtils.isEmpty(car.getChassis_number())) {
            showMsgInfo("请在我的车辆完善车架号信息");
        } else {
            if (is_2_hicard) {
                checkCarStatusIsOK(car.getChassis_number());

            } else {
                checkIsBind(car, mFrom);

            }
        }
    }

    /**
     * Sends token, device UUID and VIN to checkUserCarStatus, then decides success from the low
     * bits of the returned status integer.
     */
    private void checkCarStatusIsOK(String chassis_number) {

        showDialog("嗨卡开通中,请稍后...");
        // Mutates the shared bean so the VIN travels with it into any later use of
        // cardRegisterBean.
        cardRegisterBean.setVin(chassis_number);
        CheckUserCarStatusRequest cucsr = new CheckUserCarStatusRequest();
        cucsr.setToken(Session4Platform.getLocalToken(getApplication()));
        cucsr.setDevice_num(DeviceInfoUtil.getUUID(this));
        cucsr.setVinNum(chassis_number);

        Logger.e("debug: device: "+cucsr.getDevice_num()+"  vin: "+cucsr.getVinNum());

        CarNetService cnr = ServiceManager.getInstance().getService(CarNetService.class);
        cnr.checkUserCarStatus(cucsr, new UICallbackListener<Data<CheckCarStatusBean>>(CheckCarListActivity.this) {
            @Override
            public void handleSuccess(Data<CheckCarStatusBean> checkCarStatusBeanData) {
                dismissDialog();
                // The status code is nested two levels deep: the response Data wraps a
                // CheckCarStatusBean whose own getData returns the int.
                int status = checkCarStatusBeanData.getData().getData();

                // Takes the last four characters of the 32-character binary string (bits 3 to 0)
                // and then characters 1 to 3, so only bits 2, 1 and 0 are compared. Status 3 gives
                // "0011", then "011", a match; 11 gives "1011", then "011", also a match because
                // bit 3 is ignored; 7 gives "0111", then "111", no match; -1 gives "111", no
                // match.
                if (toFullBinaryString(status).substring(toFullBinaryString(status).length() - 4, toFullBinaryString(status).length()).substring(1, 4).equals("011")) {
                    //"011" 为我们要求状态码
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    intent.putExtra("is_hicard_open_success", true);

                    startActivity(intent);
                    finish();

                } else {
                    dismissDialog();
                    showDialog("非常抱歉，您的嗨卡开通失败！错误状态码: " + status);

                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissDialog();
                defaultHandleError(errorCode);
            }
        });
    }

    /**
     * Builds a fixed 32-character bit string with the most significant bit first, unlike
     * Integer.toBinaryString, which drops leading zeros. For example, 5 becomes 29 zeros followed
     * by "101". This fixed length is what lets the caller slice the last four characters.
     */
    private String toFullBinaryString(int status) {
        char[] chs = new char[32];
        for (int i = 0; i < chs.length; i++) {
            // Position 31 - i holds bit i, so index 0 is bit 31 and index 31 is bit 0. Adding '0'
            // to a 0 or 1 turns it into the matching character.
            chs[31 - i] = (char) (((status >> i) & 1) + '0');
            System.out.println(chs[31 - i]);

        }


        return new String(chs);
    }


    /**
     * Registers the card with the given bean; on success it goes to HomeActivity with the same
     * success flag as the status check and closes this screen.
     */
    private void toOpenHiCard(HiCardRegisterBean registerBean) {
        CarNetService ohcs = ServiceManager.getInstance().getService(CarNetService.class);
        OpenHiCardRequest ohcr = new OpenHiCardRequest(registerBean);
        ohcs.registerHiCard(ohcr, new UICallbackListener<Data<BaseBean>>(this) {
            @Override
            public void handleSuccess(Data<BaseBean> openHiCardResponseData) {
                Log.d(TAG, "开通嗨卡成功");

                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.putExtra("is_hicard_open_success", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.d(TAG, "开通嗨卡失败: " + error);
            }
        });
    }

    /**
     * 查询当前车辆是否已绑定终端
     */
    private void checkIsBind(CarRegisterBean car, String mFrom) {
        // Looks up the terminal serial bound to this car's chassis number. A non-empty result goes
        // to checkEquipInfo; a null or empty result shows the bind dialog.
        showDialog("初始化,请稍后...");
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        QueryIsBindingRequest request = new QueryIsBindingRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("vinCode", car.getChassis_number());

        request.setRequestMap(params);

        cns.getSN(request, new UICallbackListener<QueryIsBindBean>(this) {
            @Override
            public void handleSuccess(QueryIsBindBean queryIsBindBeanData) {
                dismissDialog();
                // Null, null data and the empty string are all treated as having no bound
                // terminal.
                if (queryIsBindBeanData != null && queryIsBindBeanData.getData() != null && !queryIsBindBeanData.getData().equals("")) {
                    checkEquipInfo(queryIsBindBeanData, car);
                } else {
                    showCanBindDialog(EQUIP_MISMATCH_MSG, car, mFrom);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissDialog();
                defaultHandleError(errorCode);
            }
        });

    }

    /**
     * 校验终端设备信息
     */
    private void checkEquipInfo(QueryIsBindBean bean, CarRegisterBean car) {
        // Routes by the field mFrom. The check, statistics and trace sources open their screens
        // with the serial. The recharge and soku sources, and any unmatched value, start nothing.
        if (FROM_FLOW_RECHARGE.equals(mFrom)) {
        } else if (FROM_CAR_CHECK.equals(mFrom)) {//车辆检测
            if (bean.getData().equals("")) {
                showCanBindDialog(EQUIP_MISMATCH_MSG, car, mFrom);
            } else {
                toCarInfoActivity(car, bean);
            }
        } else if (FROM_CAR_SOKU.equals(mFrom)) {
        } else if (FROM_CAR_STATISTICS.equals(mFrom)) {
            if (bean.getData().equals("")) {
                showCanBindDialog(EQUIP_MISMATCH_MSG, car, mFrom);
            } else {
                toStatActivity(car, bean);
            }
        } else if (FROM_CAR_TRACE.equals(mFrom)) {
            if (bean.getData().equals("")) {
                showCanBindDialog(EQUIP_MISMATCH_MSG, car, mFrom);
            } else {
                toCarTraceActivity(car, bean);
            }
        }
    }

    /**
     * 展示可以绑定弹窗
     *
     * @param equipMismatchMsg 弹窗提示内容
     */
    private void showCanBindDialog(String equipMismatchMsg, final CarRegisterBean carBean, final String mFrom) {
        // Leaves out the close button, shows "learn more", which opens a fixed web page in
        // CheJJWebViewActivity, and shows "bind", which hands the car and source to gotoOBD.
        DialogUtil.BuilderCustomDialog(this).setTextviewIn(true)//标题
                .setTextViewText(equipMismatchMsg)
                .setBtn_noIn(false)
                .setButtonNoText("关闭")
                .setBtn_no_click_listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setBtn_yesIn(true)
                .setButtonYesTextBackground(R.drawable.common_shap_background)
                .setButtonYesText("去了解")
                .setBtn_yes_click_listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CheckCarListActivity.this, CheJJWebViewActivity.class);
                        intent.putExtra("full_web_url", "http://www.carservice.example/index.php?act=hd&m=hd57");
                        startActivity(intent);
                    }
                })
                .setBtn_bindIn(true)
                .setButtonBindTextBackground(R.drawable.common_shap_background)
                .setButtonBindText("绑定")
                .setBtn_bind_click_listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoOBD(carBean, mFrom);

                    }
                })
                .showDialog();
    }

    /**
     * 去绑定OBD设备
     */
    private void gotoOBD(CarRegisterBean carBean, String mFrom) {
        // Passes brand, full name, chassis number, plate and the source value, so the bind screen
        // can show the car and know where the flow began.
        Intent intent = new Intent(this, OBDBindActivity.class);
        intent.putExtra("car_detailName", carBean.getBrand3_name());
        intent.putExtra("car_FullName", carBean.getCar_name());
        intent.putExtra("car_frameNum", carBean.getChassis_number());
        intent.putExtra("car_PlateNum", carBean.getPlate_number());
        intent.putExtra("from", mFrom);

        startActivity(intent);

    }

    /**
     * 展示不可以绑定弹窗
     */
    private void showCannotBindDialog(String equipMismatchMsg) {
        // Same dialog as showCanBindDialog but with the close button shown and no bind button, so
        // the user can only read more or dismiss.
        DialogUtil.BuilderCustomDialog(this).setTextviewIn(true)//标题
                .setTextViewText(equipMismatchMsg)
                .setBtn_noIn(true)
                .setButtonNoText("关闭")
                .setBtn_no_click_listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setBtn_yesIn(true)
                .setButtonYesTextBackground(R.drawable.common_shap_background)
                .setButtonYesText("去了解")
                .setBtn_yes_click_listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CheckCarListActivity.this, CheJJWebViewActivity.class);
                        intent.putExtra("full_web_url", "http://www.carservice.example/index.php?act=hd&m=hd57");
                        startActivity(intent);
                    }
                })
                .showDialog();
    }

    /**
     * 跳转到绑定车页面
     */
    private void toBindActivity(CarRegisterBean car) {
        // Hands the whole car bean to CheckBindCarActivity under "my_car".
        Intent intent = new Intent(this, CheckBindCarActivity.class);
        intent.putExtra("my_car", car);
        startActivity(intent);
    }

    /**
     * 跳转到导航页面
     *
     * @param car  车
     * @param bean 设备信息
     */
    private void toSokuActivity(CarRegisterBean car, QueryTypeBindResp bean) {
        // Opens PoiMainActivity with the VIN and the equipment type from the bind-type response.
        Intent intent = new Intent(this, PoiMainActivity.class);
        intent.putExtra("vin", car.getChassis_number());
        intent.putExtra("equip_type", bean.getEquipType());
        startActivity(intent);
    }


    /**
     * Passes both the car and the bind-type response as serializable extras to RentDiDiActivity.
     */
    private void toRentDiDiActivity(CarRegisterBean car, QueryTypeBindResp bean) {
        Intent intent = new Intent(this, RentDiDiActivity.class);
        intent.putExtra("my_car", car);
        intent.putExtra("equip_info", bean);
        startActivity(intent);
    }


    /**
     * 进入车检页面
     */
    private void toCarInfoActivity(CarRegisterBean car, QueryIsBindBean bean) {
        // CheckCarNewActivity gets the whole car and the lookup response, so it can read the
        // serial from the latter.
        Intent intent = new Intent(this, CheckCarNewActivity.class);
        intent.putExtra("my_car", car);
        intent.putExtra("equip_info", bean);

        startActivity(intent);
    }

    /**
     * 进入统计页面
     */
    private void toStatActivity(CarRegisterBean car, QueryIsBindBean bean) {
        Intent intent = new Intent(this, StatisticsNewActivity.class);
        // The serial returned by the lookup becomes the "deviceId" extra, paired with the car's
        // VIN.
        intent.putExtra("deviceId", bean.getData());
        intent.putExtra("vin", car.getChassis_number());
        startActivity(intent);
    }

    /**
     * 进入车辆轨迹页面
     */
    private void toCarTraceActivity(CarRegisterBean car, QueryIsBindBean bean) {
        Intent intent = new Intent(this, MyCarTrackActivity.class);
        intent.putExtra("my_car", car);
        // The same serial is passed as "serialNo" alongside the car bean.
        intent.putExtra("serialNo", bean.getData());
        startActivity(intent);
    }

    /**
     * Required by the click-listener interface the activity is registered as; taps on views using
     * it do nothing here.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Reads straight from mData, so its count and rows always reflect the last successful load.
     */
    class MyAdapter extends BaseAdapter {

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
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the child views only when no row is being recycled; a recycled
            // row reuses its tagged holder, which saves repeated findViewById calls while
            // scrolling.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.car_net_item_layout, parent, false);
                holder.img = (ImageView) convertView.findViewById(R.id.img_car_icon);
                holder.carNumber = (TextView) convertView.findViewById(R.id.tv_title);
                holder.carName = (TextView) convertView.findViewById(R.id.tv_car_brand);
                holder.carFrameNumber = (TextView) convertView.findViewById(R.id.tv_car_frame_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Plate, car name and chassis number are shown in upper case; each must be non-null
            // for the row to render.
            ImageLoader.getInstance().displayImage(mData.get(position).getBrand_logo(), holder.img);
            holder.carNumber.setText(mData.get(position).getPlate_number().toUpperCase());
            holder.carName.setText(mData.get(position).getCar_name().toUpperCase());
            holder.carFrameNumber.setText("车架号:" + mData.get(position).getChassis_number().toUpperCase());
            return convertView;
        }

        private class ViewHolder {
            ImageView img;
            TextView carNumber;
            TextView carName;
            TextView carFrameNumber;
        }

    }
}
