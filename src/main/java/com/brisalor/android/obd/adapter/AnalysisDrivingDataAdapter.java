/*
 * Shows the driving analysis screen as a RecyclerView with exactly two rows: a summary header with
 * total mileage, score and rank, and a row holding a PinnedSectionListView driven by an
 * AnalysisDataPinnedAdapter. init stores the latest data and either builds the pinned adapter or
 * passes more data to it, so the first call must use load type 1. Binding the second row only
 * attaches that adapter to the list view, while the header reads the stored data each time it is
 * bound.
 */
package com.brisalor.android.obd.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.component.view.PinnedSectionListView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.data.analysis.AnalysisListDatas;
import com.brisalor.android.obd.statistics.StatisticsNewActivity;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class AnalysisDrivingDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held weakly so the adapter does not keep the activity alive; binding relies on get() still
     * returning the activity.
     */
    private WeakReference<StatisticsNewActivity> ctx;
    private AnalysisListDatas mDatas;
    private DecimalFormat df;
    private int mDayCount;
    private String mSerialNo;
    private AnalysisDataPinnedAdapter mAdapter;

    private static final int TYPE_ITEM_HEADER = 0;
    private static final int TYPE_ITEM_CONTENT = 1;

    public AnalysisDrivingDataAdapter(WeakReference<StatisticsNewActivity> context, int dayCount, String serialNo) {
        this.ctx = context;
        mDayCount = dayCount;
        mSerialNo = serialNo;
        // One decimal place with at least one integer digit, so for example 12.36 shows as 12.4.
        this.df = new DecimalFormat("##0.0");
    }

    /**
     * Load type 1 builds a fresh pinned adapter from this data, and any other value is forwarded
     * to the existing adapter as type 2, which appends. mDatas is replaced in both cases and feeds
     * the header row.
     */
    public void init(CheJJBaseActivity activity, AnalysisListDatas mListData, int loadedtype) {
        mDatas = mListData;
        if (loadedtype == 1) {
            mAdapter = new AnalysisDataPinnedAdapter(activity, ctx.get(), mListData, mDayCount, mSerialNo);
        } else {
            mAdapter.init(mListData, 2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rvh = null;
        if (viewType == TYPE_ITEM_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_driving_analysis_header, parent, false);
            rvh = new DrivingAnalysisHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_driving_analysis_content, parent, false);
            rvh = new DrivingAnalysisListViewHolder(view);
        }
        return rvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DrivingAnalysisHeaderViewHolder) {
            // With no data yet, the header keeps the text it was inflated with.
            if (mDatas != null) {
                String mileage;
                // A missing summary or an empty value shows a placeholder instead of a number;
                // otherwise the value must parse as a float before formatting, so "123.46" shows
                // as 123.5.
                if (mDatas.getDrivingTotalHeaderDatas() == null || TextUtils.isEmpty(mDatas.getDrivingTotalHeaderDatas().getTotalMileage())) {
                    mileage = "—.—";
                } else {
                    mileage = df.format(Float.parseFloat(mDatas.getDrivingTotalHeaderDatas().getTotalMileage()));
                }
                String s = ctx.get().getString(R.string.value_mileage_total, mileage);
                ((DrivingAnalysisHeaderViewHolder) holder).tvTotalMileage.setText(s);

                String score;
                if (mDatas.getDrivingTotalHeaderDatas() == null || TextUtils.isEmpty(mDatas.getDrivingTotalHeaderDatas().getMyScore())) {
                    score = "—.—";
                } else {
                    score = df.format(Float.parseFloat(mDatas.getDrivingTotalHeaderDatas().getMyScore()));
                }

                s = ctx.get().getString(R.string.value_my_score, score);
                ((DrivingAnalysisHeaderViewHolder) holder).tvMyScore.setText(s);

                String rank;
                if (mDatas.getDrivingTotalHeaderDatas() == null || TextUtils.isEmpty(mDatas.getDrivingTotalHeaderDatas().getMyRank())) {
                    rank = "—.—";
                } else {
                    // Rank is shown as given, without number formatting.
                    rank = mDatas.getDrivingTotalHeaderDatas().getMyRank();
                }

                s = ctx.get().getString(R.string.value_my_rank, rank);
                ((DrivingAnalysisHeaderViewHolder) holder).tvMyRank.setText(s);
            }
        } else if (holder instanceof DrivingAnalysisListViewHolder) {
            initAnalysisListView((DrivingAnalysisListViewHolder) holder);
        }
    }

    private void initAnalysisListView(DrivingAnalysisListViewHolder holder) {
        // Attaches whichever adapter init last created; later data reaches the list through that
        // same adapter.
        holder.pslvDrivingStatistics.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        // Always two rows: position 0 is the header and every other position is the content row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else {
            return TYPE_ITEM_CONTENT;
        }
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id works because there are only two fixed rows.
        return position;
    }

    class DrivingAnalysisHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTotalMileage)
        TextView tvTotalMileage;
        @BindView(R.id.tvMyScore)
        TextView tvMyScore;
        @BindView(R.id.tvMyRank)
        TextView tvMyRank;

        DrivingAnalysisHeaderViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above; each id must exist in the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }

    class DrivingAnalysisListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNoDataArea)
        TextView tvNoDataArea;
        @BindView(R.id.pslvDrivingStatistics)
        PinnedSectionListView pslvDrivingStatistics;

        DrivingAnalysisListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
