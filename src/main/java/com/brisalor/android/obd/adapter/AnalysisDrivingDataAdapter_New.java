/*
 * Feeds a RecyclerView with one row per day of driving statistics. Each list element is a map from
 * a day label to that day's statistic beans. Binding a row writes the label as the header, sums
 * the beans' mileage into a header figure, and hands the same beans to a nested list with its own
 * adapter. The row's views reach the holder through ButterKnife binding in the holder's
 * constructor.
 */
package com.brisalor.android.obd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.transport.http.model.response.carnet.statistics.DayStatisticsBean;
import com.car.cjj.android.ui.home.plus.custom.CustomLinearLayoutManager;
import com.brisalor.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  驾驶数据分析组件，日分析数据统计列表
 */

public class AnalysisDrivingDataAdapter_New extends RecyclerView.Adapter<AnalysisDrivingDataAdapter_New.DrivingAnalysisListViewHolder> {

    private Context mContext;
    /**
     * One map per row: the row at position p reads the map at index p, so list order is on-screen
     * order.
     */
    private List<HashMap<String, List<DayStatisticsBean>>> datas;
    private String mSerialNo;

    public AnalysisDrivingDataAdapter_New(Context mContext, List<HashMap<String, List<DayStatisticsBean>>> datas, String serialNo) {
        this.mContext = mContext;
        this.datas = datas;
        this.mSerialNo = serialNo;
    }

    @Override
    public DrivingAnalysisListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_driving_analysis_content_new, parent, false);
        return new DrivingAnalysisListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DrivingAnalysisListViewHolder holder, int position) {

        initAnalysisListView(holder, position);
    }

    /**
     *  List of Driving Analysis
     */
    @SuppressLint("SetTextI18n")
    private void initAnalysisListView(DrivingAnalysisListViewHolder holder, int position) {
        // To create analysis detail view of info.
        if (datas != null && datas.size() > 0) {
            // Walks every day key in this row's map, and each pass writes the same header views
            // and nested list.
            for (Object o : datas.get(position).entrySet()) {
                Map.Entry entry = (Map.Entry) o;

                String dayKey = (String) entry.getKey();
                // Looks the list up again by key instead of taking the entry's value; both refer
                // to the same list.
                List<DayStatisticsBean> listBean = datas.get(position).get(dayKey);

                //set title
                holder.setHeaderTime(dayKey);

                //计算每日里程
                int dayMileageEach = 0;
                for (DayStatisticsBean mapBean : listBean) {
                    // Each bean's mileage is cast to int before it is added, so any fractional
                    // part is dropped bean by bean.
                    dayMileageEach += (int) mapBean.getMileage();
                }
                // The sum is divided by 100 as a double and given a km suffix. For example, bean
                // mileages 1234 and 567 sum to 1801 and show as 18.01km; an empty list shows
                // 0.0km.
                holder.setHeaderMileage(String.valueOf(dayMileageEach * 1.0 / 100) + "km");

                //console daily analysis info adapter
                initContent(holder.rvHistoryAnalysis, listBean, dayKey);
            }
        }
    }

    /**
     * A new inner adapter and layout manager are built on every bind, so a recycled row's nested
     * list is fully replaced with the current day's beans.
     */
    private void initContent(RecyclerView recyclerView, List<DayStatisticsBean> listBean, String dayKey) {
        AnalysisInfoAdapter_New mAdapter = new AnalysisInfoAdapter_New(mContext, mSerialNo, listBean, dayKey);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public int getItemCount() {
        // Needs a non-null list here, whereas the bind path checks for null.
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever rows are inserted or removed.
        return position;
    }


    /**
     * 行驶日统计列表ViewHolder
     */
    class DrivingAnalysisListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAnalysisTimeHeader)
        TextView tvAnalysisTimeHeader;
        @BindView(R.id.tvAnalysisMileage)
        TextView tvAnalysisMileage;
        @BindView(R.id.rvHistoryAnalysis)
        RecyclerView rvHistoryAnalysis;

        /**
         * ButterKnife fills the three annotated fields from itemView here; the setters below
         * depend on it.
         */
        DrivingAnalysisListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setHeaderTime(String dayKey) {
            tvAnalysisTimeHeader.setText(dayKey);
        }

        public void setHeaderMileage(String mileageKey) {
            tvAnalysisMileage.setText(mileageKey);
        }
    }
}
