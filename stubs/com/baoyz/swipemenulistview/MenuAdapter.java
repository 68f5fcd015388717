// Part of the SwipeMenuListView stand-in: hands every call but getView on to the app's adapter.
package com.baoyz.swipemenulistview;

import android.database.DataSetObserver;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

abstract class MenuAdapter implements WrapperListAdapter {
    private final ListAdapter adapter;

    MenuAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    public int getCount() {
        return adapter.getCount();
    }

    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
