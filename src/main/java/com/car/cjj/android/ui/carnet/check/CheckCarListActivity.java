/*
 * Lists the user's registered cars and, when one is tapped, asks the server what terminal device
 * is tied to that car's chassis number, then opens a feature screen, a binding screen or an
 * explanatory dialog. The list is fetched again in onResume into mData, which backs MyAdapter, and
 * onItemClick reads the same list by position. The "from" intent extra, stored in mFrom, picks
 * which of the four feature flows checkEquipInfo applies. Callers must pass one of the FROM_
 * constants for a tap to lead anywhere.
 */
package com.car.cjj.android.ui.carnet.check;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.carnet.check.QueryEquipTypeAndIsBinding;
import com.car.cjj.android.transport.http.model.request.personal.MyCarListRequest;
import com.car.cjj.android.transport.http.model.response.carnet.check.QueryTypeBindResp;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carnet.navigation.PoiMainActivity;
import com.car.cjj.android.ui.carnet.statistics.StatisticsActivity;
import com.car.cjj.android.ui.carnet.trace.MyCarTrackActivity;
import com.car.cjj.android.ui.mycar.AddCarActivity;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 选择车辆列表界面
 */
public class CheckCarListActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Values expected in the "from" intent extra. checkEquipInfo compares mFrom against each one;
     * any other value, including a missing extra, ends a tap after the binding query with no
     * screen and no dialog.
     */
    public final static String FROM_CAR_TRACE = "from_trace";
    public final static String FROM_CAR_SOKU = "from_soku";
    public final static String FROM_CAR_CHECK = "from_check";
    public final static String FROM_CAR_STATISTICS = "from_stat";

    /**
     * Dialog text shared by every flow where the car has no bound device and the server reports
     * that it cannot be bound.
     */
    public final static String EQUIP_MISMATCH_MSG = "您还没有绑定终端设备";

    /**
     * Caller's feature choice, read once in initView; null when the extra is absent.
     */
    private String mFrom;


    private static final String TAG = CheckCarListActivity.class.getSimpleName();
    private TopTitleView mTitleView;
    private ListView mLvCarList;
    /**
     * Backing list for the adapter. It is cleared and refilled on each successful load, so
     * positions in onItemClick match the rows on screen.
     */
    private ArrayList<CarRegisterBean> mData = new ArrayList<CarRegisterBean>();


    private MyCarService mService;
    private MyAdapter mAdapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_net_list_activity_layout);
        initView();
    }

    private void initView() {
        mTitleView = (TopTitleView) this.getViewById(R.id.top);
        mLvCarList = (ListView) findViewById(R.id.lv_car_list);
        assert mLvCarList != null;
        mLvCarList.setAdapter(mAdapter);
        mTitleView.setRightOnClickListener(this);
        mLvCarList.setOnItemClickListener(this);
        mFrom = getIntent().getStringExtra("from");
        mTitleView.setTitle("车辆选择");
        mTitleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCar();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the foreground, for instance after a car has been added through AddCarActivity.
        initData();
    }

    private void initData() {
        showDialog("数据加载中...");
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        MyCarListRequest request = new MyCarListRequest();
        mService.getMyCarList(request, new UICallbackListener<ArrayData<CarRegisterBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<CarRegisterBean> bean) {
                dismissDialog();
                // Clearing before adding keeps a reload from duplicating rows. A null response or
                // a null payload leaves the list empty rather than stale.
                mData.clear();
                if (bean != null && bean.getData() != null) {
                    mData.addAll(bean.getData());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void toAddCar() {
        Intent intent = new Intent(this, AddCarActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Binds each CarRegisterBean in mData to a row showing the brand logo, plate number, car name
     * and chassis number; item ids are simply the positions.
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

            Holder mHolder;
            // A newly inflated row keeps its view lookups in a Holder stored as the tag, so
            // recycled rows skip the findViewById calls.
            if (convertView == null) {
                mHolder = new Holder();
                convertView = getLayoutInflater().inflate(R.layout.car_net_item_layout, parent, false);
                mHolder.img = (ImageView) convertView.findViewById(R.id.img_car_icon);
                mHolder.carNumber = (TextView) convertView.findViewById(R.id.tv_title);
                mHolder.carName = (TextView) convertView.findViewById(R.id.tv_car_brand);
                mHolder.carFrameNumber = (TextView) convertView.findViewById(R.id.tv_car_frame_number);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            // The logo loads asynchronously through the shared ImageLoader, and the text fields
            // are shown upper-cased.
            ImageLoader.getInstance().displayImage(mData.get(position).getBrand_logo(), mHolder.img);
            mHolder.carNumber.setText(mData.get(position).getPlate_number().toUpperCase());
            mHolder.carName.setText(mData.get(position).getCar_name().toUpperCase());
            mHolder.carFrameNumber.setText("车架号:" + mData.get(position).getChassis_number().toUpperCase());

            return convertView;
        }


        private class Holder {
            ImageView img;
            TextView carNumber;
            TextView carName;
            TextView carFrameNumber;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final CarRegisterBean car = mData.get(position);

        // The chassis number doubles as the VIN for the binding query. A car without one stops
        // here with a prompt to fill it in under the user's cars, instead of sending an empty VIN.
        if (TextUtils.isEmpty(car.getChassis_number())) {
            showMsgInfo("请在我的车辆完善车架号信息");
        } else {
            checkIsBind(car);
        }

    }

    /**
     * Queries the device type and binding state for the car's VIN behind a progress dialog, which
     * is closed on both error and success.
     */
    private void checkIsBind(final CarRegisterBean car) {
        showDialog("检测中,请稍后...");
        QueryEquipTypeAndIsBinding request = new QueryEquipTypeAndIsBinding();
        request.setVin(car.getChassis_number());
        mCommonService.excute(request, new TypeToken<ArrayData<QueryTypeBindResp>>() {
        }, new UICallbackListener<ArrayData<QueryTypeBindResp>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                dismissDialog();
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<QueryTypeBindResp> data) {
                dismissDialog();
                // Only the first entry of the response is used. A null or empty list closes the
                // dialog without any further action.
                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                    QueryTypeBindResp bean = data.getData().get(0);
                    checkEquipInfo(bean, car);
                }
            }
        });
    }

    /**
     * Applies a decision table for each caller. For a bound device, the check flow also requires
     * isCdc and the soku flow also requires isAllInOne, while the statistics and trace flows
     * accept any bound device. For an unbound device, isCanBind leads to the binding screen and
     * otherwise to the mismatch dialog. Example: from check, isBinded true with isCdc false shows
     * the unsupported-check dialog, and isBinded false with isCanBind true opens
     * CheckBindCarActivity.
     */
    private void checkEquipInfo(QueryTypeBindResp bean, CarRegisterBean car) {
        if (FROM_CAR_CHECK.equals(mFrom)) {
            if (bean.isBinded()) {
                if (bean.isCdc()) {
                    toCarInfoActivity(car, bean);
                } else {
                    showCannotBindDialog("该设备不支持车辆检测");
                }
            } else {
                if (bean.isCanBind()) {
                    toBindActivity(car);
                } else {
                    showCannotBindDialog(EQUIP_MISMATCH_MSG);
                }
            }
        } else if (FROM_CAR_SOKU.equals(mFrom)) {
            if (bean.isBinded()) {
                if (bean.isAllInOne()) {
                    toSokuActivity(car, bean);
                } else {
                    showCannotBindDialog("该设备不支持一键导航");
                }
            } else {
                if (bean.isCanBind()) {
                    toBindActivity(car);
                } else {
                    showCannotBindDialog(EQUIP_MISMATCH_MSG);
                }
            }
        } else if (FROM_CAR_STATISTICS.equals(mFrom)) {
            if (bean.isBinded()) {
                toStatActivity(car, bean);
            } else {
                if (bean.isCanBind()) {
                    toBindActivity(car);
                } else {
                    showCannotBindDialog(EQUIP_MISMATCH_MSG);
                }
            }
        } else if (FROM_CAR_TRACE.equals(mFrom)) {
            if (bean.isBinded()) {
                toCarTraceActivity(car, bean);
            } else {
                if (bean.isCanBind()) {
                    toBindActivity(car);
                } else {
                    showCannotBindDialog(EQUIP_MISMATCH_MSG);
                }
            }
        }
    }

    /**
     * Builds a two-button dialog with the given message. The close button's listener does nothing
     * of its own, and the other button opens CheJJWebViewActivity with a fixed page passed as
     * "full_web_url".
     */
    private void showCannotBindDialog(String content) {
        DialogUtil.BuilderCustomDialog(this).setTextviewIn(true)
                .setTextViewText(content)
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
                        intent.putExtra("full_web_url", "http://www.vendor.example/index.php?act=hd&m=hd57");
                        startActivity(intent);
                    }
                })
                .showDialog();
    }

    /**
     * Passing the whole CarRegisterBean as an extra requires it to be Serializable or Parcelable
     * for these putExtra calls to compile.
     */
    private void toBindActivity(CarRegisterBean car) {
        Intent intent = new Intent(this, CheckBindCarActivity.class);
        intent.putExtra("my_car", car);
        startActivity(intent);
    }

    /**
     * The soku and statistics screens get only the VIN and the equipment type, under the same
     * "vin" and "equip_type" keys that CheckCarResultActivity reads.
     */
    private void toSokuActivity(CarRegisterBean car, QueryTypeBindResp bean) {
        Intent intent = new Intent(this, PoiMainActivity.class);
        intent.putExtra("vin", car.getChassis_number());
        intent.putExtra("equip_type", bean.getEquipType());
        startActivity(intent);
    }

    /**
     * The check and trace screens get both whole objects: the car under "my_car" and the device
     * answer under "equip_info".
     */
    private void toCarInfoActivity(CarRegisterBean car, QueryTypeBindResp bean) {
        Intent intent = new Intent(this, CheckCarActivity.class);
        intent.putExtra("my_car", car);
        intent.putExtra("equip_info", bean);
        startActivity(intent);
    }

    private void toStatActivity(CarRegisterBean car, QueryTypeBindResp bean) {
        Intent intent = new Intent(this, StatisticsActivity.class);
        intent.putExtra("vin", car.getChassis_number());
        intent.putExtra("equip_type", bean.getEquipType());
        startActivity(intent);
    }

    private void toCarTraceActivity(CarRegisterBean car, QueryTypeBindResp bean) {
        Intent intent = new Intent(this, MyCarTrackActivity.class);
        intent.putExtra("my_car", car);
        intent.putExtra("equip_info", bean);
        startActivity(intent);
    }

}
