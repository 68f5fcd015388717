/*
 * Activity search results. A search sends no request and shows an empty result, and a tapped item
 * is handed to the host activity.
 */
package com.car.cjj.android.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.car.cjj.android.transport.http.model.response.home.business.HomeActivitySearchResult;

/**
 * 搜索结果：活动（点击交给结果页按链接打开）
 */
public class ActivityFragment extends SearchListFragment<HomeActivitySearchResult> {

    @Override
    public void getDataByKey(String key) {
        // Whatever the key, this shows the empty text and closes the loading dialog.
        showResult(null);
    }

    @Override
    protected String getTitle(HomeActivitySearchResult item) {
        return item.getTitle();
    }

    @Override
    protected String getSubTitle(HomeActivitySearchResult item) {
        return "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the host does not implement the listener, the tap does nothing.
        if (getActivity() instanceof FragmentCallBackListener) {
            ((FragmentCallBackListener) getActivity()).activityItemClick(mData.get(position));
        }
    }

    public interface FragmentCallBackListener {
        void activityItemClick(HomeActivitySearchResult homeActivity);
    }
}
