/*
 * Displays a car's detection result: a header with car name, logo and chassis number, a list of
 * reported faults, and a list of status readings with reference ranges. onCreate wires the views.
 * When both the car extra and the terminal-binding extra are present and the binding check passes,
 * detectCarInfo requests the result for the chassis number through CarNetService. The success
 * callback replaces the fault and status list fields, which the two inner adapters read directly,
 * saves the raw response and a timestamp in SharedPreferences, and then refreshes both adapters.
 * Two static tables turn raw status names into display labels and labels into value ranges.
 */
package com.brisalor.android.obd.check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.ObservableScrollView;
import com.car.cjj.android.component.view.WrappedListView;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.check.DetectCarRequest;
import com.car.cjj.android.transport.http.model.response.carnet.check.CarDetectionBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.DetectionFaultBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.DetectionStatusBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.FaultCategoryDetailBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.QueryTypeBindResp;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能检测页面
 */
public class CheckCarActivity extends CheJJBaseActivity implements ObservableScrollView.ScrollListener {
    private static final String TAG = CheckCarActivity.class.getSimpleName();
    private CarCheckFaultAdapter mCarCheckFaultAdapter;
    private CarCheckStatusAdapter mCarCheckStatusAdapter;
    private TextView mStatusNoDataArea;
    private TextView mFaultNoDataArea;
    private WrappedListView mCarCheckFaultDataList;
    private WrappedListView mCarCheckStatusDataList;
    private ImageView mImageCarBrandIcon;
    private TextView mTvCarBrand;
    private TextView mTvCarNumber;
    private CarRegisterBean mCarBean;
    private TextView mCarCheckTime;

    /**
     * Binding result passed in under the "equip_info" extra; its isCdc flag decides whether a
     * check request is sent at all.
     */
    private QueryTypeBindResp mQueryTypeBindResponse;
    private ObservableScrollView mScrollView;
    /**
     * Starts as an empty bean and is replaced by the payload of each successful check response.
     */
    private CarDetectionBean mFullData = new CarDetectionBean();
    /**
     * Both lists start empty, so the adapters report zero rows until a response arrives. The
     * adapters read these fields on every call, so reassigning them takes effect at the next
     * notifyDataSetChanged.
     */
    private List<DetectionFaultBean> mFaultData = new ArrayList<>();
    private List<DetectionStatusBean> mStatusData = new ArrayList<>();
    private LinearLayout mLinearLayoutCommon;
    private View mViewLine;
    /**
     * Reference ranges keyed by display label (the values of statusNameMap), not by raw status
     * name.
     */
    private static final Map<String, String> statusValueRangeMap;
    /**
     * Raw status names from the response mapped to the labels shown in the status list.
     */
    private static final Map<String, String> statusNameMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are required; if either is absent the screen shows only its no-data
        // placeholders and sends no request.
        mCarBean = (CarRegisterBean) getIntent().getSerializableExtra("my_car");
        mQueryTypeBindResponse = (QueryTypeBindResp) getIntent().getSerializableExtra("equip_info");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_check_layout_activity);
        initView();
        if (mCarBean != null && mQueryTypeBindResponse != null) {
            initData();
        } else {
            initNoDataArea();
        }
    }

    /**
     * Binds the views and attaches the still-empty adapters once. It must run before initData or
     * initNoDataArea, which only change these views' visibility and content.
     */
    private void initView() {
        mTvCarNumber = (TextView) getViewById(R.id.car_check_number);
        mTvCarBrand = (TextView) getViewById(R.id.car_check_brand);
        mImageCarBrandIcon = (ImageView) getViewById(R.id.car_check_brand_icon);
        mScrollView = (ObservableScrollView) getViewById(R.id.svRefreshArea);
        mLinearLayoutCommon = (LinearLayout) getViewById(R.id.llCommonArea);
        mCarCheckTime = (TextView) getViewById(R.id.car_check_time);
        mFaultNoDataArea = (TextView) getViewById(R.id.tvFaultNoData);
        mStatusNoDataArea = (TextView) getViewById(R.id.tvStatusNoData);
        mViewLine = getViewById(R.id.view_line);
        // Scroll events reach scrollOrientation, which only logs downward scrolls.
        mScrollView.setScrollListener(this);
        mCarCheckFaultDataList = (WrappedListView) getViewById(R.id.car_check_fault_data);
        mCarCheckFaultAdapter = new CarCheckFaultAdapter();
        mCarCheckFaultDataList.setAdapter(mCarCheckFaultAdapter);
        mCarCheckStatusDataList = (WrappedListView) getViewById(R.id.car_check_status_data);
        mCarCheckStatusAdapter = new CarCheckStatusAdapter();
        mCarCheckStatusDataList.setAdapter(mCarCheckStatusAdapter);
    }

    private void initNoDataArea() {
        mFaultNoDataArea.setVisibility(View.VISIBLE);
        mStatusNoDataArea.setVisibility(View.VISIBLE);
        mCarCheckFaultDataList.setVisibility(View.GONE);
        mCarCheckStatusDataList.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
    }

    /**
     * Fills the header from the car bean and shows both lists, still empty, with the separator
     * hidden.
     */
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    private void initData() {
        mFaultNoDataArea.setVisibility(View.GONE);
        mStatusNoDataArea.setVisibility(View.GONE);
        mCarCheckFaultDataList.setVisibility(View.VISIBLE);
        mCarCheckStatusDataList.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(mCarBean.getBrand_logo(), mImageCarBrandIcon);
        mTvCarBrand.setText(mCarBean.getCar_name());
        mTvCarNumber.setText(mCarBean.getChassis_number());

        // When the binding flag is false a message is shown and no request is made, so the lists
        // stay visible but empty.
        if (mQueryTypeBindResponse.isCdc()) {
            // The chassis number is sent as the VIN of the request.
            detectCarInfo(mCarBean.getChassis_number());
        } else {
            showMsgInfo("您还没有绑定终端设备");
        }
    }


    /**
     * Sends one check request for the given VIN with the stored login token and this device's
     * UUID. The progress dialog stays up until either callback dismisses it.
     */
    private void detectCarInfo(String vin) {
        showDialog("正在检测中");
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        DetectCarRequest dcr = new DetectCarRequest();
        dcr.setToken(Session4Platform.getLocalToken(getApplication()));
        dcr.setDevice_num(DeviceInfoUtil.getUUID(this));
        dcr.setVinNum(vin);
        cns.getCheckInfo(dcr, new UICallbackListener<Data<CarDetectionBean>>(this) {
            @Override
            public void handleSuccess(Data<CarDetectionBean> data) {
                CheckCarActivity.this.dismissDialog();
                // A response without a payload only closes the dialog; the screen keeps its empty
                // lists and no message is shown.
                if (data != null && data.getData() != null) {
                    mFullData = data.getData();
                    mStatusData = mFullData.getStatus_data();
                    // The status list is emptied before the raw JSON is read and then rebuilt row
                    // by row below. The previous fault list is emptied and the new one kept as received.
                    mStatusData.clear();
                    mFaultData.clear();
                    mFaultData = mFullData.getFault_data();
                    // Status rows are read from the raw response text at data.status_data rather
                    // than from the parsed bean, flattening each object into string key/value
                    // pairs.
                    try {
                        JsonParser parser = new JsonParser();
                        JsonArray arr = parser.parse(data.getGson()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("status_data");
                        for (JsonElement je : arr) {
                            JsonObject jo = je.getAsJsonObject();
                            Map<String, String> entryMap = new HashMap<>();
                            for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
                                // Entries with an empty key are dropped. A value that is not a
                                // JSON primitive makes getAsString throw, which ends the whole
                                // loop.
                                if (!StringUtils.isEmpty(entry.getKey())) {
                                    entryMap.put(entry.getKey(), entry.getValue().getAsString());
                                }
                            }
                            // Only the "name" and "value" fields are used, and a row missing
                            // either passes null for it. For example,
                            // {"name":"carspeed","value":"60"} passes carspeed and 60.
                            mFullData.addStatus_data(entryMap.get("name"), entryMap.get("value"));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The raw response and the current time are saved before initFaultView, which
                    // reads "time" back. apply updates the in-memory preferences at once, so that
                    // read sees the new value.
                    SharedPreferences sp = getSharedPreferences("car_net_check", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("bean", data.getGson()).putLong("time", System.currentTimeMillis()).apply();
                    initFaultView();
                    mCarCheckFaultAdapter.notifyDataSetChanged();
                    mCarCheckStatusAdapter.notifyDataSetChanged();
                    // The separator between the lists is shown only here, once a response has been
                    // loaded.
                    mViewLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // The dialog is closed before the base class's default error handling runs.
                CheckCarActivity.this.dismissDialog();
                CheckCarActivity.this.defaultHandleError(errorCode);
            }
        });
    }

    /**
     * Switches between the fault list and the common area. With no faults the list is hidden and
     * the common area shows the last check time, formatted as yyyy-MM-dd HH:mm. A missing time
     * reads as the default -1 and hides the label. This method is called only after a time has
     * been stored, so that branch is not reached from this class.
     */
    @SuppressLint("SetTextI18n")
    private void initFaultView() {
        if (mFaultData.size() == 0) {
            mLinearLayoutCommon.setVisibility(View.VISIBLE);
            mCarCheckFaultDataList.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SharedPreferences sp = getSharedPreferences("car_net_check", Context.MODE_PRIVATE);
            long time = sp.getLong("time", -1);
            if (time < 0) {
                mCarCheckTime.setVisibility(View.GONE);
            } else {
                mCarCheckTime.setVisibility(View.VISIBLE);
                mCarCheckTime.setText("最近一次检测是: " + sdf.format(new Date(time)));
            }
        } else {
            mLinearLayoutCommon.setVisibility(View.GONE);
            mCarCheckFaultDataList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reacts only to SCROLL_DOWN, by logging; every other orientation is ignored.
     */
    @Override
    public void scrollOrientation(int orientation) {
        switch (orientation) {
            // 下拉
            case ObservableScrollView.SCROLL_DOWN:
                Logger.e("下拉中..............");
                break;
        }
    }

    /**
     * Lists the fault entries. Each row shows the description of its fault's first detail item in
     * a fixed orange colour.
     */
    class CarCheckFaultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count reads the current field, so it follows any reassignment of mFaultData.
            return mFaultData.size();
        }

        @Override
        public Object getItem(int position) {
            return mFaultData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they carry no identity across data reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder vholder;
            // A new row inflates the layout and caches its views in the tag; a recycled row reuses
            // the cached views.
            if (convertView == null) {
                vholder = new viewHolder();
                convertView = View.inflate(CheckCarActivity.this, R.layout.car_check_result_list_item_layout, null);
                vholder.checkTitle = (TextView) convertView.findViewById(R.id.car_check_title);
                vholder.checkContent = (TextView) convertView.findViewById(R.id.car_check_content);
                vholder.checkTime = (TextView) convertView.findViewById(R.id.car_check_time);
                vholder.toRepairLayout = convertView.findViewById(R.id.car_check_to_repair_layout);
                convertView.setTag(vholder);
            } else {
                vholder = (viewHolder) convertView.getTag();
            }
            vholder.checkTitle.setTextColor(Color.parseColor("#f79226"));

            // The first element of the fault's data list is cast to FaultCategoryDetailBean for
            // its description; the content view is never filled.
            vholder.checkTitle.setText(((FaultCategoryDetailBean) mFaultData.get(position).getData().get(0)).getDesc());
            // Time and repair views are hidden on every bind, so recycled rows never show them
            // either.
            vholder.checkTime.setVisibility(View.GONE);
            vholder.toRepairLayout.setVisibility(View.GONE);
            return convertView;
        }

        class viewHolder {
            TextView checkTitle;
            TextView checkContent;
            TextView checkTime;
            View toRepairLayout;
        }
    }

    /**
     * Lists status readings, each as a display label, the value as received, and a reference range
     * where one is known.
     */
    class CarCheckStatusAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mStatusData.size();
        }

        @Override
        public Object getItem(int position) {
            return mStatusData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder vholder;
            if (convertView == null) {
                vholder = new viewHolder();
                convertView = View.inflate(CheckCarActivity.this, R.layout.car_check_status_data_list_item_layout, null);
                vholder.statusName = (TextView) convertView.findViewById(R.id.car_check_status_name);
                vholder.statusValue = (TextView) convertView.findViewById(R.id.car_check_status_value);
                vholder.statusRange = (TextView) convertView.findViewById(R.id.car_check_status_range);
                convertView.setTag(vholder);
            } else {
                vholder = (viewHolder) convertView.getTag();
            }
            DetectionStatusBean status = (DetectionStatusBean) getItem(position);

            // A raw name missing from statusNameMap is shown as received. For example, trunspeed
            // becomes 转速(rpm), while an unlisted name such as foo stays foo.
            String name = statusNameMap.get(status.getName());
            if (name == null) {
                name = status.getName();
            }
            vholder.statusName.setText(name);
            vholder.statusValue.setText(status.getValue());
            // This map is keyed by display labels, so it is looked up with the label shown for the
            // row. Otherwise the range cell is cleared to "" so a recycled row keeps no old range.
            String range = statusValueRangeMap.get(name);
            if (range == null) {
                range = "";
            }
            vholder.statusRange.setText(range);
            return convertView;
        }

        class viewHolder {
            TextView statusName;
            TextView statusValue;
            TextView statusRange;
        }
    }

    static {
        // Five labels have a reference range. For example, raw name trunspeed maps to 转速(rpm) in
        // statusNameMap, which maps here to 0~7000, while carspeed's label 车速(km/h) has no entry
        // and gets an empty range.
        statusValueRangeMap = new HashMap<>();
        statusValueRangeMap.put("空气流量(g/s)", "0~655");
        statusValueRangeMap.put("电池当前电压(V)", "11.5~15");
        statusValueRangeMap.put("发动机进气温度(℃)", "-40~80");
        statusValueRangeMap.put("转速(rpm)", "0~7000");
        statusValueRangeMap.put("水温(发动机冷却液℃)", "1~90");
    }
    static {
        // Lookups use the raw name exactly as it appears in the response, so a name must match a
        // key character for character; any name not listed is shown untranslated.
        statusNameMap = new HashMap<>();
        statusNameMap.put("lightstate_farbeam", "灯状态(远光灯)");
        statusNameMap.put("lightstate_nearbeam", "灯状态(近光灯)");
        statusNameMap.put("lightstate_widthlamp", "灯状态(示宽灯)");
        statusNameMap.put("lightstate_foglamp", "灯状态(雾灯)");
        statusNameMap.put("lightstate_leftturn", "灯状态(左转向)");
        statusNameMap.put("lightstate_rightturn", "灯状态(右转向)");
        statusNameMap.put("lightstate_hazardlight", "灯状态(危险灯)");
        statusNameMap.put("doorstate_leftfrontdoor", "门状态(左前门)");
        statusNameMap.put("doorsate_rightfrontdoor", "门状态(右前门)");
        statusNameMap.put("doorstate_leftlaterdoor", "门状态(左后门)");
        statusNameMap.put("doorstate_rightlaterdoor", "门状态(右后门)");
        statusNameMap.put("doorstate_trunk", "门状态(后备箱尾箱)");
        statusNameMap.put("doorlock_car", "门锁(全车)");
        statusNameMap.put("doorlock_leftfrontdoor", "门锁(左前门)");
        statusNameMap.put("doorlock_rightfrontdoor", "门锁(右前门)");
        statusNameMap.put("doorlock_leftlaterdoor", "门锁(左后门)");
        statusNameMap.put("doorlock_rightlaterdoor", "门锁(右后门)");
        statusNameMap.put("doorlock_trunk", "门锁(后备箱尾箱)");
        statusNameMap.put("windowstate_leftfrontwindow", "窗状态(左前窗)");
        statusNameMap.put("windowstate_rightfrontwindow", "窗状态(右前窗)");
        statusNameMap.put("windowstate_leftlaterwindow", "窗状态(左后窗)");
        statusNameMap.put("windowstate_rightlaterwindow", "窗状态(右后窗)");
        statusNameMap.put("windowstate_skylight", "窗状态(天窗)");
        statusNameMap.put("troublesignal_ECM", "故障信号(ECM)");
        statusNameMap.put("troublesignal_ABS", "故障信号(ABS)");
        statusNameMap.put("troublesignal_SRS", "故障信号(SRS)");
        statusNameMap.put("alarmsignal_machineoil", "报警信号(机油)");
        statusNameMap.put("alarmsignal_tirepressure", "报警信号(胎压)");
        statusNameMap.put("alarmsingal_upkeep", "报警信号(保养)");
        statusNameMap.put("srsstate", "安全气囊状态");
        statusNameMap.put("handbreakstate", "手刹状态");
        statusNameMap.put("brakestate_footbrake", "刹车状态(脚刹)");
        statusNameMap.put("safetybelt_driver", "安全带(驾驶员)");
        statusNameMap.put("safetybelt_copilot", "安全带(副驾)");
        statusNameMap.put("accsignal", "ACC 信号");
        statusNameMap.put("keystate", "钥匙状态");
        statusNameMap.put("remotesignal", "遥控信号");
        statusNameMap.put("rainblowsstate", "雨刮状态");
        statusNameMap.put("acswitch", "空调开关");
        statusNameMap.put("gears", "档位");
        statusNameMap.put("totaldistance", "总里程(km)");
        statusNameMap.put("endurancedistance", "续航里程(km)");
        statusNameMap.put("remainoilmass_l", "剩余油量(L)");
        statusNameMap.put("remainoilmass", "剩余油量(%)");
        statusNameMap.put("onceuseoilmass", "单次用油量(ml)");
        statusNameMap.put("watertemperature", "水温(发动机冷却液℃)");
        statusNameMap.put("motoriat", "发动机进气温度(℃)");
        statusNameMap.put("airconinnertemperature", "空调车内温度(℃)");
        statusNameMap.put("cellcurrentpressure", "电池当前电压(V)");
        statusNameMap.put("leftfrontwheelspeed", "左前轮轮速(km/h)");
        statusNameMap.put("rightfrontwheelspeed", "右前轮轮速(km/h)");
        statusNameMap.put("leftlaterwheelspeed", "左后轮轮速(km/h)");
        statusNameMap.put("rightlaterwheelspeed", "右后轮轮速(km/h)");
        statusNameMap.put("carspeed", "车速(km/h)");
        statusNameMap.put("trunspeed", "转速(rpm)");
        statusNameMap.put("averageoilwear", "平均油耗(L/100KM)");
        statusNameMap.put("temporalityoilwear_km", "瞬时油耗(L/100KM)");
        statusNameMap.put("temporalityoilwear_h", "瞬时油耗(L/H)");
        statusNameMap.put("motoroillife", "机油寿命(%)");
        statusNameMap.put("motoroilpressure", "机油压力(kPa)");
        statusNameMap.put("airflow", "空气流量(g/s)");
        statusNameMap.put("innerairmanifoldabsolutepressure", "进气歧管绝对压力(kPa)");
        statusNameMap.put("gushoilpulsewidth", "喷油脉宽(ms)");
        statusNameMap.put("oildoorsteprelativeposition", "油门踏板相对位置(%)");
        statusNameMap.put("oildoorstepstate", "油门踏板状态");
        statusNameMap.put("directiondishturnangle", "方向盘转角角度（°）");
        statusNameMap.put("directiondishturnstate", "方向盘转向角状态");
        statusNameMap.put("presentroutemastspeed", "当前行程最高速度(km/h)");
        statusNameMap.put("presenttravellowspeed", "当前行程怠速时间（s）");
        statusNameMap.put("speedup", "急加速");
        statusNameMap.put("speeddown", "急减速");

    }
}
