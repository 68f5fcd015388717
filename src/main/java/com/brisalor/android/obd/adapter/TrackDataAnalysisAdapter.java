/*
 * Feeds a RecyclerView of driving statistics from one MyDrivingStatBean. Position 0 is a header
 * with today's totals, and every later position shows one entry of the segmented statistics list.
 * onCreateViewHolder inflates the header or content layout according to getItemViewType.
 * onBindViewHolder reads values from the bean and formats them through string resources taken from
 * the activity in the weak reference. Numeric strings are rounded to one decimal place; minute and
 * time values are converted by DateUtils. Empty values become a dash placeholder. With no segment
 * list the adapter still shows two rows, and the second one shows the no-data label.
 */
package com.brisalor.android.obd.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.MyDrivingStatBean;
import com.brisalor.android.R;
import com.brisalor.android.obd.statistics.StatisticsActivity;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class TrackDataAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 参数对象
     */
    private MyDrivingStatBean mData;
    /**
     * Held weakly so the adapter does not keep the activity alive. Each bind calls ctx.get() to
     * resolve string resources, so binding needs the activity to still exist.
     */
    private WeakReference<StatisticsActivity> ctx;
    private static final int TYPE_ITEM_HEADER = 0;
    private static final int TYPE_ITEM_CONTENT = 1;
    private DecimalFormat df;

    public TrackDataAnalysisAdapter(WeakReference<StatisticsActivity> context, MyDrivingStatBean data) {
        ctx = context;
        mData = data;
        // The pattern gives at least one integer digit and exactly one decimal place: "12.34"
        // shows as 12.3, and "7" as 7.0.
        df = new DecimalFormat("##0.0");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType returns the header type only for position 0, so exactly one header
        // holder is created per list.
        if (viewType == TYPE_ITEM_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_travel_history_header, parent, false);
            holder = new TravelHistoryHeaderViewHolder(headerView);
        } else {
            View listView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_travel_history_content, parent, false);
            holder = new TravelHistoryListViewHolder(listView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two holder types are told apart with instanceof, matching the layout chosen in
        // onCreateViewHolder.
        if (holder instanceof TravelHistoryHeaderViewHolder) {
            // When mData is null, the header views keep whatever text the layout gives them.
            if (mData != null) {
                // A null or empty value shows the dash placeholder. Any other string goes through
                // Float.parseFloat, which throws NumberFormatException if the string is not
                // numeric.
                String todayMileage = ctx.get().getString(R.string.value_mileage_today,
                        mData.getTodayDrivingMileage() != null && !TextUtils.isEmpty(mData.getTodayDrivingMileage()) ? df.format(Float
                                .parseFloat(mData.getTodayDrivingMileage())) : "\u2014.\u2014");
                ((TravelHistoryHeaderViewHolder) holder).tvTotalMileage.setText(todayMileage);
                String todayFuelCost = ctx.get().getString(R.string.value_fuel_consumption_today,
                        mData.getTodayTotalOilConsumption() != null && !TextUtils.isEmpty(mData.getTodayTotalOilConsumption()) ? df
                                .format(Float.parseFloat(mData.getTodayTotalOilConsumption())) : "\u2014.\u2014");
                ((TravelHistoryHeaderViewHolder) holder).tvTotalFuelConsumption.setText(todayFuelCost);
                // Duration is not passed through the decimal format. The minutes string goes into
                // the resource, and the result is converted by DateUtils.transferMin2Hour.
                String todayDuration = ctx.get().getString(R.string.value_duration_today,
                        mData.getTodayDrivingMinutes() != null && !TextUtils.isEmpty(mData.getTodayDrivingMinutes()) ? mData.getTodayDrivingMinutes() : "\u2014.\u2014");
                ((TravelHistoryHeaderViewHolder) holder).tvTotalDuration.setText(todayDuration.equals("\u2014.\u2014") ? "\u2014.\u2014" :
                        DateUtils.transferMin2Hour(todayDuration));
                String todayUniformVelocity = ctx.get().getString(R.string.value_uniform_velocity_today,
                        mData.getTodayAveragedSpeed() != null && !TextUtils.isEmpty(mData.getTodayAveragedSpeed()) ? df.format(Float
                                .parseFloat(mData.getTodayAveragedSpeed())) : "\u2014.\u2014");
                ((TravelHistoryHeaderViewHolder) holder).tvUniformVelocity.setText(todayUniformVelocity);
                String todayAverageCost = ctx.get().getString(R.string.value_average_cost_today,
                        mData.getTodayAveragedOilConsumption() != null && !TextUtils.isEmpty(mData.getTodayAveragedOilConsumption()) ? df
                                .format(Float.parseFloat(mData.getTodayAveragedOilConsumption())) : "\u2014.\u2014");
                ((TravelHistoryHeaderViewHolder) holder).tvAverageCost.setText(todayAverageCost);
            }
        } else if (holder instanceof TravelHistoryListViewHolder) {
            // Content rows need the segment list; without it the data area is hidden and the
            // no-data label is shown instead.
            if (mData != null && mData.getSegmentedStatList() != null) {
                ((TravelHistoryListViewHolder) holder).llHistoryDataArea.setVisibility(View.VISIBLE);
                ((TravelHistoryListViewHolder) holder).tvNoDataArea.setVisibility(View.GONE);
                // Position 0 is the header, so content position p reads segment p - 1; position 1
                // shows the first segment. The start time goes through DateUtils.transferLong2Time
                // unless it is the "-.-" placeholder.
                String startTime = ctx.get()
                        .getString(R.string.value_start_time, !TextUtils.isEmpty(mData.getSegmentedStatList().get(position - 1).getStartTime()) ? mData
                                .getSegmentedStatList().get(position - 1).getStartTime() : "-.-");
                ((TravelHistoryListViewHolder) holder).tvStartTime.setText(startTime.equals("-.-") ? "-.-" : DateUtils
                        .transferLong2Time(startTime));
                String endTime = ctx.get().getString(R.string.value_end_time,
                        !TextUtils.isEmpty(mData.getSegmentedStatList().get(position - 1).getEndTime()) ? mData.getSegmentedStatList().get(position - 1)
                                .getEndTime() : "-.-");
                ((TravelHistoryListViewHolder) holder).tvEndTime.setText(endTime.equals("-.-") ? "-.-" : DateUtils
                        .transferLong2Time(endTime));
                // Empty mileage becomes "-.-"; otherwise it is parsed and rounded, e.g. "3.46"
                // shows as 3.5.
                String mileage = ctx.get().getString(R.string.value_mileage_each, !TextUtils.isEmpty(mData.getSegmentedStatList().get(position - 1)
                        .getCurrentDrivingMileage()) ? df.format(Float.parseFloat(mData.getSegmentedStatList().get(position - 1)
                        .getCurrentDrivingMileage())) : "-.-");
                ((TravelHistoryListViewHolder) holder).tvMileageEach.setText(mileage);
                String fuelConsumption = ctx.get().getString(R.string.value_fuel_consumption_each,
                        !TextUtils.isEmpty(mData.getSegmentedStatList().get(position - 1).getCurrentTotalOilConsumption()) ? df.format(Float.parseFloat(mData
                                .getSegmentedStatList().get(position - 1).getCurrentTotalOilConsumption())) : "-.-");
                ((TravelHistoryListViewHolder) holder).tvFuelConsumptionEach.setText(fuelConsumption);
                // Per-segment duration is converted with DateUtils.transferMin2HourAndMin, unlike
                // the header, which uses transferMin2Hour.
                String duration = ctx.get().getString(R.string.value_duration_each,
                        !TextUtils.isEmpty(mData.getSegmentedStatList().get(position - 1).getCurrentDrivingMinutes()) ? mData.getSegmentedStatList().get(position - 1)
                                .getCurrentDrivingMinutes() : "-.-");
                ((TravelHistoryListViewHolder) holder).tvDurationEach.setText(duration.equals("-.-") ? "-.-" : DateUtils
                        .transferMin2HourAndMin(duration));
                String uniformVelocity = ctx.get().getString(R.string.value_uniform_velocity_each,
                        !TextUtils.isEmpty(mData.getSegmentedStatList().get(position - 1).getCurrentAveragedSpeed()) ? df.format(Float.parseFloat(mData
                                .getSegmentedStatList().get(position - 1).getCurrentAveragedSpeed())) : "-.-");
                ((TravelHistoryListViewHolder) holder).tvUniformVelocityEach.setText(uniformVelocity);
                // The averaged oil consumption fills the per-100 km label, with the same
                // one-decimal rounding.
                String uniformCost = ctx.get().getString(R.string.value_fuel_consumption_for_100km_each,
                        !TextUtils.isEmpty(mData.getSegmentedStatList().get(position - 1).getCurrentAveragedOilConsumption()) ? df.format(Float.parseFloat(mData
                                .getSegmentedStatList().get(position - 1).getCurrentAveragedOilConsumption())) : "-.-");
                ((TravelHistoryListViewHolder) holder).tvFuelConsumptionFor100Each.setText(uniformCost);
            } else {
                ((TravelHistoryListViewHolder) holder).llHistoryDataArea.setVisibility(View.GONE);
                ((TravelHistoryListViewHolder) holder).tvNoDataArea.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per segment plus the header: 3 segments give 4 rows. Without a list the count is
        // 2, so one content row can show the no-data label. An empty list gives 1, which shows the
        // header only.
        return mData != null && mData.getSegmentedStatList() != null ? mData.getSegmentedStatList().size() + 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position after 0 uses the content layout, including the single no-data row.
        return position == 0 ? TYPE_ITEM_HEADER : TYPE_ITEM_CONTENT;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    /**
     * TRAVEL HISTORY CONTENT
     */
    class TravelHistoryListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llHistoryDataArea)
        LinearLayout llHistoryDataArea;
        @BindView(R.id.tvNoDataArea)
        TextView tvNoDataArea;
        @BindView(R.id.tvStartTime)
        TextView tvStartTime;
        @BindView(R.id.tvEndTime)
        TextView tvEndTime;
        @BindView(R.id.tvMileageEach)
        TextView tvMileageEach;
        @BindView(R.id.tvFuelConsumptionEach)
        TextView tvFuelConsumptionEach;
        @BindView(R.id.tvDurationEach)
        TextView tvDurationEach;
        @BindView(R.id.tvUniformVelocityEach)
        TextView tvUniformVelocityEach;
        @BindView(R.id.tvFuelConsumptionFor100Each)
        TextView tvFuelConsumptionFor100Each;

        TravelHistoryListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * TRAVEL HISTORY HEADER
     */
    class TravelHistoryHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTotalMileage)
        TextView tvTotalMileage;
        @BindView(R.id.tvTotalFuelConsumption)
        TextView tvTotalFuelConsumption;
        @BindView(R.id.tvTotalDuration)
        TextView tvTotalDuration;
        @BindView(R.id.tvUniformVelocity)
        TextView tvUniformVelocity;
        @BindView(R.id.tvAverageCost)
        TextView tvAverageCost;

        /**
         * Binding happens once per holder, and recycled holders keep their views, so
         * onBindViewHolder only sets text.
         */
        TravelHistoryHeaderViewHolder(View headerView) {
            super(headerView);
            ButterKnife.bind(this, headerView);
        }
    }
}
