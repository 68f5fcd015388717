/*
 * Base list adapter that shows two row kinds in one ListView: section headers and track entries.
 * It reports two view types based on each item's TrackItem type. It inflates the matching layout
 * once per new row and stores a holder in the view's tag, leaving subclasses to fill holders
 * through setGroupView and setChildView. The data methods replace, prepend, append or clear the
 * item list, and each change notifies the list to redraw.
 */
package com.car.cjj.android.ui.carnet.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.cjj.android.R;
import com.car.cjj.android.ui.carnet.trace.bean.TrackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Although the class is generic, getItemViewType and getView cast every item to TrackItem, so T
 * must be TrackItem or a subclass.
 */
abstract class ClimaxAdapter<T> extends BaseAdapter {
    List<T> mItems = new ArrayList<>();
    private int headerId;
    private int contentId;
    private LayoutInflater mInflate;
    Context mContext;

    ClimaxAdapter(Context context, @LayoutRes int headerResourceId,
                  @LayoutRes int contentResourceId) {
        this.mContext = context;
        this.headerId = headerResourceId;
        this.contentId = contentResourceId;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when addNewData inserts rows before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a section header and 1 a content row. Because the ListView only hands back a
        // convertView of the same type, the tag casts in getView match the inflated layout.
        return ((TrackItem) getItem(position)).type == TrackItem.SECTION ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackItem item = (TrackItem) getItem(position);
        // A new row gets its layout and holder once here; a recycled row reuses the holder from
        // its tag. In both cases the subclass fills the holder for the current item.
        if (convertView == null) {
            //group view 1 des时间标签 2正常列表子项
            if (item.type == TrackItem.SECTION) {
                convertView = mInflate.inflate(headerId, parent, false);
                HeaderViewHolder headHolder = new HeaderViewHolder();
                convertView.setTag(headHolder);
                headHolder.tvGroupDate = (TextView) convertView.findViewById(R.id.tvTrackListHeader);
                setGroupView(headHolder, item);
            } else {
                convertView = mInflate.inflate(contentId, parent, false);
                ContentViewHolder contentHolder = new ContentViewHolder();
                convertView.setTag(contentHolder);
                contentHolder.llClickToDetail = (LinearLayout) convertView.findViewById(R.id.llClickToDetail);
                contentHolder.ivFootPrint = (ImageView) convertView.findViewById(R.id.ivFootPrint);
                contentHolder.tvStart = (TextView) convertView.findViewById(R.id.tvStart);
                contentHolder.tvStartLocation = (TextView) convertView.findViewById(R.id.tvStartLocation);
                contentHolder.tvEnd = (TextView) convertView.findViewById(R.id.tvEnd);
                contentHolder.tvEndLocation = (TextView) convertView.findViewById(R.id.tvEndLocation);
                setChildView(contentHolder, item);
            }

        } else {
            if (item.type == TrackItem.SECTION) {
                HeaderViewHolder headHolder = (HeaderViewHolder) convertView.getTag();
                setGroupView(headHolder, item);
            } else {
                ContentViewHolder contentHolder = (ContentViewHolder) convertView.getTag();
                setChildView(contentHolder, item);
            }
        }

        return convertView;
    }

    protected abstract void setChildView(ContentViewHolder mHolder, TrackItem item);

    protected abstract void setGroupView(HeaderViewHolder mHolder, TrackItem item);

    /**
     * 获取数据源
     */
    public List<T> getData() {
        return mItems;
    }

    /**
     * 设置数据源
     */
    public void setData(List<T> item) {
        if (item != null) {
            // A non-null list is kept by reference rather than copied, so changes the caller later
            // makes to it show after the next notify. A null list clears the current contents
            // instead.
            mItems = item;
        } else {
            mItems.clear();
        }
        this.notifyDataSetChanged();
    }

    public void addNewData(List<T> item) {
        if (item != null) {
            // Inserts at the front, so adding [a, b] to [c] gives [a, b, c]. A null list changes
            // nothing and sends no notify.
            mItems.addAll(0, item);
            this.notifyDataSetChanged();
        }
    }

    public void addMoreData(List<T> item) {
        if (item != null) {
            // Appends at the end; using size as the index has the same effect as addAll(item).
            mItems.addAll(mItems.size(), item);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        this.notifyDataSetChanged();
    }

    class HeaderViewHolder {
        TextView tvGroupDate;
    }

    class ContentViewHolder {
        LinearLayout llClickToDetail;
        ImageView ivFootPrint;
        TextView tvStart;
        TextView tvStartLocation;
        TextView tvEnd;
        TextView tvEndLocation;
    }
}
