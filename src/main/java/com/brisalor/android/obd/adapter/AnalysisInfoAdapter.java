/*
 * Lists the trips of one day. Each row shows start and end time, start and end place names
 * resolved from coordinates, a driving score on a colored background, and trip figures such as
 * mileage, combined oil, speeds, duration and counts of speed-ups, slow-downs and turns. bindView
 * takes the item at the position and fills first the header area, then the content area, of a
 * ButterKnife-bound holder. Place names arrive through asynchronous LocationUtils callbacks, which
 * check a view tag so a recycled row keeps its newer text. Tapping a row starts
 * StatisticsMapDetailActivity with the trip's device, times, date, mileage and duration.
 */
package com.brisalor.android.obd.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.location.LocationUtils;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.plus.adapter.BaseAdapter;
import com.car.cjj.android.ui.home.plus.holder.BaseViewHolder;
import com.brisalor.android.R;
import com.brisalor.android.obd.data.analysis.AnalysisContentItem;
import com.brisalor.android.obd.data.analysis.AnalysisListItem;
import com.brisalor.android.obd.data.analysis.AnalysisSubHeaderItem;
import com.brisalor.android.obd.statistics.StatisticsMapDetailActivity;
import com.brisalor.android.obd.statistics.bean.StatisticsItem;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 *  日统计每段详情的Adapter
 */
public class AnalysisInfoAdapter extends BaseAdapter<AnalysisListItem, AnalysisInfoAdapter.ViewHolder> {

    /**
     * Host activity; each address callback calls its dismissDialog, whether the lookup succeeds or
     * fails.
     */
    private CheJJBaseActivity mActivity;
    private String mSerialNo;
    /**
     * Shared by every row; only its date is read, when a row is tapped.
     */
    private StatisticsItem mStatisticsItem;

    public AnalysisInfoAdapter(CheJJBaseActivity activity, String serialNo, StatisticsItem statisticsItem) {
        this.mActivity = activity;
        mSerialNo = serialNo;
        mStatisticsItem = statisticsItem;
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {

        // The header and the content both read the same item's content part; the header only
        // passes it on to the click listener.
        AnalysisListItem item = getItem(position);

        //console header item
        holder.setHeaderArea(item.getHeaderItem(), item.getContentItem(), mStatisticsItem);

        //console content item
        holder.setContentArea(item.getContentItem());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.adapter_analysis_history_list_item, parent);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.arlClickToDetail)
        AutoRelativeLayout arlClickToDetail;
        @BindView(R.id.tvStartTime)
        TextView tvStartTime;
        @BindView(R.id.tvStartAddress)
        TextView tvStartAddress;
        @BindView(R.id.tvEndTime)
        TextView tvEndTime;
        @BindView(R.id.tvEndAddress)
        TextView tvEndAddress;
        @BindView(R.id.tvDrivingScore)
        TextView tvDrivingScore;
        @BindView(R.id.allDriveScore)
        AutoLinearLayout allDriveScore;
        @BindView(R.id.tvMileageEach)
        TextView tvMileageEach;
        @BindView(R.id.tvCombined)
        TextView tvCombined;
        @BindView(R.id.tvAverageSpeed)
        TextView tvAverageSpeed;
        @BindView(R.id.tvMaxSpeed)
        TextView tvMaxSpeed;
        @BindView(R.id.tvDrivingTime)
        TextView tvDrivingTime;
        @BindView(R.id.tvSpeedUpNum)
        TextView tvSpeedUpNum;
        @BindView(R.id.tvSlowDownNum)
        TextView tvSlowDownNum;
        @BindView(R.id.tvTurnNum)
        TextView tvTurnNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setHeaderArea(AnalysisSubHeaderItem headerItem, AnalysisContentItem contentItem, StatisticsItem item) {

            //set content in each models for details when clicks.
            arlClickToDetail.setOnClickListener(new FootPrintClickListener(headerItem, contentItem, item));

            // Passes the index of the last space in the start time to StringUtils.substr to shape
            // the shown time; if there is no space, that index is -1.
            tvStartTime.setText(StringUtils.substr(headerItem.getStartTime(), headerItem.getStartTime()
                    .lastIndexOf(" ")));
            //get start location
            final AnalysisSubHeaderItem startItem = headerItem;
            // Tags the view with this row's header item before the lookup starts. The callback
            // compares the tag by identity, so if the holder is rebound to another trip before the
            // address returns, the old name is not written into the new row.
            tvStartAddress.setTag(startItem);
            LocationUtils.getAddress(AnalysisInfoAdapter.this.getContext(),
                    String.valueOf(headerItem.getStartAddress().getLongitude()),
                    String.valueOf(headerItem.getStartAddress().getLatitude()),
                    new LocationUtils.IAddressResult() {
                        @Override
                        public void successRst(String addressName) {
                            String startLocation = AnalysisInfoAdapter.this.getContext().getString(R.string.value_start_location,
                                    addressName);
                            if (tvStartAddress.getTag() == startItem) {
                                tvStartAddress.setText(startLocation);
                            }
                            // The dialog is dismissed even when the tag no longer matches, so it
                            // closes once the lookup ends.
                            mActivity.dismissDialog();
                        }

                        @Override
                        public void failure() {
                            mActivity.dismissDialog();
                            tvStartAddress.setText("");
                        }
                    });

            tvEndTime.setText(StringUtils.substr(headerItem.getEndTime(), headerItem.getEndTime()
                    .lastIndexOf(" ")));
            //get end location
            tvEndAddress.setTag(startItem);
            // The end point follows the same pattern: the end view carries the same header item as
            // its tag, and its callback writes only while that tag still matches.
            LocationUtils.getAddress(AnalysisInfoAdapter.this.getContext(),
                    String.valueOf(headerItem.getEndAddress().getLongitude()),
                    String.valueOf(headerItem.getEndAddress().getLatitude()),
                    new LocationUtils.IAddressResult() {
                        @Override
                        public void successRst(String addressName) {
                            String endLocation = AnalysisInfoAdapter.this.getContext().getString(R.string.value_end_location, addressName);
                            if (tvEndAddress.getTag() == startItem) {
                                tvEndAddress.setText(endLocation);
                            }
                            mActivity.dismissDialog();
                        }

                        @Override
                        public void failure() {
                            mActivity.dismissDialog();
                            tvEndAddress.setText("");
                        }
                    });


            tvDrivingScore.setText(headerItem.getDrivingScore());
            // getBackgroundId is used as a color resource id and resolved through
            // ContextCompat.getColor to paint the score container.
            allDriveScore.setBackgroundColor(ContextCompat.getColor(AnalysisInfoAdapter.this.getContext(), headerItem.getBackgroundId()));
        }

        /**
         * Writes each content value directly into its view; no units or formatting are added here.
         */
        public void setContentArea(AnalysisContentItem contentItem) {

            tvMileageEach.setText(contentItem.getDrivingMileage());
            tvCombined.setText(contentItem.getCombinedOil());
            tvAverageSpeed.setText(contentItem.getAverageSpeed());
            tvMaxSpeed.setText(contentItem.getMaxSpeed());

            //console driving
            tvDrivingTime.setText(contentItem.getDrivingTime());
            //console speedUp value
            tvSpeedUpNum.setText(contentItem.getSpeedUpNumber());
            //console slowDown value
            tvSlowDownNum.setText(contentItem.getSlowDownNumber());
            //console turn value
            tvTurnNum.setText(contentItem.getTurnNumber());
        }
    }


    /**
     * Holds the trip's header and content items plus the day's statistics item, so a later tap
     * builds the detail intent from the values the row was bound with.
     */
    private class FootPrintClickListener implements View.OnClickListener {

        private AnalysisSubHeaderItem mHeaderItem;
        private AnalysisContentItem mContentItem;
        private StatisticsItem mItem;

        public FootPrintClickListener(AnalysisSubHeaderItem headerItem, AnalysisContentItem contentItem, StatisticsItem item) {

            mHeaderItem = headerItem;
            mContentItem = contentItem;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent detailIntent;
            // Only the click area's id is handled, and this listener is attached to that view
            // alone.
            switch (v.getId()) {
                case R.id.arlClickToDetail:
                    detailIntent = new Intent();
                    detailIntent.setClass(getContext(), StatisticsMapDetailActivity.class);

                    // The serial number is the adapter's own and is the same for every row.
                    detailIntent.putExtra("device_Id", mSerialNo);
                    // Times are trimmed before the last space is looked up, unlike the times shown
                    // in the row, and start and end get the same cut.
                    detailIntent.putExtra("start_time", StringUtils.substr(mHeaderItem.getStartTime().trim(), mHeaderItem.getStartTime().trim().lastIndexOf(" "), 9));
                    detailIntent.putExtra("end_time", StringUtils.substr(mHeaderItem.getEndTime().trim(), mHeaderItem.getEndTime().trim().lastIndexOf(" "), 9));
                    detailIntent.putExtra("date", mItem.date);
                    detailIntent.putExtra("driving_mileage", mContentItem.getDrivingMileage());
                    detailIntent.putExtra("driving_time", mContentItem.getDrivingTime());

                    getContext().startActivity(detailIntent);
                    break;
            }
        }
    }
}
