/*
 * RecyclerView adapter over its own item list. add and clear change the list and send the matching
 * notification, and binding is passed on to the subclass's bindView.
 */
package com.car.cjj.android.ui.home.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.car.cjj.android.ui.home.plus.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的RecyclerView适配器：子类实现 onCreateViewHolder 和 bindView
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> mItems = new ArrayList<>();
    private Context mContext;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Until the adapter is attached to a list, getContext returns null.
        mContext = recyclerView.getContext();
    }

    /** 所在RecyclerView的Context（挂上列表之后才有） */
    public Context getContext() {
        return mContext;
    }

    public void add(T item) {
        mItems.add(item);
        // The new item's index is the last one, e.g. the fourth item added is reported at position
        // 3.
        notifyItemInserted(mItems.size() - 1);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Positions out of range throw IndexOutOfBoundsException from the list.
        return mItems.get(position);
    }

    protected View getView(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is still
        // passed so that the layout params from the XML apply.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    protected abstract void bindView(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
