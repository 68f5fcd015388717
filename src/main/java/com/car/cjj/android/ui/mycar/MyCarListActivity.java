/*
 * Lists the user's cars fetched from MyCarService, lets the user tick some of them and saves the
 * ticked car ids, or sends the user to BindCarActivity to add a car. onCreate inflates the layout,
 * initView wires the views and initData starts the fetch. The success callback fills mData and
 * refreshes MyAdapter. Each row's check box adds its car to mChecks or removes it, and savaData
 * joins the ids in mChecks into one comma-separated string for SaveMyCarRequest. A missing or
 * empty list, a failed fetch and the add link each lead to toAddCar.
 */
package com.car.cjj.android.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.IconViewCheckBox;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.MyCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.SaveMyCarRequest;
import com.car.cjj.android.transport.http.model.response.personal.MyCarBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyCarListActivity extends CheJJBaseActivity {

    private ListView mLvCarList;
    private MyCarService mService;
    /**
     * Backing list of the adapter; a successful fetch replaces its whole content.
     */
    private ArrayList<MyCarBean> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();
    /**
     * Cars ticked by the user; contains and remove compare with MyCarBean's equals.
     */
    private ArrayList<MyCarBean> mChecks = new ArrayList<>();

    private TopTitleView mTitleView;
    private Button mBtnSave;
    private TextView mTvAdd;
    private String car_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_register_exist_list_activity_layout);
        // initView must run first, because initData sets the title on mTitleView and its callback
        // uses mBtnSave and mAdapter.
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTitleView = getViewById(R.id.top);
        mLvCarList = (ListView) findViewById(R.id.lv_car_list);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mTvAdd = (TextView) findViewById(R.id.tv_continue_add);
        mLvCarList.setAdapter(mAdapter);
        mTvAdd.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        // Save stays hidden until a fetch returns at least one car.
        mBtnSave.setVisibility(View.GONE);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTitleView.setTitle("我的车辆");
        // Kept in a field so that savaData sends its request through the same service.
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        MyCarRequest request = new MyCarRequest();

        // The success callback closes this dialog.
        showingDialog();
        mService.getMyCar(request, new UICallbackListener<ArrayData<MyCarBean>>(this) {

            @Override
            public void handleSuccess(ArrayData<MyCarBean> bean) {
                dismissingDialog();
                // A null response or null list is treated as having no cars: the bind screen opens
                // and this screen finishes.
                if (bean == null || bean.getData() == null) {
                    toAddCar();
                    ((TextView) findViewById(R.id.top_tips)).setText(getString(R.string.register_no_find_car));
                } else {
                    // A non-empty list shows the Save button. An empty list goes to the bind
                    // screen, as in the null case, but is still copied into mData below.
                    if (bean.getData().size() > 0) {
                        mBtnSave.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.top_tips)).setText(getString(R.string.register_find_car));
                    } else {
                        toAddCar();
                        ((TextView) findViewById(R.id.top_tips)).setText(getString(R.string.register_no_find_car));
                    }
                    // Clearing before addAll keeps a repeated fetch from duplicating rows.
                    mData.clear();
                    mData.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                    Log.e("TAG", bean.getData() + "成功+MyCarBean==========");
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                // On a failed fetch the user is sent to add a car, and the error code is only
                // logged.
                toAddCar();
                Log.e("TAG", error.getCode() + "失败+MyCarBean==========");
            }
        });
    }

    /**
     * Finishing after startActivity removes this screen, so going back from the bind screen does
     * not return here.
     */
    private void toAddCar() {
        Intent intent = new Intent(this, BindCarActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Handles the two views that initView registered with this activity as their click
        // listener.
        switch (v.getId()) {
            case R.id.btn_save:
                savaData();
                break;
            case R.id.tv_continue_add:
                toAddCar();
                break;
        }
    }

    private void savaData() {
        // With nothing ticked, only a message is shown and no request is sent.
        if (mChecks.isEmpty()) {
            showMsgInfo("请选择车辆");
        } else {
            showingDialog();
            SaveMyCarRequest carRequest = new SaveMyCarRequest();
            // Example: cars with ids 12 and 7 ticked in that order build "12,7,", and the
            // substring drops the last comma to give "12,7". mChecks is non-empty here, so the
            // string holds at least one comma to cut.
            String ids = "";
            for (MyCarBean bean : mChecks) {
                ids += bean.getCar_id() + ",";
            }
            ids = ids.substring(0, ids.length() - 1);
            carRequest.setIds(ids);
            mService.setSaveMyCar(carRequest, new UICallbackListener<Data<Boolean>>(this) {

                @Override
                public void handleError(ErrorCode error) {
                    defaultHandleError(error);
                }

                @Override
                public void handleSuccess(Data<Boolean> bean) {
                    dismissingDialog();
                    showMsgInfo("保存成功");
                    // After a successful save, a message is shown and the screen closes.
                    finish();
                }
            });
        }
    }

    /**
     * Builds one row per car in mData and sets each row's check box from mChecks.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Shared across getView calls; each call points it at the current row's holder before
         * using it.
         */
        ViewHolder holder = null;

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
            // A new row is inflated and its child views are cached in a holder stored as the tag;
            // a recycled row takes its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_add_car, parent, false);
                holder.checkBox = (IconViewCheckBox) convertView.findViewById(R.id.ic_checked);
                holder.img = (ImageView) convertView.findViewById(R.id.img_car_icon);
                holder.carNumber = (TextView) convertView.findViewById(R.id.tv_title);
                holder.carName = (TextView) convertView.findViewById(R.id.tv_car_brand);
                holder.carFrameNumber = (TextView) convertView.findViewById(R.id.tv_car_frame_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Final so that the check listener below acts on this row's car and not on the one
            // shown later in a recycled row.
            final MyCarBean bean = mData.get(position);
            ImageLoader.getInstance().displayImage(bean.getIcon(), holder.img);
            // Brand and model are joined with no separator.
            holder.carName.setText(bean.getBrand() + bean.getModel());
            holder.carNumber.setText(bean.getPlate_num());
            holder.carFrameNumber.setText(bean.getBatholith_num());
            // A recycled row first drops its earlier car's listener and takes this car's check from
            // the selection.
            holder.checkBox.setIconOnCheckedChangeListener(null);
            holder.checkBox.setSelect(mChecks.contains(bean));
            holder.checkBox.setIconOnCheckedChangeListener(new IconViewCheckBox.IconOnCheckedChangeListener() {
                @Override
                public void isSelect(View view, boolean isSelect) {
                    // mChecks keeps the order in which cars were checked, each car once, and ids are
                    // sent in that order. remove drops the first entry equal to bean.
                    if (isSelect) {
                        if (!mChecks.contains(bean)) mChecks.add(bean);
                    } else {
                        mChecks.remove(bean);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views so they are looked up only when the row is inflated.
         */
        class ViewHolder {
            TextView carNumber;
            TextView carName;
            TextView carFrameNumber;
            IconViewCheckBox checkBox;
            ImageView img;
        }
    }
}
