/*
 * Adapts a ListView whose rows are either section headers or content rows, and each content row
 * holds a RecyclerView. All items live in one list. setData, addNewData, addMoreData and clear
 * replace or change that list, then call notifyDataSetChanged so the list redraws. getView casts
 * each item to StatisticsItem and picks the header or content layout from its type. It keeps the
 * looked-up child views in a holder stored as the row's tag, and passes that holder to
 * setGroupView or setChildView, which subclasses implement to fill the row.
 */
package com.brisalor.android.obd.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.statistics.bean.StatisticsItem;

import java.util.ArrayList;
import java.util.List;

abstract class AnalysisClimaxAdapter<T> extends BaseAdapter {

    Context mContext;
    /**
     * Starts empty, so getCount is 0 until data arrives; setData may later swap in the caller's
     * own list object.
     */
    List<T> mItems = new ArrayList<T>();
    private LayoutInflater mInflate;
    private int headerId, contentId;

    /**
     * getView inflates headerResourceId for items of type SECTION and contentResourceId for every
     * other type.
     */
    AnalysisClimaxAdapter(Context context, @LayoutRes int headerResourceId, @LayoutRes int contentResourceId) {
        mContext = context;
        headerId = headerResourceId;
        contentId = contentResourceId;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return (T) mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so every id shifts when addNewData inserts rows at the
        // front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items must be StatisticsItem instances; any other T throws ClassCastException here,
        // whatever the generic type says.
        StatisticsItem item = (StatisticsItem) getItem(position);
        // A null convertView means no recycled row: inflate, find the child views once and keep
        // them in a tagged holder. A recycled row instead reads its holder back from the tag, so
        // no lookups are repeated.
        if (convertView == null) {
            if (item.type == StatisticsItem.SECTION) {
                convertView = mInflate.inflate(headerId, parent, false);
                HeaderViewHolder headHolder = new HeaderViewHolder();
                convertView.setTag(headHolder);
                headHolder.tvGroupDate = (TextView) convertView.findViewById(R.id.tvAnalysisTimeHeader);
                headHolder.tvGroupMileage = (TextView) convertView.findViewById(R.id.tvAnalysisMileage);
                setGroupView(headHolder, item);
            } else {
                convertView = mInflate.inflate(contentId, parent, false);
                ContentViewHolder contentHolder = new ContentViewHolder();
                convertView.setTag(contentHolder);
                contentHolder.rvHistoryAnalysis = (RecyclerView) convertView.findViewById(R.id.rvHistoryAnalysis);
                setChildView(contentHolder, item);
            }
        } else {
            if (item.type == StatisticsItem.SECTION) {
                HeaderViewHolder headHolder = (HeaderViewHolder) convertView.getTag();
                setGroupView(headHolder, item);
            } else {
                ContentViewHolder contentHolder = (ContentViewHolder) convertView.getTag();
                setChildView(contentHolder, item);
            }
        }
        return convertView;
    }

    protected abstract void setChildView(ContentViewHolder holder, StatisticsItem item);

    protected abstract void setGroupView(HeaderViewHolder holder, StatisticsItem item);

    class HeaderViewHolder {
        TextView tvGroupDate;
        TextView tvGroupMileage;
    }

    class ContentViewHolder {
        RecyclerView rvHistoryAnalysis;

    }

    /**
     * get the data in this adapter.
     *
     * @return
     */
    public List<T> getData() {
        return mItems;
    }

    /**
     * set the data for this adapter.and it will clear the old data.
     *
     * @param item
     */
    public void setData(List<T> item) {
        // A non-null list is kept by reference, not copied, so later addNewData or addMoreData
        // calls also change the caller's list. A null argument empties the current list instead.
        if (item != null) {
            mItems = item;
        } else {
            mItems.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * add new data in the header of the list.
     *
     * @param data
     */
    public void addNewData(List<T> data) {
        if (data != null) {
            // Inserting at index 0 keeps the order of data: adding [c, d] to [a, b] gives [c, d,
            // a, b].
            mItems.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * add more data in the bottom of the list.
     *
     * @param data
     */
    public void addMoreData(List<T> data) {
        if (data != null) {
            // Inserting at size() appends: adding [c] to [a, b] gives [a, b, c]. A null list is
            // ignored and does not trigger a redraw.
            mItems.addAll(mItems.size(), data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

}
