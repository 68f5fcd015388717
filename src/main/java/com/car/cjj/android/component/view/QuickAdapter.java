/*
 * Base list adapter that keeps its items in one list. For each row it gets a recycled or new
 * AdapterHolder for the item layout and hands it, with the item, to the subclass's convert to fill
 * in. setDatas, addDatas and deleteItem change that list and then notify the list view.
 */
package com.car.cjj.android.component.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类只需实现 convert
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

	protected final AbsListView mListView;
	protected final List<T> mDatas;
	protected final int mItemLayoutId;

	public QuickAdapter(AbsListView listView, List<T> datas, int itemLayoutId) {
		mListView = listView;
		// A null list becomes an empty one, so size and get never meet null. A list that is passed
		// in is kept as it is, so the caller and the adapter share it.
		mDatas = datas == null ? new ArrayList<T>() : datas;
		mItemLayoutId = itemLayoutId;
	}

	public abstract void convert(AdapterHolder helper, T item);

	public void setDatas(List<T> datas) {
		// Passing the adapter's own list skips the clear, which would otherwise empty it before
		// addDatas; addDatas then skips the add and only notifies.
		if (datas != mDatas) {
			mDatas.clear();
		}
		addDatas(datas);
	}

	public void addDatas(List<T> datas) {
		if (datas != null && datas != mDatas) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public void deleteItem(int position) {
		// An out-of-range position does nothing and sends no notification.
		if (position >= 0 && position < mDatas.size()) {
			mDatas.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder holder = AdapterHolder.get(convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}
}
