/*
 * Base for the search result tabs. It builds a list with an empty-text overlay and lets subclasses
 * supply the request, the two text lines and the click action. A search requested before the base
 * fragment's mCommonService exists is kept and run in onActivityCreated. Every result, failed or
 * not, ends in showResult, which refreshes the list and also closes the host's loading dialog.
 */
package com.car.cjj.android.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页中的一类结果列表：一行显示名称和说明，点击打开对应页面
 */
public abstract class SearchListFragment<T> extends CheJJBaseV4Fragment implements AdapterView.OnItemClickListener {

    /**
     * Shared with the ArrayAdapter, which reads this list directly, so clearing and refilling it
     * here is what the list shows after a notify.
     */
    protected final List<T> mData = new ArrayList<>();
    private String mPendingKey;
    private ArrayAdapter<T> mAdapter;
    private TextView mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        mAdapter = new ArrayAdapter<T>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, mData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 from the item's toString. The two lines below
                // overwrite text1 and fill text2 with getTitle and getSubTitle.
                View v = super.getView(position, convertView, parent);
                ((TextView) v.findViewById(android.R.id.text1)).setText(getTitle(mData.get(position)));
                ((TextView) v.findViewById(android.R.id.text2)).setText(getSubTitle(mData.get(position)));
                return v;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mEmptyView = new TextView(getActivity());
        mEmptyView.setText("没有找到相关结果");
        mEmptyView.setGravity(android.view.Gravity.CENTER);
        mEmptyView.setVisibility(View.GONE);
        root.addView(listView);
        root.addView(mEmptyView);
        // Hands the frame to the base fragment's mRootView field.
        mRootView = root;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the latest pending key is kept, since waitForAttach overwrites it.
        if (mPendingKey != null) {
            getDataByKey(mPendingKey);
            mPendingKey = null;
        }
    }

    /**
     * The result screen may ask before this page is attached: the search then runs once it is.
     */
    protected boolean waitForAttach(String key) {
        if (mCommonService == null) {
            mPendingKey = key;
            return true;
        }
        return false;
    }

    public int getListSize() {
        return mData.size();
    }

    /**
     * 按关键字重新搜索
     */
    public abstract void getDataByKey(String key);

    protected abstract String getTitle(T item);

    protected abstract String getSubTitle(T item);

    /**
     * 请求返回后刷新列表（失败时传 null）
     */
    protected void showResult(List<T> list) {
        // Before onCreateView runs, mAdapter is null and only the data changes; the empty text is
        // not updated at that point.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // The host's loading dialog closes on every result, including failures, which pass null.
        if (getActivity() instanceof LoadingCallBack) {
            ((LoadingCallBack) getActivity()).closeLoadingDialog();
        }
    }

    /**
     * 结果页收到数据后关闭加载提示
     */
    public interface LoadingCallBack {
        void closeLoadingDialog();
    }
}
