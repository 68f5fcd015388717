/*
 * Requests the OBD fault report for one vehicle and lists its faults. The VIN and equipment type
 * come from the launching intent; on a non-empty reply the report replaces the shown data, its raw
 * JSON and the current time are saved in the "car_net_check" preferences, and the list is
 * refreshed. The inner adapter shows one row per fault, or a single "no faults" row once a reply
 * with an empty fault list has arrived.
 */
package com.brisalor.android.obd.check;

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
import com.car.cjj.android.transport.http.model.request.carnet.check.LookObdFault;
import com.car.cjj.android.transport.http.model.response.carnet.check.CarCheck;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

public class CheckCarResultActivity extends CheJJBaseActivity {
    private ListView mListView;
    private CarCheckAdapter mCarCheckAdapter;
    /**
     * Starts as an empty CarCheck so the adapter has an object to read before the reply arrives.
     */
    private CarCheck mData = new CarCheck();
    /**
     * Tells "no reply yet" apart from "reply with zero faults"; only the second shows the
     * placeholder row.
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
        // Both values are passed to the request unchanged, even if the extras are missing.
        String equip_type = getIntent().getStringExtra("equip_type");

        showingDialog();
        LookObdFault request = new LookObdFault();
        request.setVin(vin);
        request.setEquipType(equip_type);
        mCommonService.excute(request, new TypeToken<Data<CarCheck>>() {}, new UICallbackListener<Data<CarCheck>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Data<CarCheck> carCheckData) {
                dismissingDialog();
                // A null reply or one without data leaves the list as it was; the dialog is still
                // dismissed.
                if (carCheckData != null && carCheckData.getData() != null){
                    mData = carCheckData.getData();
                    mAnswered = true;
                    // Stores the raw reply JSON under "bean" and the save time under "time", so
                    // the report and its age can be read back later.
                    SharedPreferences sp = getSharedPreferences("car_net_check", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("bean", carCheckData.getGson())
                                .putLong("time",System.currentTimeMillis()).apply();
                    // Without this call the list would keep the old row count.
                    mCarCheckAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    class CarCheckAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            int size = mData.getFault_data().size();
            // Before a reply: 0 faults gives 0 rows. After a reply: 0 faults gives 1 placeholder
            // row, and 3 faults give 3 rows.
            return size == 0 ? (mAnswered ? 1 : 0) : size;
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
            // New row views get a holder stored in their tag; recycled views reuse it, so
            // findViewById runs only once per view.
            viewholder vholder = null;
            if (convertView == null){
                vholder = new viewholder();
                View v = View.inflate(CheckCarResultActivity.this,R.layout.car_check_result_list_item_layout, null);
                vholder.checkTitle = (TextView) v.findViewById(R.id.car_check_title);
                vholder.checkContent = (TextView) v.findViewById(R.id.car_check_content);
                vholder.checkTime = (TextView) v.findViewById(R.id.car_check_time);
                vholder.toRepairLayout = v.findViewById(R.id.car_check_to_repair_layout);
                v.setTag(vholder);
                convertView = v;
            }else{
                vholder = (viewholder) convertView.getTag();
            }
            CarCheck check = mData;
            // Reads the fault_data field directly, with the same empty test that getCount used to
            // add the placeholder row.
            if (check.fault_data.size()==0){
                // Green title "no faults" with a message that the vehicle is running normally; the
                // time and repair views are hidden.
                vholder.checkTitle.setTextColor(Color.parseColor("#57ae13"));
                vholder.checkTitle.setText("暂无故障");
                vholder.checkContent.setText("车辆状态一切正常，请放心行驶！");
                vholder.checkTime.setVisibility(View.GONE);
                vholder.toRepairLayout.setVisibility(View.GONE);
            }else{
                // Orange title with the fault name; the time is shown again because a recycled
                // view may have hidden it.
                vholder.checkTitle.setTextColor(Color.parseColor("#f79226"));
                vholder.checkTitle.setText(check.fault_data.get(position).getName());
                // '#' in the fault text marks a line break, so each '#' becomes a newline.
                vholder.checkContent.setText(check.fault_data.get(position).getData().replace("#","\n"));
                vholder.checkTime.setText(check.fault_data.get(position).getDate());
                vholder.checkTime.setVisibility(View.VISIBLE);
                // The repair view is hidden in both branches.
                vholder.toRepairLayout.setVisibility(View.GONE);
            }


            return convertView;
        }
        class viewholder{
            TextView checkTitle,checkContent,checkTime;
            View toRepairLayout;
        }
    }
}
