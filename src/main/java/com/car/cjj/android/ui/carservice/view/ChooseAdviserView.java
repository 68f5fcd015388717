/*
 * Shows a list of service advisers inside a dialog and reports the one tapped. setData copies the
 * given list into mData and refreshes the inner adapter. The adapter draws one row per entry, and
 * each row's colour and enabled state follow getIf_disable, so only entries whose flag is "0" can
 * be clicked. A click closes the dialog, then passes the entry at that position to the registered
 * listener, if there is one.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.transport.http.model.response.carservice.AdviserListBean;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdviserView extends BaseDialogView implements ListView.OnItemClickListener {

    public interface OnAdviserSelectListener {
        void onAdviserSelect(AdviserListBean.AdviserList select);
    }

    /**
     * Called after the dialog is dismissed; when it is null, a click only closes the dialog.
     */
    public OnAdviserSelectListener mListener;

    private ListView mListView;

    /**
     * Backing list shared by the adapter and onItemClick; list positions index straight into it.
     */
    private List<AdviserListBean.AdviserList> mData = new ArrayList<AdviserListBean.AdviserList>();

    public void setOnAdviserSelectListener(OnAdviserSelectListener listener) {
        this.mListener = listener;
    }

    private MyAdapter mAdapter = new MyAdapter();

    public ChooseAdviserView(Context context) {
        super(context);
        initView();
        setListener();
    }

    /**
     * Replaces the contents rather than the reference, so the adapter keeps reading the same list;
     * a null argument makes addAll throw.
     */
    public void setData(List<AdviserListBean.AdviserList> list) {
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_time, this);
        mListView = (ListView) findViewById(R.id.lv_times);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter shows exactly one row per element of mData, so position maps directly into
        // the list.
        dismissDialog();
        if (mListener != null) {
            mListener.onAdviserSelect(mData.get(position));
        }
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
            TextView tvAdviser;
            // Rows are recycled: a new row keeps its TextView as the tag, so a recycled row skips
            // findViewById and the styling below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_time, parent, false);
                tvAdviser = (TextView) convertView.findViewById(R.id.tv_maintenance_time_item);
                tvAdviser.setGravity(Gravity.CENTER_VERTICAL);
                // Converts 18 dp of left padding to pixels; at a display density of 2.0 this gives
                // 36 px.
                tvAdviser.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,18,getResources().getDisplayMetrics()),0,0,0);
                convertView.setTag(tvAdviser);
            } else {
                tvAdviser = (TextView) convertView.getTag();
            }

            AdviserListBean.AdviserList bean = mData.get(position);

            tvAdviser.setText("顾问：" + bean.getName());
            if (bean.getIf_disable().equals("0")) {// 显示黑色字
                tvAdviser.setTextColor(getResources().getColor(android.R.color.black));
            } else { // 置灰
                tvAdviser.setTextColor(getResources().getColor(R.color.text_gray));
            }

            return convertView;
        }

        /**
         * Disabled rows ignore taps, so onItemClick only receives entries whose flag is "0", the
         * same entries that getView draws in black.
         */
        public boolean isEnabled(int position) {
            AdviserListBean.AdviserList bean = mData.get(position);
            return bean.getIf_disable().equals("0");
        }

    }
}
