/*
 * Shows repair time slots in a list inside a dialog and reports the slot the user taps. setData
 * copies the slots into mData, and the inner adapter reads that list for the row count, each row's
 * enabled state and its contents. The constructor runs initView before setListener because the
 * click handler is attached to mLvTimes, which initView looks up and binds to the adapter. A slot
 * is free when total minus used, both parsed from strings, is above zero. Only free slots reach
 * the listener, after which the dialog is dismissed; taps on full slots do nothing.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.transport.http.model.response.carservice.RepairTimeBean;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseTimeView extends BaseDialogView {
    private ListView mLvTimes;
    private OnTimeSelecedListener mListener;

    /**
     * The view owns this list: setData copies into it rather than keeping the caller's list, so
     * later changes to the caller's list do not reach the adapter until setData is called again.
     */
    private List<RepairTimeBean> mData = new ArrayList<RepairTimeBean>();

    private MyAdapter mAdapter = new MyAdapter();

    public interface OnTimeSelecedListener {
        void onTimeSeleced(RepairTimeBean time);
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

        // Only time slots with remaining capacity can be selected
        @Override
        public boolean isEnabled(int position) {
            // For example, total "10" and used "10" give 0, so the row is disabled, while total
            // "10" and used "7" give 3, so the row is enabled.
            return (Integer.parseInt(mData.get(position).getTotal()) - Integer.parseInt(mData.get(position).getUsed())) > 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // New rows are inflated once and their child views are cached in a ViewHolder stored
            // as the tag, and recycled rows reuse that tag. Every property set below must
            // therefore be set on each call, or a row would keep text, visibility or colour from
            // the slot it showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_time, parent, false);

                vh = new ViewHolder();
                vh.tvTime = (TextView) convertView.findViewById(R.id.tv_maintenance_time_item);
                vh.tvTime.setGravity(Gravity.CENTER);
                vh.tvHongBao = (TextView) convertView.findViewById(R.id.tv_maintenance_time_item_hongbao);
                vh.llHBItem = (LinearLayout) convertView.findViewById(R.id.ll_maintenance_time_item_hongbao);
                vh.tvHongBao.setGravity(Gravity.CENTER);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            RepairTimeBean repairTimeBean = mData.get(position);
            vh.tvTime.setText(repairTimeBean.getArrive_time());

            // When both flags are "1" the first hint is shown, and when the store flag is "1" and
            // the user flag is "0" the second is shown. Any other combination, including null
            // flags, hides the hint row. GONE is set explicitly because a recycled row may still
            // be visible.
            if ("1".equals(repairTimeBean.getUserAvailable()) && "1".equals(repairTimeBean.getStoreAvailable())) {
                vh.llHBItem.setVisibility(View.VISIBLE);
                vh.tvHongBao.setText("该时段有可用红包");
            } else if ("1".equals(repairTimeBean.getStoreAvailable()) && "0".equals(repairTimeBean.getUserAvailable())) {
                vh.llHBItem.setVisibility(View.VISIBLE);
                vh.tvHongBao.setText("点击去购买红包");
            } else {
                vh.llHBItem.setVisibility(View.GONE);
            }

            int count = Integer.parseInt(mData.get(position).getTotal()) - Integer.parseInt(mData.get(position).getUsed());
            // Full slots are still drawn, only greyed. It is isEnabled, not the colour, that keeps
            // them from being chosen.
            if (count <= 0) {
                vh.tvTime.setTextColor(getResources().getColor(R.color.text_gray));
            } else {
                vh.tvTime.setTextColor(getResources().getColor(android.R.color.black));
            }
            return convertView;
        }

        private void toBuyHongBao(){

        }

        private class ViewHolder {
            TextView tvTime;
            TextView tvHongBao;
            LinearLayout llHBItem;
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelecedListener listener) {
        this.mListener = listener;
    }

    public ChooseTimeView(Context context) {
        super(context);
        initView();
        setListener();
    }

    public void setData(List<RepairTimeBean> data) {
        mData.clear();
        mData.addAll(data);
        // This makes the ListView query getCount and getView again against the new contents of
        // mData.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_time, this);
        mLvTimes = (ListView) findViewById(R.id.lv_times);
        mLvTimes.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mLvTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The capacity rule is checked here as well, so a full slot is never passed to the
                // listener even if a click reaches this handler.
                if (mAdapter.isEnabled(position)) {
                    if (mListener != null) {
                        mListener.onTimeSeleced(mData.get(position));
                    }
                    // The dialog is dismissed only after a valid selection, and the listener runs
                    // before the dismissal.
                    dismissDialog();
                }
            }
        });
    }

}
