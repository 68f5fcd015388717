/*
 * Loads nearby shops for a car brand and either picks one automatically or lets the user choose
 * one from a filterable dialog list. requestData sends the area, the converted current position
 * and the brand id. In default-choose mode it reports the member's own store, or else the first
 * result, straight to the listener and shows no dialog. Otherwise refreshUI stores the full result
 * in mAllData, copies it into the displayed mData and opens the dialog. The three tab views
 * rebuild mData from mAllData. A row tap closes the dialog and reports the shop at that position
 * in mData.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.util.gps.LatLng;
import com.car.cjj.android.component.util.gps.WorldToMars;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopListRequest;
import com.car.cjj.android.transport.http.model.response.carservice.ShopListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseShopView extends BaseDialogView implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView mTvAll;
    private TextView mTvZong;
    private TextView mTv4S;
    private ListView mListViewShopList;
    private Context mContext;
    //是否e代驾
    private boolean isEdj = false;

    /**
     * Full result of the last request. The tab filters always rebuild from this list, so switching
     * tabs never loses shops.
     */
    private List<ShopListBean> mAllData = new ArrayList<>();
    /**
     * The subset the adapter shows right now. Row positions index into this list, not into
     * mAllData.
     */
    private List<ShopListBean> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();

    public void setOnShopSelectedListener(OnShopSelectedListener listener) {
        mListener = listener;
    }

    public void setEdj(boolean isEdj) {
        this.isEdj = isEdj;
    }

    private OnShopSelectedListener mListener;

    /**
     * Unlike ChooseProject, this view sends no request on construction. The caller must call
     * requestData and should register the listener before the response arrives.
     */
    public ChooseShopView(Context context) {
        super(context);
        this.mContext = context;
        initView();
        setListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_maintenance_choose_shop_layout, this);
        mTvAll = (TextView) findViewById(R.id.tv_all);
        mTvZong = (TextView) findViewById(R.id.tv_zong);
        mTv4S = (TextView) findViewById(R.id.tv_4s);
        mListViewShopList = (ListView) findViewById(R.id.lv_shop_list);
        mListViewShopList.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mTvAll.setOnClickListener(this);
        mTvZong.setOnClickListener(this);
        mTv4S.setOnClickListener(this);
        mListViewShopList.setOnItemClickListener(this);
    }

    /**
     * Set isDefaultChoose to skip the dialog and take a shop automatically. An empty brandId falls
     * back to the brand of the logged-in member's car.
     */
    public void requestData(boolean isDefaultChoose, String brandId) {
        ((CheJJBaseActivity) getContext()).showingDialog();

        CarSerivce carSerivce = ServiceManager.getInstance().getService(CarSerivce.class);
        GetShopListRequest request = new GetShopListRequest();
        request.setArea_id(Session.getsAreaId());
        // The session position is converted with transcodesFromGcj02toBD09 before it is sent. The
        // points string puts longitude first, as "lng,lat".
        LatLng currentLatLng = WorldToMars.transcodesFromGcj02toBD09(new LatLng(Session.getCurrentLat(), Session.getCurrentLng()));
        request.setPoints(currentLatLng.getLongitude() + "," + currentLatLng.getLatitude());
        //如果没有品牌id就选默认的id
        if (StringUtils.isEmpty(brandId)) {
            brandId = Session.getsLoginBean().getMember_cars().getBrand1_id();
        }
        request.setBrand_id(brandId);

        carSerivce.getShopList(request, new UICallbackListener<ArrayData<ShopListBean>>
                ((CheJJBaseActivity) getContext()) {
            @Override
            public void handleSuccess(ArrayData<ShopListBean> shopListBeanArrayData) {
                ((CheJJBaseActivity) getContext()).dismissingDialog();
                if (shopListBeanArrayData != null && shopListBeanArrayData.getData() != null && shopListBeanArrayData.getData().size() > 0) {
                    if (isDefaultChoose) {
                        for (ShopListBean shopListBean : shopListBeanArrayData.getData()) {
                            // The method returns only when a match is found and a listener is set.
                            // With no match, the loop ends and the first shop in the server's
                            // order is reported instead.
                            if (shopListBean.getStore_id().equals(Session.getsLoginBean().getMember_stores().getStore_id())) {
                                if (mListener != null) {
                                    mListener.onShopSelected(shopListBean);
                                    return;
                                }
                            }
                        }
                        // With no listener set, default-choose mode does nothing visible.
                        if (mListener != null) {
                            mListener.onShopSelected(shopListBeanArrayData.getData().get(0));
                        }
                    } else {
                        refreshUI(shopListBeanArrayData.getData());
                    }
                } else {
                    // A null or empty result shows a toast in both modes, and no dialog opens.
                    ToastUtil.showToast(getContext(), "未找到相关店铺");
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                ((CheJJBaseActivity) getContext()).defaultHandleError(errorCode);
            }
        });
    }

    /**
     * 把e代驾的店铺排在前面
     */
    private List<ShopListBean> edjFirst(List<ShopListBean> data) {
        // Sorts the given list in place and returns that same list. Collections.sort is stable, so
        // shops keep their server order inside each group. Example: A(0), B(1), C(0), D(1) becomes
        // B, D, A, C. Any value other than "1", including null, counts as not flagged.
        Collections.sort(data, new Comparator<ShopListBean>() {
            @Override
            public int compare(ShopListBean lhs, ShopListBean rhs) {
                boolean lhsIsEdj = "1".equals(lhs.getIs_daijia());
                boolean rhsIsEdj = "1".equals(rhs.getIs_daijia());

                if (lhsIsEdj && !rhsIsEdj) {
                    return -1;
                } else if (!lhsIsEdj && rhsIsEdj) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return data;
    }

    private void refreshUI(List<ShopListBean> data) {
        // The reordering happens before the copy into mAllData, so every tab filter inherits it.
        if (isEdj) {
            data = edjFirst(data);
        }
        mAllData.clear();
        mAllData.addAll(data);
        mData.clear();
        mData.addAll(mAllData);
        mAdapter.notifyDataSetChanged();
        EasyDialog easyDialog = new EasyDialog(getContext());
        easyDialog.setTitle("选择店铺");
        easyDialog.setView(this);
        easyDialog.setMaxWindow(0.8f, 0.9f);
        this.setDialog(easyDialog);
        easyDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the listener runs. The shop comes from mData, so a filtered
        // position maps to the row the user actually saw.
        dismissDialog();
        if (mListener != null) {
            mListener.onShopSelected(mData.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                selectAll();
                break;
            case R.id.tv_zong:
                selectZong();
                break;
            case R.id.tv_4s:
                select4s();
                break;

        }
    }

    /**
     * Highlights this tab and disables it, so tapping it again does nothing. The other two tabs
     * are reset and enabled, and the full list is restored.
     */
    private void selectAll() {
        mTvAll.setBackgroundResource(R.drawable.textview_round_blue);
        mTvAll.setTextColor(getResources().getColor(android.R.color.white));
        mTvAll.setEnabled(false);

        mTvZong.setBackgroundResource(R.drawable.textview_round_white);
        mTvZong.setTextColor(getResources().getColor(R.color.text_color));
        mTv4S.setBackgroundResource(R.drawable.textview_round_white);
        mTv4S.setTextColor(getResources().getColor(R.color.text_color));

        mTvZong.setEnabled(true);
        mTv4S.setEnabled(true);

        mData.clear();
        mData.addAll(mAllData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only shops whose store_zhong flag is exactly "1". Null or other values are dropped.
     * The order of mAllData is kept.
     */
    private void selectZong() {
        mTvZong.setBackgroundResource(R.drawable.textview_round_blue);
        mTvZong.setTextColor(getResources().getColor(android.R.color.white));
        mTvZong.setEnabled(false);

        mTvAll.setBackgroundResource(R.drawable.textview_round_white);
        mTvAll.setTextColor(getResources().getColor(R.color.text_color));
        mTv4S.setBackgroundResource(R.drawable.textview_round_white);
        mTv4S.setTextColor(getResources().getColor(R.color.text_color));
        mTvAll.setEnabled(true);
        mTv4S.setEnabled(true);

        mData.clear();
        for (ShopListBean bean : mAllData) {
            if ("1".equals(bean.getStore_zhong())) {
                mData.add(bean);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same as selectZong, but filters on the is_4s flag.
     */
    private void select4s() {
        mTv4S.setBackgroundResource(R.drawable.textview_round_blue);
        mTv4S.setTextColor(getResources().getColor(android.R.color.white));
        mTv4S.setEnabled(false);

        mTvAll.setBackgroundResource(R.drawable.textview_round_white);
        mTvAll.setTextColor(getResources().getColor(R.color.text_color));
        mTvZong.setBackgroundResource(R.drawable.textview_round_white);
        mTvZong.setTextColor(getResources().getColor(R.color.text_color));
        mTvAll.setEnabled(true);
        mTvZong.setEnabled(true);

        mData.clear();
        for (ShopListBean bean : mAllData) {
            if ("1".equals(bean.getIs_4s())) {
                mData.add(bean);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_maintenance_choose_shop, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.edj = convertView.findViewById(R.id.tv_car_is_edj);
                viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_car_shop_name);
                viewHolder.tvIs4s = (TextView) convertView.findViewById(R.id.tv_is4S);
                viewHolder.tvShopAddress = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.tvShopDistance = (TextView) convertView.findViewById(R.id.tv_address_distance);
                viewHolder.tvShopTel = (TextView) convertView.findViewById(R.id.tv_phone_number);

                viewHolder.llTipContainer = (LinearLayout) convertView.findViewById(R.id.ll_tip_container);
                viewHolder.tvYueIcon = (TextView) convertView.findViewById(R.id.ic_yue_icon);
                viewHolder.tvYueTip = (TextView) convertView.findViewById(R.id.tv_shop_tip1);
                viewHolder.tvJiIcon = (TextView) convertView.findViewById(R.id.ic_ji_icon);
                viewHolder.tvJiTip = (TextView) convertView.findViewById(R.id.tv_shop_tip2);
                viewHolder.tvZongIcon = (TextView) convertView.findViewById(R.id.ic_zong_icon);
                viewHolder.tvZongTip = (TextView) convertView.findViewById(R.id.tv_shop_tip3);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Every badge below is set explicitly to visible or gone, because a recycled row keeps
            // the visibility left by its previous shop.
            ShopListBean bean = mData.get(position);
            if (bean != null) {
                viewHolder.tvShopName.setText(bean.getStore_name());
                viewHolder.tvShopAddress.setText(bean.getStore_address());
                // The distance value is shown as given, with "KM" appended.
                viewHolder.tvShopDistance.setText(bean.getStore_distance() + "KM");
                viewHolder.tvShopTel.setText(bean.getStore_tel());

                viewHolder.tvIs4s.setVisibility("1".equals(bean.getIs_4s()) ? VISIBLE : GONE);

                viewHolder.hideZong(bean.getStore_zhong());
                viewHolder.hideJi(bean.getStore_point_power());
                viewHolder.hideYue(bean.getLast_store());

                if ("1".equals(bean.getIs_daijia())) {
                    viewHolder.edj.setVisibility(VISIBLE);
                } else {
                    viewHolder.edj.setVisibility(GONE);
                }
            }

            return convertView;
        }
    }

    private class ViewHolder {
        public TextView tvShopName;
        public TextView tvIs4s;
        public TextView tvShopAddress;
        public TextView tvShopDistance;
        public TextView tvShopTel;

        public LinearLayout llTipContainer;
        public TextView tvYueIcon;
        public TextView tvYueTip;
        public TextView tvJiIcon;
        public TextView tvJiTip;
        public TextView tvZongIcon;
        public TextView tvZongTip;

        public View edj;

        /**
         * Shows the icon and the tip together only when the flag is exactly "1". A null or any
         * other value hides both. hideJi and hideZong follow the same rule for their own pairs.
         */
        public void hideYue(String str) {
            tvYueIcon.setVisibility("1".equals(str) ? VISIBLE : GONE);
            tvYueTip.setVisibility("1".equals(str) ? VISIBLE : GONE);
        }

        public void hideJi(String str) {
            tvJiIcon.setVisibility("1".equals(str) ? VISIBLE : GONE);
            tvJiTip.setVisibility("1".equals(str) ? VISIBLE : GONE);
        }

        public void hideZong(String str) {
            tvZongIcon.setVisibility("1".equals(str) ? VISIBLE : GONE);
            tvZongTip.setVisibility("1".equals(str) ? VISIBLE : GONE);
        }
    }

    /**
     * Called both by the automatic pick in requestData and by a row tap in the dialog.
     */
    public interface OnShopSelectedListener {
        public void onShopSelected(ShopListBean shopListBean);
    }
}
