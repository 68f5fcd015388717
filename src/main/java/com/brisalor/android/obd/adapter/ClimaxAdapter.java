/*
 * Adapts a ListView of trip records whose rows are either date section headers or content rows.
 * Each content row shows start and end labels with their locations, a footprint image and a
 * clickable layout. Items are kept in one list that setData, addNewData, addMoreData and clear
 * replace or change before calling notifyDataSetChanged. getView casts each item to TrackItem and
 * picks the header or content layout from its type. It keeps the found views in a holder stored as
 * the row's tag, then passes that holder to setGroupView or setChildView, which subclasses
 * implement to fill in the text and any click handling.
 */
package com.brisalor.android.obd.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.trace.bean.TrackItem;

import java.util.ArrayList;
import java.util.List;

abstract class ClimaxAdapter<T> extends BaseAdapter {

    Context mContext;
    /**
     * Starts empty, so the list shows no rows until data is supplied; setData may later swap in
     * the caller's own list object.
     */
    List<T> mItems = new ArrayList<T>();
    private LayoutInflater mInflate;
    private int headerId, contentId;

    /**
     * The header layout is inflated for items of type TrackItem.SECTION, and the content layout
     * for all others.
     */
    ClimaxAdapter(Context context, @LayoutRes int headerResourceId, @LayoutRes int contentResourceId) {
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
        // The position doubles as the id, so ids move whenever rows are inserted at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every item must be a TrackItem; any other element type throws ClassCastException at this
        // cast.
        TrackItem item = (TrackItem) getItem(position);
        // On first use, the row is inflated and its views are found once into a holder that is set
        // as the tag. Recycled rows skip inflation and reuse the holder from the tag.
        if (convertView == null) {
            if (item.type == TrackItem.SECTION) {
                convertView = mInflate.inflate(headerId, parent, false);
                HeaderViewHolder headHolder = new HeaderViewHolder();
                convertView.setTag(headHolder);
                // Header rows hold only the date text view, which setGroupView fills.
                headHolder.tvGroupDate = (TextView) convertView.findViewById(R.id.tvTrackListHeader);
                setGroupView(headHolder, item);
            } else {
                convertView = mInflate.inflate(contentId, parent, false);
                ContentViewHolder contentHolder = new ContentViewHolder();
                convertView.setTag(contentHolder);
                // All six content views are found here once; setChildView then only sets their
                // values on each bind.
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

    protected abstract void setChildView(ContentViewHolder holder, TrackItem item);

    protected abstract void setGroupView(HeaderViewHolder holder, TrackItem item);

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
        // A non-null list is stored by reference, not copied, so later add calls also change the
        // caller's list. Null clears the current list instead.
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
            // Puts data in front while keeping its order: adding [c, d] to [a, b] gives [c, d, a,
            // b].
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
            // Appends at the end: adding [c] to [a, b] gives [a, b, c]. A null list is ignored and
            // causes no redraw.
            mItems.addAll(mItems.size(), data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Empties the list in place and redraws, so the list shows no rows afterwards.
        mItems.clear();
        notifyDataSetChanged();
    }

}
