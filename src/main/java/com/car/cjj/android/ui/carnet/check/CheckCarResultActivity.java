/*
 * Fetches the OBD fault report for the car given by the "vin" and "equip_type" intent extras and
 * shows it as a list. On a successful answer with data, the CarCheck replaces mData and mAnswered
 * turns true. The response's JSON and the current time are then saved in the "car_net_check"
 * preferences under "bean" and "time", and the adapter is refreshed. CarCheckAdapter renders one
 * row per fault, or a single all-clear row when the answer lists none.
 */
package com.car.cjj.android.ui.carnet.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.transport.http.model.request.carnet.check.LookObdFault;
import com.car.cjj.android.transport.http.model.response.carnet.check.CarCheck;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;

public class CheckCarResultActivity extends CheJJBaseActivity {

    private ListView mListView;
    private CarCheckAdapter mCarCheckAdapter;
    /**
     * Starts as an empty CarCheck so the adapter has an object to read before the request returns.
     */
    private CarCheck mData = new CarCheck();
    /**
     * Stays false until a response with data arrives, which keeps the all-clear row hidden while
     * the request is pending or after it fails. Example: with zero faults, getCount gives max(0,
     * 0) = 0 before the answer and max(1, 0) = 1 after it. An answer with three faults gives
     * max(1, 3) = 3.
     */
    private boolean mAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_check_result_layout_activity);
        initView();
        initData();
    }

    private void initView() {

        mListView = (ListView) getViewById(R.id.listview);
        mCarCheckAdapter = new CarCheckAdapter();
        mListView.setAdapter(mCarCheckAdapter);
    }

    private void initData() {
        String vin = getIntent().getStringExtra("vin");
        String equip_type = getIntent().getStringExtra("equip_type");
        showingDialog();
        LookObdFault request = new LookObdFault();
        request.setVin(vin);
        request.setEquipType(equip_type);
        mCommonService.excute(request, new TypeToken<Data<CarCheck>>(){}, new UICallbackListener<Data<CarCheck>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<CarCheck> data) {
                dismissingDialog();
                if (data != null && data.getData() != null) {
                    mData = data.getData();
                    mAnswered = true;
                    SharedPreferences sp = getSharedPreferences("car_net_check", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    // apply() writes to disk asynchronously. The save time is stored in epoch
                    // milliseconds alongside the value of data.getGson().
                    edit.putString("bean", data.getGson()).putLong("time", System.currentTimeMillis()).apply();
                    mCarCheckAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    class CarCheckAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The list has one row per fault_data entry, or, once the answer is in, a single
            // all-clear row when there are none.
            return Math.max(mAnswered ? 1 : 0, mData.getFault_data().size());
        }

        @Override
        public Object getItem(int position) {
            return mData.getFault_data().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewholder vholder;
            if (convertView == null) {
                vholder = new viewholder();
                View v = View.inflate(CheckCarResultActivity.this, R.layout.car_check_result_list_item_layout, null);
                vholder.checkTitle = (TextView) v.findViewById(R.id.car_check_title);
                vholder.checkContent = (TextView) v.findViewById(R.id.car_check_content);
                vholder.checkTime = (TextView) v.findViewById(R.id.car_check_time);
                vholder.toRepairLayout = v.findViewById(R.id.car_check_to_repair_layout);
                v.setTag(vholder);
                convertView = v;
            } else {
                vholder = (viewholder) convertView.getTag();
            }
            CarCheck check = mData;
            // An empty fault_data means this is the lone all-clear row at position 0; otherwise
            // position indexes directly into fault_data.
            if (check.fault_data.size() == 0) {
                vholder.checkTitle.setTextColor(Color.parseColor("#57ae13"));
                vholder.checkTitle.setText("暂无故障");
                vholder.checkContent.setText("车辆状态一切正常，请放心行驶！");
                vholder.checkTime.setVisibility(View.GONE);
                vholder.toRepairLayout.setVisibility(View.GONE);
            } else {
                vholder.checkTitle.setTextColor(Color.parseColor("#f79226"));
                vholder.checkTitle.setText(check.fault_data.get(position).getName());
                // Each '#' in a fault's text becomes a line break, so "a#b" shows on two lines.
                vholder.checkContent.setText(check.fault_data.get(position).getData().replace("#", "\n"));
                vholder.checkTime.setText(check.fault_data.get(position).getDate());
                // Visibility is set in both branches because a recycled row may come from the
                // other branch, where the time view was hidden.
                vholder.checkTime.setVisibility(View.VISIBLE);
                vholder.toRepairLayout.setVisibility(View.GONE);
            }

            return convertView;
        }

        class viewholder {
            TextView checkTitle;
            TextView checkContent;
            TextView checkTime;
            View toRepairLayout;
        }
    }
}
