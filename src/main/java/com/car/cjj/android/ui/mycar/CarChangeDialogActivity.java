/*
 * Shows the user's registered cars as a dialog-style list, loaded from MyCarService when the
 * screen is created. Tapping a row works in one of two ways, chosen by the intent's boolean extra.
 * In choose mode the car goes straight to the static, weakly held listener. Otherwise the activity
 * first asks CarSerivce to make it the preferred car, then copies its fields into the session's
 * login bean, returns it as the activity result and notifies the listener. Each row's delete icon
 * opens a confirmation dialog that deletes that car through MyCarService. The adapter, row
 * listeners and every network callback share mData, so a position always indexes whatever that
 * list holds when the code runs.
 */
package com.car.cjj.android.ui.mycar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.DeleteCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.MyCarListRequest;
import com.car.cjj.android.transport.http.model.request.personal.SetLoveCarRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.car.cjj.android.ui.home.CarServiceFragment;
import com.brisalor.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CarChangeDialogActivity extends Activity implements OnClickListener, OnItemClickListener
{
    /**
     * Extra key under which the picked CarRegisterBean is placed in the result intent after the
     * server accepts the preferred-car change.
     */
    public  static final String KEY_DATA        = "data";

    /**
     * Intent extra for an optional title, applied to the title view only when it is not empty.
     */
    public  static final String KEY_TITLE       = "title";

    /**
     * Boolean intent extra: true makes a row tap hand the car back without any server call. It
     * defaults to false when absent.
     */
    public  static final String KEY_CHOOSE_CAR  = "is_choose_car";

    public static final int  REQUEST_CODE       = 1000;

    /**
     * Static, so it is shared by every instance; callers set it before starting this activity.
     * Being weak, it does not keep the caller alive, so each use checks both the reference and its
     * referent for null.
     */
    public static WeakReference<OnCarChangeListener>  mListenr;

    private View               mTVCanclel;

    private ListView           mListView;

    /**
     * Backing list for the adapter. It is refilled when the list loads and shrunk on delete, each
     * time followed by notifyDataSetChanged.
     */
    private ArrayList<CarRegisterBean> mData       = new ArrayList<CarRegisterBean>();

    private CarChangeAdapter   mCarChangeAdapter;

    private View               mBtnAddCar;

    private boolean            mIsChooseCar = false;

    private String             mTitle = null;

    private CarSerivce service;

    private CarServiceFragment mCarServiceFragment;
    /**
     * Looked up in requestData and reused by the delete dialog's confirm handler.
     */
    private MyCarService mService;

    public CarChangeDialogActivity()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.car_change_list_dialog_layout);

        // Views and the adapter must exist before listeners are attached and before the list
        // request's callback notifies the adapter, hence this order.
        initView();

        setListener();

        initData();

        requestData();

    }
    /**
     * Fetches the user's car list. On success it replaces mData's contents and refreshes the rows.
     * A null response or null list keeps the current rows, and an error only shows the error's
     * note as a toast.
     */
    private void requestData(){
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        MyCarListRequest request = new MyCarListRequest();
        mService.getMyCarList(request, new UICallbackListener<ArrayData<CarRegisterBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                ToastUtil.showToast(CarChangeDialogActivity.this, error.getNote());
            }

            @Override
            public void handleSuccess(ArrayData<CarRegisterBean> bean) {
                if (bean != null && bean.getData() != null){
                    mData.clear();
                    mData.addAll(bean.getData());
                    mCarChangeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The adapter reads mData directly, so later changes to that list need only
     * notifyDataSetChanged, not a new adapter.
     */
    private void initView()
    {
        mTVCanclel = findViewById(R.id.dialog_tv_cancle);
        mListView = (ListView) findViewById(R.id.car_change_list);
        mBtnAddCar = findViewById(R.id.btn_add_car);

        mCarChangeAdapter = new CarChangeAdapter();
        mListView.setAdapter(mCarChangeAdapter);

        mCarServiceFragment = new CarServiceFragment();
    }

    /**
     * With no intent, the defaults stay in place: no title, and not choose mode.
     */
    private void initData()
    {
        Intent intent = getIntent();
        if(intent != null){
            mTitle = intent.getStringExtra(KEY_TITLE);
            mIsChooseCar = intent.getBooleanExtra(KEY_CHOOSE_CAR,false);
        }

        if(!StringUtils.isEmpty(mTitle)){
            ((TextView)findViewById(R.id.tv_title)).setText(mTitle);
        }
    }

    private void setListener()
    {
        mBtnAddCar.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mTVCanclel.setOnClickListener(this);

    }
    /**
     * Confirms before deleting the car at position; the negative button does nothing but dismiss.
     * On confirm, that row's id is sent as car_id. A success removes the row, shows a toast and
     * closes the screen. Any other response shows a retry message, and a transport error shows the
     * error code's string.
     */
    public void showInfo(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否删除该设置车辆?");
        builder.setMessage("本次操作将会删除您的预设车辆,请确认是否进行删除,删除后需重新进行设置才能对其进行预约,请选择.");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String id = mData.get(position).getId();
                Log.e("id",id);
                DeleteCarRequest request=new DeleteCarRequest();
                request.setCar_id(id);
                mService.deleteCar(request, new UICallbackListener<Data<Object>>(CarChangeDialogActivity.this) {
                    @Override
                    public void handleSuccess(Data<Object> data) {
                        Log.e("BaseData",data == null ? "null" : String.valueOf(data.getGson()));
                        Log.e("BaseData",data == null ? "null" : String.valueOf(data.getData()));
                        // Boolean.TRUE.equals treats null data, false, or a non-Boolean payload
                        // all as failure without throwing.
                        if (data != null && Boolean.TRUE.equals(data.getData()))
                        {
                            mData.remove(position);
                            mCarChangeAdapter.notifyDataSetChanged();
                            showMsgInfo("删除成功");
                            finish();
                        }
                        else
                        {
                            showMsgInfo("删除失败,请重试");
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        showMsgInfo(errorCode.toString());
                    }
                });

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        builder.show();

    }
    protected void showMsgInfo(String msg)
    {
        ToastUtil.showToast(this,msg);
    }
    /**
     * Renders each CarRegisterBean in mData as a row with plate number, car name and a delete
     * icon. Item ids are simply the positions.
     */
    private class CarChangeAdapter extends BaseAdapter
    {
        /**
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount()
        {
            return mData.size();
        }

        /**
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position)
        {
            return mData.get(position);
        }

        /**
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * @see android.widget.Adapter#getView(int, View, ViewGroup)
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            // A recycled row view carries its ViewHolder in its tag, so the child lookups run only
            // when a row is first inflated.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CarChangeDialogActivity.this).inflate(R.layout.car_change_list_item_layout, null);

                holder.number = (TextView) convertView.findViewById(R.id.car_change_item_number);
                holder.brand = (TextView) convertView.findViewById(R.id.car_change_item_brand);


                holder.x = (ImageView) convertView.findViewById(R.id.car_change_item_x);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            CarRegisterBean bean = (CarRegisterBean) getItem(position);
            // The plate is shown upper-cased, so "ab123c" appears as "AB123C".
            holder.number.setText(bean.getPlate_number().toUpperCase());
            holder.brand.setText(bean.getCar_name());

            // A new listener is set on every bind, so a recycled row's delete icon always refers
            // to the position it now shows.
            holder.x.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showInfo(position);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView avoids repeated findViewById calls.
     */
    private class ViewHolder
    {
        public TextView number;

        public TextView brand;

        public ImageView x;

    }

    @Override
    public void onClick(View v)
    {

        // Cancel just closes. Add-car opens BindCarActivity and also closes this screen, so
        // leaving the bind screen does not return here.
        switch (v.getId())
        {

        case R.id.dialog_tv_cancle:
            finish();
            break;
        case R.id.btn_add_car:
            startActivity(new Intent(this, BindCarActivity.class));
            finish();
            break;
        default:
            break;

        }
    }



    /**
     * In choose mode the tapped car goes to the listener and the screen closes. Otherwise the
     * screen stays open until the server confirms the preferred-car change.
     */
    @Override
    public void onItemClick(AdapterView<?> parent,View view,final int position,long id)
    {

        if(mIsChooseCar){

            if(mListenr != null && mListenr.get() != null){
                mListenr.get().onChange(mData.get(position));
            }
            finish();
        }else{
            service = ServiceManager.getInstance().getService(CarSerivce.class);
            SetLoveCarRequest request = new SetLoveCarRequest();
            request.setPlate_number(mData.get(position).getPlate_number());
            // handleError is empty, so a failed request leaves the dialog open with no message.
            // handleSuccess does not inspect the returned Boolean.
            service.setLoveCar(request, new UICallbackListener<Data<Boolean>>(this) {
                @Override
                public void handleError(ErrorCode error) {
                }

                @Override
                public void handleSuccess(Data<Boolean> bean) {
                    // The chosen car is returned to a caller that used startActivityForResult, in
                    // addition to the listener below.
                    Intent intent = new Intent();
                    intent.putExtra(KEY_DATA,mData.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    // Copies the chosen car's fields into the session's MemberCars, and its store
                    // id and name into member_stores. Other screens reading the session then see
                    // the new preferred car without reloading.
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
                    Session.getsLoginBean().getMember_stores().setStore_id(mData.get(position).getStore_id());
                    Session.getsLoginBean().getMember_stores().setStore_name(mData.get(position).getStore_name());

                    // The listener is told after the session is updated, so it sees the new
                    // values.
                    if(mListenr != null && mListenr.get() != null){
                        mListenr.get().onChange(mData.get(position));
                    }
                    finish();
                }
            });

        }

    }
    /**
     * Implemented by callers that need to know which car was picked; assign it weakly through
     * mListenr before starting this activity.
     */
    public interface OnCarChangeListener{
        public void onChange(CarRegisterBean bean);
    }

}
