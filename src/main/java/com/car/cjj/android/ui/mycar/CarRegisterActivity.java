/*
 * Shows the signed-in user's registered cars in a swipe list, backed by mData through
 * CarRegisterAdapter, and reloads them from MyCarService each time the screen resumes. Choosing a
 * row's swipe menu item deletes that car on the server. Row buttons open the edit, maintenance and
 * old-car appraisal screens, or make that car the favourite car. The delete and favourite paths
 * both write car fields into the session's login bean, so other screens read the current car from
 * Session. The title's right button opens BindCarActivity to add a car.
 */
package com.car.cjj.android.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.SimpleSwipeListView;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.refactor.car.document.NewCarDocumentActivity;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.DeleteCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.MyCarListRequest;
import com.car.cjj.android.transport.http.model.request.personal.SetLoveCarRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.appraise.CarOldAppraiseSubmitActivity;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CarRegisterActivity extends CheJJBaseActivity implements SwipeMenuListView.OnMenuItemClickListener {
    public static final String TAG = CarRegisterActivity.class.getSimpleName();
    private MyCarService mService;
    private TopTitleView mTitleView;
    private SimpleSwipeListView mLvRegister;
    /**
     * This is the only list the adapter reads. initData refills this same object with clear and
     * addAll, so the adapter never has to be given a new list.
     */
    private ArrayList<CarRegisterBean> mData = new ArrayList<>();
    /**
     * The inner adapter is created with the activity and reads this activity's mData directly.
     */
    private CarRegisterAdapter mAdapter = new CarRegisterAdapter();
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_register_activity_layout);
        initView();
    }

    /**
     * Loading here instead of in onCreate refetches the list every time the screen comes back to
     * the front. That includes returning from the add, edit and other screens it starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        // This must be set before initData runs. onCreate calls initView before the first
        // onResume, which calls initData.
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        mTitleView = (TopTitleView) getViewById(R.id.top);
        mLvRegister = findViewById(R.id.register_car_list);
        mTvEmpty = findViewById(R.id.empty_list_view);
        mLvRegister.setAdapter(mAdapter);
        // A click on the title's right side reaches this activity's onClick, which checks the view
        // id.
        mTitleView.setRightOnClickListener(this);
        mLvRegister.setOnMenuItemClickListener(this);
    }

    /**
     * Shows the progress dialog, then asks the server for the car list. A non-null response with
     * non-null data replaces every row. A null response or null data keeps the old rows and only
     * then attaches the empty view.
     */
    private void initData() {
        showingDialog();
        MyCarListRequest request = new MyCarListRequest();
        mService.getMyCarList(request, new UICallbackListener<ArrayData<CarRegisterBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.i("TAG", error.getCode() + "-------错误");
            }

            @Override
            public void handleSuccess(ArrayData<CarRegisterBean> bean) {
                dismissingDialog();
                Log.i("TAG", (bean != null ? bean.getCode() : null) + "-------成功");
                if (bean != null && bean.getData() != null) {
                    // Clearing before adding replaces the rows instead of appending duplicates on
                    // each resume.
                    mData.clear();
                    mData.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mLvRegister.setEmptyView(mTvEmpty);
                }
            }
        });
    }

    private void toCarList() {
        Intent intent = new Intent(this, BindCarActivity.class);
        startActivity(intent);
    }


    /**
     * Only the title's right layout id is handled; clicks from any other view fall through the
     * switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_title_right_layout:
                toCarList();
                break;
        }
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        showingDialog();
        DeleteCarRequest request = new DeleteCarRequest();
        request.setCar_id(mData.get(position).getId());
        mService.deleteCar(request, new UICallbackListener<Data<Object>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<Object> bean) {
                dismissingDialog();
                showMsgInfo("删除成功");
                // The row is removed locally first, so mData.get(0) below already refers to the
                // next remaining car.
                if (mData != null) {
                    mData.remove(position);
                    // This runs only when the deleted car is the session's current car. For
                    // example, with cars [A, B, C] where A is current, deleting A leaves [B, C],
                    // and B's fields are copied into the session. Deleting the last car clears
                    // member_cars to null instead.
                    if (request.getCar_id().equals(Session.getsLoginBean().getMember_cars().getId())) {
                        if (!mData.isEmpty()) {
                            // The existing member_cars object is updated in place, so anything
                            // holding that reference sees the new car. Fields not set here keep
                            // their previous values.
                            LoginBean.MemberCars member_cars = Session.getsLoginBean().getMember_cars();
                            member_cars.setPlate_number(mData.get(0).getPlate_number());
                            member_cars.setBrand_icon(mData.get(0).getBrand_logo());
                            member_cars.setBrand1_id(mData.get(0).getBrand1_id());
                            member_cars.setId(mData.get(0).getId());
                            member_cars.setChassis_number(mData.get(0).getChassis_number());
                            member_cars.setCar_name(mData.get(0).getCar_name());
                            member_cars.setStore_id(mData.get(0).getStore_id());
                            member_cars.setMileage(mData.get(0).getMileage());
                            member_cars.setReg_plate_date(mData.get(0).getReg_plate_date());
                        } else {
                            Session.getsLoginBean().setMember_cars(null);
                        }

                    }
                    // Refreshing now shows the removal at once. initData then reloads the list
                    // from the server.
                    mAdapter.notifyDataSetChanged();
                    initData();
                }


            }
        });
    }

    /**
     * Binds one row per entry of mData. The item id is simply the row position.
     */
    private class CarRegisterAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CarRegisterActivity.this).inflate(
                        R.layout.car_register_list_item_layout, null);
                holder.icon = convertView.findViewById(R.id.register_car_brand_icon);
                holder.number = convertView.findViewById(R.id.register_car_number);
                holder.brand = convertView.findViewById(R.id.register_car_brand);
                holder.vin = convertView.findViewById(R.id.register_car_vin);
                holder.edit = convertView.findViewById(R.id.register_edit_layout);
                holder.maintenance = convertView.findViewById(R.id.register_maintenance);
                holder.estimate = convertView.findViewById(R.id.register_estimate);
                holder.service = convertView.findViewById(R.id.register_service);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // This row's car, captured by the click listeners below as it stands at bind time.
            final CarRegisterBean bean = mData.get(position);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ModifyCarActivity.class);
                    // ModifyCarActivity receives the car id, the car's brand2 id under the
                    // "brand_id" key, and the plate area.
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("brand_id", bean.getBrand2_id());
                    intent.putExtra("plate_area", bean.getPlate_area());
                    startActivity(intent);
                }
            });
            holder.maintenance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), CarMaintenanceActivity.class);
                    // The whole bean goes into the extra, which requires CarRegisterBean to be
                    // Serializable or Parcelable. The "from" extra below tells the maintenance
                    // screen it was opened from this screen.
                    intent.putExtra("car_info", bean);
                    intent.putExtra("from_maintenance", true);
                    intent.putExtra("from", TAG);
                    intent.putExtra("store_name",bean.getStore_name());
                    intent.putExtra("store_id",bean.getStore_id());
                    startActivity(intent);
                }
            });
            holder.estimate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到旧车评估
                    Intent intent = new Intent(getApplicationContext(), CarOldAppraiseSubmitActivity.class);
                    // The appraisal screen receives the same bean under "car_info", with a flag
                    // marking that it came from the service path.
                    intent.putExtra("car_info", bean);
                    intent.putExtra("from_service", true);
                    startActivity(intent);
                }
            });

            // Makes this car the favourite by sending its plate number through CarSerivce. The
            // error callback is empty.
            holder.service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarSerivce service = ServiceManager.getInstance().getService(CarSerivce.class);
                    SetLoveCarRequest request = new SetLoveCarRequest();
                    // Unlike the other buttons, this reads mData at click time by position instead
                    // of using the captured bean.
                    request.setPlate_number(mData.get(position).getPlate_number());
                    service.setLoveCar(request, new UICallbackListener<Data<Boolean>>(CarRegisterActivity.this) {
                        @Override
                        public void handleError(ErrorCode error) {

                        }

                        @Override
                        public void handleSuccess(Data<Boolean> bean) {
                            // Returns the chosen car as a RESULT_OK result under "data", for any
                            // caller that started this screen for a result.
                            Intent intent = new Intent();
                            intent.putExtra("data", mData.get(position));
                            setResult(RESULT_OK, intent);
                            //爱车id
                            LoginBean.MemberCars member_cars = Session.getsLoginBean().getMember_cars();
                            member_cars.setPlate_number(mData.get(position).getPlate_number());
                            member_cars.setBrand_icon(mData.get(position).getBrand_logo());
                            member_cars.setBrand1_id(mData.get(position).getBrand1_id());
                            member_cars.setId(mData.get(position).getId());
                            member_cars.setChassis_number(mData.get(position).getChassis_number());
                            member_cars.setCar_name(mData.get(position).getCar_name());
                            member_cars.setBrand2_id(mData.get(position).getBrand2_id());
                            member_cars.setBrand3_id(mData.get(position).getBrand3_id());
                            member_cars.setBrand4_id(mData.get(position).getBrand4_id());
                            member_cars.setBrand1_name(mData.get(position).getBrand1_name());
                            member_cars.setBrand2_name(mData.get(position).getBrand2_name());
                            member_cars.setBrand3_name(mData.get(position).getBrand3_name());
                            member_cars.setBrand4_name(mData.get(position).getCar_name());
                            member_cars.setStore_id(mData.get(position).getStore_id());
                            member_cars.setMileage(mData.get(position).getMileage());
                            member_cars.setReg_plate_date(mData.get(position).getReg_plate_date());
                            //爱车所属门店名字id
                            Session.getsLoginBean().getMember_stores().setStore_id(mData.get(position).getStore_id());
                            Session.getsLoginBean().getMember_stores().setStore_name(mData.get(position).getStore_name());

                            // Opens NewCarDocumentActivity only after the server confirms and the
                            // session has been updated.
                            startActivity(new Intent(getApplicationContext(), NewCarDocumentActivity.class));
                        }
                    });

                }
            });

            // The brand logo is fetched from the URL and shown in the icon by ImageLoader.
            ImageLoader.getInstance().displayImage(bean.getBrand_logo(), holder.icon);
            // The plate and chassis number are shown in upper case. The chassis number is prefixed
            // with its label.
            holder.number.setText(bean.getPlate_number().toUpperCase());
            holder.brand.setText(bean.getCar_name());
            holder.vin.setText("车架号：" + bean.getChassis_number().toUpperCase());
            return convertView;
        }

    }

    /**
     * Stored in each row's tag by getView. The edit, maintenance, estimate and service fields are
     * plain Views because they only need click listeners.
     */
    private class ViewHolder {
        private View edit;
        private View maintenance;
        private View estimate;
        private View service;
        public ImageView icon;
        public TextView number;
        public TextView brand;
        public TextView vin;
    }
}
