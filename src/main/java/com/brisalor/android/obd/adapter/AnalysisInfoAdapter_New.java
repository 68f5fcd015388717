/*
 * Shows one row per trip from a list of DayStatisticsBean records and opens a map detail screen
 * when a row's header is tapped. For each bind the adapter makes a fresh TripBean. setHeaderArea
 * fills the times, score and colour, starts two asynchronous address lookups and builds the click
 * listener, and then setContentArea fills the trip figures. Every displayed value is also copied
 * into that TripBean as the shown text. The listener picks up the adapter's tripBean field when it
 * is constructed, so the field must be replaced before setHeaderArea runs, and the bean travels
 * with the detail Intent.
 */
package com.brisalor.android.obd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.location.LocationUtils;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.DayStatisticsBean;
import com.car.cjj.android.ui.home.plus.adapter.BaseAdapter;
import com.car.cjj.android.ui.home.plus.holder.BaseViewHolder;
import com.brisalor.android.R;
import com.brisalor.android.obd.data.TripBean;
import com.brisalor.android.obd.data.analysis.AnalysisListItem;
import com.brisalor.android.obd.statistics.StatisticsMapDetailActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DecimalFormat;
import java.util.List;

public class AnalysisInfoAdapter_New extends BaseAdapter<AnalysisListItem, AnalysisInfoAdapter_New.ViewHolder> {

    /**
     * Kept as passed in, not copied; the item count and every bind read it directly, so it must
     * not be null.
     */
    private List<DayStatisticsBean> mListBean;

    private Context context;

    /**
     * Passed to each row's listener and sent as the date extra.
     */
    private String mDayKey;

    /**
     * Sent as the device_Id extra on every row click.
     */
    private String mSerialNo;

    /**
     * A new TripBean is made on each bind and filled with that row's values. The click listener
     * made during that bind keeps its own reference, so it sends the bean of the row it belongs to.
     */
    private TripBean tripBean;

    public AnalysisInfoAdapter_New(Context cn, String serialNo, List<DayStatisticsBean> listBean, String dayKey) {
        mSerialNo = serialNo;
        mListBean = listBean;
        mDayKey = dayKey;
        this.context = cn;
        // Replaced on every bind, so this first bean is never handed to a listener.
        tripBean = new TripBean();
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        // Must come before setHeaderArea: the listener built there copies this field when it is
        // constructed, so assigning it afterwards would hand the listener the previous row's bean.
        tripBean = new TripBean();
        holder.setHeaderArea(mListBean, position, mDayKey, tripBean);
        holder.setContentArea(mListBean, position, tripBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getView(R.layout.adapter_analysis_history_list_item, parent);
        return new ViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // One row per list element, with no header or footer rows.
        return mListBean.size();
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

        /**
         * Reads the element at pos from the list parameter, which bindView passes as the adapter's
         * own list; the tripBean parameter is the same object the listener picks up from the
         * adapter field.
         */
        public void setHeaderArea(final List<DayStatisticsBean> mListBean, final int pos, final String mDayKey, final TripBean tripBean) {

            arlClickToDetail.setOnClickListener(new FootPrintClickListener(mListBean.get(pos), mDayKey));

            // 设置开始时间
            tvStartTime.setText(StringUtils.substr(mListBean.get(pos).getBeginTime(), mListBean.get(pos).getBeginTime().lastIndexOf(" ")));
            //设置开始时间的值存储起来
            tripBean.setStartTime(tvStartTime.getText().toString());
            // The address comes back through a callback, so tripBean's start address is set only
            // when successRst runs. Until then it is empty. convert runs
            // twice, once for each coordinate, and longitude is passed before latitude.
            tvStartAddress.setTag(tripBean);
            // Both address views are tagged with this bind's bean, so a late callback can tell
            // whether the view still shows the row it was started for.
            tvEndAddress.setTag(tripBean);
            LocationUtils.getAddress(getContext(),
                    String.valueOf(LocationUtils.convert(mListBean.get(pos).getBeginLatitude(),
                            mListBean.get(pos).getBeginLongitude(), context).getLongitude()),
                    String.valueOf(LocationUtils.convert(mListBean.get(pos).getBeginLatitude(),
                            mListBean.get(pos).getBeginLongitude(), context).getLatitude()),
                    new LocationUtils.IAddressResult() {
                        @Override
                        public void successRst(String addressName) {
                            // 设置起始地
                            String startLocation = getContext().getString(R.string.value_start_location, addressName);
                            // Example: a holder bound for position 3 is reused for position 7
                            // before the position-3 lookup returns; the tag is now the position-7
                            // bean, so the text stays, but the position-3 bean still receives its
                            // address.
                            if (tvStartAddress.getTag() == tripBean) {
                                tvStartAddress.setText(startLocation);
                            }
                            // Stores the labelled string from the resource, not the bare address
                            // name.
                            tripBean.setStartAddress(startLocation);
                        }

                        @Override
                        public void failure() {
                            // The bean's start address stays unset in this case.
                            tvStartAddress.setText("");
                        }
                    }
            );
            //设置结束时间
            tvEndTime.setText(StringUtils.substr(mListBean.get(pos).getEndTime(), mListBean.get(pos).getEndTime().lastIndexOf(" ")));
            //设置结束时间的值存储起来
            tripBean.setEndTime(tvEndTime.getText().toString());
            // Same lookup as for the start point, using the end coordinates and the end address
            // view.
            LocationUtils.getAddress(getContext(),
                    String.valueOf(LocationUtils.convert(mListBean.get(pos).getEndLatitude(),
                            mListBean.get(pos).getEndLongitude(), context).getLongitude()),
                    String.valueOf(LocationUtils.convert(mListBean.get(pos).getEndLatitude(),
                            mListBean.get(pos).getEndLongitude(), context).getLatitude()),
                    new LocationUtils.IAddressResult() {
                        @Override
                        public void successRst(String addressName) {
                            // 设置终点
                            String endLocation = getContext().getString(R.string.value_end_location, addressName);
                            if (tvEndAddress.getTag() == tripBean) {
                                tvEndAddress.setText(endLocation);
                            }
                            //存储地址的值
                            tripBean.setEndAddress(endLocation);
                        }

                        @Override
                        public void failure() {
                            tvEndAddress.setText("");
                        }
                    }
            );

            // The cast drops the fraction, so a score of 87.6 shows as 87.
            tvDrivingScore.setText(String.valueOf((int) mListBean.get(pos).getDrivingScore()));
            //存储驾驶风格的值
            tripBean.setDriveScore(tvDrivingScore.getText().toString());

            // 控制驾驶评分的背景显示
            if ((int) mListBean.get(pos).getDrivingScore() < 60) {
                // The test uses the truncated score, so 59.9 becomes 59 and gets the warn colour,
                // while 60.0 gets the success colour.
                allDriveScore.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.analysis_driving_warn_color));
                // The bean stores the colour resource id, not the resolved colour, so whoever
                // reads it must resolve it again.
                tripBean.setBackgroundColor(R.color.analysis_driving_warn_color);
            } else {
                allDriveScore.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.analysis_driving_success_color));
                tripBean.setBackgroundColor(R.color.analysis_driving_success_color);
            }
        }

        /**
         * Mileage and fuel are divided by 100.0, so a stored mileage of 1234 shows as 12.34km; the
         * bean then receives the same strings the views show.
         */
        @SuppressLint("SetTextI18n")
        public void setContentArea(List<DayStatisticsBean> mListBean, int pos, TripBean tripBean) {

            // 设置行驶里程
            tvMileageEach.setText((mListBean.get(pos).getMileage()) / 100.0 + "km");

            // 设置综合油耗
            tvCombined.setText((mListBean.get(pos).getOilWear()) / 100.0 + "L");

            // 设置平均车速
            DecimalFormat df = new DecimalFormat("######0.00");
            // The pattern always gives two decimals and at least one integer digit, so 7.5 becomes
            // 7.50 and 0.456 becomes 0.46.
            tvAverageSpeed.setText(df.format(mListBean.get(pos).getAverageSpeed()) + "km/h");

            // 设置最⾼车速
            tvMaxSpeed.setText(mListBean.get(pos).getMaxSpeed() + "km/h");

            // 设置行驶时间
            tvDrivingTime.setText(DateUtils.getHourAndMinute(mListBean.get(pos).getTravelHourLength()));

            // 设置急加速次数
            tvSpeedUpNum.setText(mListBean.get(pos).getRapidAccelerationTime() + "次");

            // 设置急减速次数
            tvSlowDownNum.setText(mListBean.get(pos).getRapidDecelerationTime() + "次");

            // 设置急转弯数
            tvTurnNum.setText(mListBean.get(pos).getSharpTurnTime() + "次");

            //设置存储行程的信息
            tripBean.setDriveMileage(tvMileageEach.getText().toString());
            // Each value is read back from its view after being set, so the bean also holds the
            // unit suffixes such as km, L and 次.
            tripBean.setOilWaste(tvCombined.getText().toString());
            tripBean.setHourSpeed(tvAverageSpeed.getText().toString());
            tripBean.setMaxSpeed(tvMaxSpeed.getText().toString());
            tripBean.setDriveHour(tvDrivingTime.getText().toString());
            tripBean.setSpeedUpTime(tvSpeedUpNum.getText().toString());
            tripBean.setSlowDownTime(tvSlowDownNum.getText().toString());
            tripBean.setTurnAroundTime(tvTurnNum.getText().toString());

        }
    }

    /**
     * One instance per header bind, holding that row's record, the day key and the bean for the
     * detail screen.
     */
    private class FootPrintClickListener implements View.OnClickListener {
        private DayStatisticsBean mDataBean;
        private String mDayKey;
        /**
         * Initialised from the adapter's field when the constructor runs, not when the click
         * happens, which is why bindView assigns the field first.
         */
        private final TripBean mTripBean = tripBean;

        public FootPrintClickListener(DayStatisticsBean dataBean, String dayKey) {
            mDataBean = dataBean;
            mDayKey = dayKey;
        }

        @Override
        public void onClick(View view) {
            // Only taps on the row's header view are handled; any other id does nothing.
            switch (view.getId()) {
                case R.id.arlClickToDetail: {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), StatisticsMapDetailActivity.class);
                    intent.putExtra("device_Id", mSerialNo);
                    // The times are trimmed before lastIndexOf, so a trailing space is not taken
                    // as the split point.
                    intent.putExtra("start_time", StringUtils.substr(mDataBean.getBeginTime().trim(),
                            mDataBean.getBeginTime().trim().lastIndexOf(" "), 9));
                    intent.putExtra("end_time", StringUtils.substr(mDataBean.getEndTime().trim(),
                            mDataBean.getEndTime().trim().lastIndexOf(" "), 9));
                    // The same day key given to the adapter, not one derived from this record.
                    intent.putExtra("date", mDayKey);
                    // Divided by 100 as in the row text.
                    intent.putExtra("driving_mileage", mDataBean.getMileage() / 100.0 + "km");
                    // Formatted by the same call as the row's driving time text.
                    intent.putExtra("driving_time", DateUtils.getHourAndMinute(mDataBean.getTravelHourLength()));
                    // This is the TripBean made when this row was bound, so its contents match
                    // this row.
                    intent.putExtra("tripBean", mTripBean);
                    getContext().startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    }

}
