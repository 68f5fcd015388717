/*
 * Loads the repair history for one plate from the backend and shows each record as a list row,
 * then builds a three-page ViewPager with the current year's repair cost, the all-time cost and
 * the record list. onCreate binds the list to its adapter first, then sends the request. The
 * success callback refills the shared mData list and refreshes the adapter. Only then does it
 * build the pager, because the fragment totals are computed from mData once, when the pager is
 * created.
 */
package com.car.cjj.android.ui.mycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.transport.http.model.request.car.RepairListRequest;
import com.car.cjj.android.transport.http.model.response.car.CarMaintenance;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.mycar.fragment.MyFragmentPagerAdapter;
import com.car.cjj.android.ui.mycar.fragment.OneFragment;
import com.car.cjj.android.ui.mycar.fragment.ThreeFragment;
import com.car.cjj.android.ui.mycar.fragment.TwoFragment;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CarMaintenanceHistoryActivity extends CheJJBaseActivity {


    private ListView mLvMaintenance;

    /**
     * Shared list read by the adapter, by both cost sums and by the third page, which is handed
     * this same instance. It is cleared and refilled on each successful response.
     */
    private ArrayList<CarMaintenance.MaintenanceHistory> mData = new ArrayList<>();

    /**
     * The adapter reads mData directly, so every change to mData must be followed by
     * notifyDataSetChanged.
     */
    private CarMaintenanceAdapter mAdapter = new CarMaintenanceAdapter();

    private int year = 2016;

    private TextView mTvEmpty;

    /**
     * offset and bmpW are read once, when the page listener is constructed, to get the per-page
     * step; currIndex holds the last selected page.
     */
    private int offset = 0;
    private int currIndex = 0;
    private int bmpW;

    private ViewPager mPager;
    private ImageView image;
    private TextView view1;
    private TextView view2;
    private TextView view3;
    private TextView view4;
    private ArrayList<Fragment> fragmentList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_maintenance_activity_layout);
        // initView must run before initData because the async callback uses mLvMaintenance and
        // mAdapter.
        initView();
        initData();
    }

    private void initViewPage() {
        InitViewPager();
    }

    private void initView() {
        mLvMaintenance = (ListView)getViewById(R.id.maintenance_list);
        mTvEmpty = (TextView) getViewById(R.id.empty_list_view);
        mLvMaintenance.setAdapter(mAdapter);
    }

    private void initData() {

        // The progress dialog is dismissed in handleSuccess; on failure, handling goes to
        // defaultHandleError.
        showingDialog();
        RepairListRequest request = new RepairListRequest();
        // Requires a logged-in session with member attributes; the plate comes from the
        // "plate_number" intent extra.
        request.setMobile(Session.getsLoginBean().getMember_attr().getMember_mobile());
        request.setPlate(getIntent().getStringExtra("plate_number"));

        // The anonymous TypeToken keeps the generic type Data<CarMaintenance> so the response can
        // be parsed into it.
        mCommonService.excute(request, new TypeToken<Data<CarMaintenance>>() {}, new UICallbackListener<Data<CarMaintenance>>(this) {

            @Override
            public void handleSuccess(Data<CarMaintenance> carFaultRepair) {
                dismissingDialog();
                // Clearing first keeps a repeated success from duplicating rows.
                mData.clear();
                if(carFaultRepair.getData()!=null){
                    List<CarMaintenance.MaintenanceHistory> list = carFaultRepair.getData().getList();
                    mData.addAll(list);
                }else{
                    // The empty view is attached only when the response carries no data object.
                    mLvMaintenance.setEmptyView(mTvEmpty);
                }
                mAdapter.notifyDataSetChanged();

                // Built after mData is filled so the page totals reflect the loaded records.
                initViewPage();
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }
        });
    }

    /**
     * 获取总维修费用
     */
    private double allMoney(){
        // Blank fees add nothing; non-blank fees must parse as numbers or Double.valueOf throws
        // NumberFormatException.
        double monry = 0;
        if(mData!=null){
            for (int i=0;i<mData.size();i++){
                if(!ToolUtil.stringIsBlank(mData.get(i).getRepairTotalFee())){
                    monry += Double.valueOf(mData.get(i).getRepairTotalFee());
                }else{
                    monry+=0;
                }
            }
            // Rounds to two decimals by formatting and reparsing, e.g. 3.14159 becomes "3.14" and
            // then 3.14. Locale.US forces '.' as the separator so Double.valueOf can read the text
            // back.
            DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
            monry = Double.valueOf(df.format(monry));
        }
        return monry;
    }

    /**
     * 获取指定年份的维修费用
     */
    private double nearMoney(String near){
        double monry = 0;
        if(mData!=null){
            for (int i=0;i<mData.size();i++){
                // The year is the first four characters of the register time, e.g. "2016-05-03
                // 10:00" gives "2016", so each record needs a time string at least four characters
                // long.
                String registerYear = mData.get(i).getRegisterDateTime().substring(0,4);
                if(near.equals(registerYear)){
                        if(!ToolUtil.stringIsBlank(mData.get(i).getRepairTotalFee())){
                            monry += Double.valueOf(mData.get(i).getRepairTotalFee());
                        }else{
                            monry+=0;
                        }

                }
            }
            DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
            monry = Double.valueOf(df.format(monry));
        }
        return monry;
    }

    @Override
    public void onClick(View view) {
    }


    public void InitImage(){
    }

    /**
     * 初始化Viewpager页
     */
    public void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        // The current calendar year is passed as text, e.g. "2016". The total becomes text via ""
        // + double, so 120.0 shows as "120.0".
        Fragment oneFragment = OneFragment.newInstance("一年内维修费用","" + nearMoney(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        Fragment twoFragment = TwoFragment.newInstance("累计维修费用","" + allMoney());
        Fragment threeFragment = ThreeFragment.newInstance("2016年度维修费用",mData);
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        fragmentList.add(threeFragment);
        // The pages follow fragmentList order; page 0 (current-year cost) is selected first.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener  {

        /**
         * Step per page, fixed from offset and bmpW as they are when the listener is created.
         */
        private int one = offset * 2 +bmpW;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Moves from the old page's position to the new one; with one = 100, going from page 0
            // to page 2 translates from 0 to 200.
            Animation animation = new TranslateAnimation(one*currIndex, one*arg0, 0, 0);
            // Updated after the animation is built so the next move starts from this page.
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(100);
            int i = currIndex + 1;
        }
    }

    /**
     * Adapter showing one row per entry in mData, in list order.
     */
    private class CarMaintenanceAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and looks up its views only once, keeping them in a ViewHolder tag so
            // recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent.
                convertView = LayoutInflater.from(CarMaintenanceHistoryActivity.this).inflate(R.layout.car_maintenance_list_item_layout, null);
                holder.order = (TextView) convertView.findViewById(R.id.maintenance_order_id);
                holder.date = (TextView) convertView.findViewById(R.id.maintenance_order_date);
                holder.icon = (ImageView) convertView.findViewById(R.id.maintenance_car_brand_icon);
                holder.number = (TextView) convertView.findViewById(R.id.maintenance_car_number);
                holder.brand = (TextView) convertView.findViewById(R.id.maintenance_car_brand);
                holder.type = (TextView) convertView.findViewById(R.id.maintenance_order_type);
                holder.value = (TextView) convertView.findViewById(R.id.maintenance_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarMaintenance.MaintenanceHistory maintenance = mData.get(position);
            holder.order.setText(getString(R.string.maintenance_order_id) + maintenance.getRepairBillCode());
            holder.date.setText(maintenance.getRegisterDateTime());
            holder.number.setText(maintenance.getRepairPlateNum());
            holder.type.setText(getString(R.string.maintenance_order_type) + maintenance.getRepairStatus());
            // The raw fee string is shown after a yuan sign, with no rounding.
            holder.value.setText("￥" + maintenance.getRepairTotalFee());
            // The brand icon is loaded from the record's icon URL.
            ImageLoader.getInstance().displayImage(maintenance.getIcon(), holder.icon);
            holder.brand.setText("维修类型 :" + maintenance.getRepairTypes());
            return convertView;
        }
    }

    /**
     * Caches one row's child views between getView calls.
     */
    private class ViewHolder {
        public TextView order;
        public TextView date;
        public ImageView icon;
        public TextView number;
        public TextView brand;
        public TextView type;
        public TextView value;
    }

}
