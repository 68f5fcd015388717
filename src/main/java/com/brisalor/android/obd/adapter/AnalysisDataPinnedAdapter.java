/*
 * Flattens daily driving analysis data into a single list in which each day header is followed by
 * that day's trip items, and feeds that list to a pinned-section list view where header rows are
 * pinned. The constructor builds the first data set; init rebuilds it from later loads and hands
 * it to setData, addNewData or addMoreData according to the load type. A header row shows a date
 * and a mileage. An item row hosts a nested RecyclerView whose AnalysisInfoAdapter holds one entry
 * built from that item.
 */
package com.brisalor.android.obd.adapter;

import android.content.Context;

import com.car.cjj.android.component.view.PinnedSectionListView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.plus.custom.FullyLinearLayoutManager;
import com.brisalor.android.R;
import com.brisalor.android.obd.data.analysis.AnalysisListDatas;
import com.brisalor.android.obd.data.analysis.AnalysisListItem;
import com.brisalor.android.obd.statistics.bean.StatisticsItem;

import java.util.ArrayList;
import java.util.List;

public class AnalysisDataPinnedAdapter extends AnalysisClimaxAdapter<StatisticsItem> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Upper bound on how many days are shown; generateDataSet uses the smaller of this value and
     * the number of days in the data.
     */
    private int mDayCount;
    private String mSerialNo;
    private CheJJBaseActivity mActivity;

    public AnalysisDataPinnedAdapter(CheJJBaseActivity activity, Context context, AnalysisListDatas listDatas, int daysCount, String serialNo) {
        super(context, R.layout.layout_header_analysis_history, R.layout.layout_content_analysis_history);
        setData(generateDataSet(listDatas, daysCount));
        mContext = context;
        mDayCount = daysCount;
        mSerialNo = serialNo;
        mActivity = activity;
    }


    /**
     * loadedType 0 replaces the list and closes the activity's loading dialog, 1 passes the new
     * set to addNewData and 2 passes it to addMoreData; any other value does nothing.
     */
    public void init(AnalysisListDatas data, int loadedType) {
        switch (loadedType) {
            case 0://首次加载
                setData(generateDataSet(data, mDayCount));
                mActivity.dismissDialog();
                break;
            case 1://刷新
                addNewData(generateDataSet(data, mDayCount));
                break;
            case 2://加载更多
                addMoreData(generateDataSet(data, mDayCount));
                break;
        }
    }

    @Override
    protected void setChildView(ContentViewHolder holder, StatisticsItem item) {
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // keeps the previous item's adapter.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(mContext);
        holder.rvHistoryAnalysis.setLayoutManager(mLayoutManager);

        AnalysisInfoAdapter mAdapter = new AnalysisInfoAdapter(mActivity, mSerialNo, item);
        AnalysisListItem listItem = new AnalysisListItem(item.headerItem, item.contentItem);
        mAdapter.add(listItem);
        //适配器
        holder.rvHistoryAnalysis.setAdapter(mAdapter);
    }

    @Override
    protected void setGroupView(HeaderViewHolder holder, StatisticsItem section) {
        holder.tvGroupDate.setText(section.date);
        holder.tvGroupMileage.setText(section.mileage);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is returned, so it must stay below getViewTypeCount; generateDataSet
        // only creates SECTION and ITEM entries.
        return ((StatisticsItem) getItem(position)).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only day header rows are pinned.
        return viewType == StatisticsItem.SECTION;
    }

    /**
     * sectionPosition counts days and listPosition counts every row. For example, with daysCount 5
     * and two days where the first has three trips and the second none, daySize is 2 and the
     * result is header (section 0, list 0), three items (section 0, lists 1 to 3), then header
     * (section 1, list 4).
     */
    private List<StatisticsItem> generateDataSet(AnalysisListDatas listBean, int daysCount) {
        List<StatisticsItem> mData = new ArrayList<>();

        int sectionPosition = 0;
        int listPosition = 0;

        // Days beyond daysCount are dropped even when the data holds more.
        int daySize = Math.min(listBean.getDataBean().size(), daysCount);

        for (int i = 0; i < daySize; i++) {
            // type 1 marks a day section header, type 0 a trip item
            StatisticsItem section = new StatisticsItem(StatisticsItem.SECTION, listBean.getDrivingHeaderDatas().get(i).getDayTime(), listBean.getDrivingHeaderDatas().get(i).getDayMileage(), null, null);
            section.sectionPosition = sectionPosition;
            section.listPosition = listPosition++;
            mData.add(section);
            // dayNumber stays 0 when the day's entry, or its value for that date, is null, so such
            // a day yields a header with no items.
            int dayNumber = 0;
            if (listBean.getDataBean() != null && listBean.getDataBean().get(i) != null) {
                if (listBean.getDataBean().get(i).get(listBean.getDrivingHeaderDatas().get(i).getDayTime()) != null) {
                    dayNumber = listBean.getDataBean().get(i).get(listBean.getDrivingHeaderDatas().get(i).getDayTime()).size();
                }
            }
            for (int j = 0; j < dayNumber; j++) {
                // Sub-header and content lists are looked up by the day's date and read at index
                // j, so each must hold at least as many entries as that day's data list.
                StatisticsItem item = new StatisticsItem(StatisticsItem.ITEM, listBean.getDrivingHeaderDatas().get(i).getDayTime(), listBean.getDrivingHeaderDatas().get(i).getDayMileage(), listBean.getDrivingSubHeaderDatas().get(listBean.getDrivingHeaderDatas().get(i).getDayTime()).get(j), listBean.getDrivingContentDatas().get(listBean.getDrivingHeaderDatas().get(i).getDayTime()).get(j));
                item.sectionPosition = sectionPosition;
                item.listPosition = listPosition++;
                mData.add(item);
            }
            sectionPosition++;
        }
        return mData;
    }
}
