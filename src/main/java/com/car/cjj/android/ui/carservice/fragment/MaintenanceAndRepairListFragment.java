/*
 * Shows the user's maintenance and repair orders in a list and opens a detail screen when one is
 * tapped. requestData asks CarSerivce for the order list, optionally filtered by mStatus, and
 * drops entries of type "1" and "3". It then refills mData and tells MyAdapter to redraw. mData is
 * shared by the network callback, the adapter and the click listener, all of which index it by
 * list position. isInitLoaded controls reloading: the first onResume loads, showing the fragment
 * again while resumed reloads, and onPause resets the flag.
 */
package com.car.cjj.android.ui.carservice.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.selvenor.ui.BaseV4HttpFragment;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.refactor.edj.EdjMyMaintenanceDetailActivity;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.MaintenanceListRequest;
import com.car.cjj.android.transport.http.model.response.carservice.MaintenanceListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaintenanceAndRepairListFragment extends BaseV4HttpFragment {

    private View mRootView;
    private MyAdapter mAdapter = new MyAdapter();
    private ListView mListView;
    /**
     * Backing list for the adapter and the click listener. Only a successful response replaces its
     * contents.
     */
    private List<MaintenanceListBean.HistoryList> mData = new ArrayList<>();

    private TextView mTvEmpty;
    /**
     * An empty value means no status filter is sent. It is kept across recreation through
     * KEY_STATUS.
     */
    private String mStatus = "";

    /**
     * True from onResume until onPause, so it marks that this resume cycle has already loaded
     * data.
     */
    private boolean isInitLoaded = false;

    private static final String KEY_STATUS = "status";

    public MaintenanceAndRepairListFragment() {
    }

    /**
     * When Android recreates the fragment it uses the no-argument constructor, so this value
     * survives only through onSaveInstanceState.
     */
    public MaintenanceAndRepairListFragment(String status) {
        mStatus = status;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_STATUS, mStatus);
    }

    public static final String KEY_ID = "id";
    public static final String KEY_IS_EDJ = "edj";
    public static final String KEY_URL = "icon_url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the filter that onSaveInstanceState stored under KEY_STATUS.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_STATUS)) {
            mStatus = savedInstanceState.getString(KEY_STATUS);
        }
        mRootView = inflater.inflate(R.layout.fragment_maintenance_repair_all, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setListener uses mListView, which only initView assigns, so initView must already have
        // run at this point.
        setListener();
    }

    @Override
    protected void initView() {
        mTvEmpty = (TextView) mRootView.findViewById(R.id.empty_list_view);
        mListView = (ListView) mRootView.findViewById(R.id.lv_maintenance_repair_all_list);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is shown again after this resume has already loaded. A
        // fragment shown before its first onResume waits for onResume to load.
        if (!hidden&&isInitLoaded) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: the first onResume loads and sets the flag to true. Hiding and showing the
        // fragment then reloads through onHiddenChanged. onPause sets the flag to false, so the
        // next onResume loads again.
        if (!isInitLoaded) {
            requestData();
        }
        isInitLoaded = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isInitLoaded = false;
    }

    private void requestData() {
        ((CheJJBaseActivity) getActivity()).showingDialog();
        CarSerivce service = ServiceManager.getInstance().getService(CarSerivce.class);
        MaintenanceListRequest request = new MaintenanceListRequest();
        // With an empty status the request's status is left unset.
        if (!StringUtils.isEmpty(mStatus)) {
            request.setStatus(mStatus);
        }
        service.getMaintenanceList(request, new UICallbackListener<Data<MaintenanceListBean>>((MaintenanceAndRepairListActivity) getActivity()) {
            @Override
            public void handleSuccess(Data<MaintenanceListBean> data) {
                ((CheJJBaseActivity) MaintenanceAndRepairListFragment.this.getActivity()).dismissingDialog();
                // Clearing comes before the empty check, so an empty or null response also empties
                // the displayed list.
                mData.clear();
                if (data == null || data.getData() == null ||
                        data.getData().getList() == null || data.getData().getList().isEmpty()) {
                    mListView.setEmptyView(mTvEmpty);
                } else {
                    List<MaintenanceListBean.HistoryList> list = data.getData().getList();
                    // Removal goes through the iterator so the response list can be changed while
                    // it is traversed. For example, types [1, 2, 3, 2] leave two entries.
                    Iterator<MaintenanceListBean.HistoryList> it = list.iterator();
                    while (it.hasNext()) {
                        MaintenanceListBean.HistoryList historyList = it.next();
                        // Orders of type 1 and 3 are not listed here
                        if ("3".equals(historyList.getType()) || "1".equals(historyList.getType())) {
                            it.remove();
                        }
                    }
                    mData.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode error) {
                ((MaintenanceAndRepairListActivity) MaintenanceAndRepairListFragment.this.getActivity()).defaultHandleError(error);
            }
        });
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows: child views are looked up once per inflated row and cached in
            // its tag.
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_my_maintenance_repair_list, parent, false);
                vh = new ViewHolder();
                vh.edj = convertView.findViewById(R.id.tv_car_is_edj);
                vh.imgSerTypeIcon = ((ImageView) convertView.findViewById(R.id.img_ser_type_icon));
                vh.tvCarPlate = ((TextView) convertView.findViewById(R.id.tv_car_plate));
                vh.tvOrderNumber = ((TextView) convertView.findViewById(R.id.tv_order_number));
                vh.tvDate = ((TextView) convertView.findViewById(R.id.tv_date));
                vh.tvColorStatus = ((TextView) convertView.findViewById(R.id.tv_color_status));
                vh.tvStatus = ((TextView) convertView.findViewById(R.id.tv_status));
                vh.tvPayStatus = ((TextView) convertView.findViewById(R.id.tv_pay_status));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            MaintenanceListBean.HistoryList bean = mData.get(position);
            ImageLoader.getInstance().displayImage(bean.getImage(), vh.imgSerTypeIcon, ((CheJJBaseActivity) getActivity()).mDisplayImageOptions);
            // A null plate would throw a NullPointerException here.
            vh.tvCarPlate.setText(bean.getPlate().toUpperCase());
            vh.tvOrderNumber.setText(getString(R.string.dingdanhao_) + bean.getId());
            vh.tvPayStatus.setVisibility(View.GONE);
            // Both branches call handleStatus the same way; only the date label resource differs.
            if ("1".equals(bean.getType())) {
                vh.tvDate.setText(getString(R.string.weixiuriqi_) + bean.getArrive_date() + "  " + bean.getArrive_time());
                handleStatus(bean.getStatus(), vh.tvStatus, vh.tvColorStatus, bean.getMaintain_price(), bean.getIs_daijia());
            } else {
                vh.tvDate.setText(getString(R.string.baoyangriqi_) + bean.getArrive_date() + "  " + bean.getArrive_time());
                handleStatus(bean.getStatus(), vh.tvStatus, vh.tvColorStatus, bean.getMaintain_price(), bean.getIs_daijia());
            }
            // Rows are recycled, so the marker is set both ways on every bind.
            if ("1".equals(bean.getIs_daijia())) {
                vh.edj.setVisibility(View.VISIBLE);
            } else {
                vh.edj.setVisibility(View.GONE);
            }
            return convertView;
        }

        // Shows the colored status label and returns the status text
        public String handleStatus(String status, TextView tvStatus, TextView tvColorStatus, String money, String edj) {
            String orderStatus = "";
            // tvStatus is always hidden; only the colored label shows the status.
            tvStatus.setVisibility(View.GONE);
            if (status.equals("0")) {
                tvColorStatus.setText("未受理");
                tvColorStatus.setTextColor(Color.parseColor("#f79226"));
                orderStatus = "未受理";

            } else if (status.equals("1")) {
                if ("1".equals(edj) && !HelperFromZhl.isNull(money)) {
                    tvColorStatus.setText("待付款");
                    tvColorStatus.setTextColor(Color.parseColor("#FE4C40"));
                    orderStatus = "代付款";
                } else {
                    tvColorStatus.setText("已受理");
                    tvColorStatus.setTextColor(Color.parseColor("#57a1e6"));
                    orderStatus = "已受理";
                }

            } else if (status.equals("2")) {
                tvColorStatus.setText("待评价");
                tvColorStatus.setTextColor(Color.parseColor("#57a1e6"));
                orderStatus = "待评价";

            } else if (status.equals("3")) {
                tvColorStatus.setText("已完成");
                tvColorStatus.setTextColor(Color.parseColor("#000000"));
                orderStatus = "已完成";

            } else if (status.equals("4")) {
                tvColorStatus.setText("已取消");
                tvColorStatus.setTextColor(Color.parseColor("#7f7f7f"));
                orderStatus = "已取消";
            }
            return orderStatus;
        }
    }

    private class ViewHolder {
        private View edj;
        private ImageView imgSerTypeIcon;
        private TextView tvCarPlate;
        private TextView tvOrderNumber;
        private TextView tvDate;
        private TextView tvColorStatus;
        private TextView tvStatus;

        private TextView tvPayStatus;
    }

    private void setListener() {
        // The list has no header, so the click position indexes mData directly.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The detail activity receives the order id and its is_daijia flag under KEY_ID
                // and KEY_IS_EDJ.
                intent.putExtra(KEY_ID, mData.get(position).getId());
                intent.putExtra(KEY_IS_EDJ, mData.get(position).getIs_daijia());
                intent.setClass(getActivity(), EdjMyMaintenanceDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
}
