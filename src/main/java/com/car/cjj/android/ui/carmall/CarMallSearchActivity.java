/*
 * Searches mall goods by name and shows the matches in a paged grid. A search starts from the
 * keyboard's search or enter action, from the search icon, or from a "search_key" extra at launch.
 * Each search resets the request to offset 0, clears the results and loads the first page. Pulling
 * the footer appends the next page, and after a failed load the next pull resends the same page
 * instead of advancing. Tapping an item opens its detail page with its id and name.
 */
package com.car.cjj.android.ui.carmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.transport.http.model.request.carmall.CarMallListRequest;
import com.car.cjj.android.transport.http.model.response.carmall.CarMallItem;
import com.car.cjj.android.transport.http.model.response.carmall.CarMallListResopnse;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carmall.adapter.CarMallAdapter;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

public class CarMallSearchActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {

    private GridView mGridView;
    private TextView mTvNoResult;
    private PullToRefreshView mRefreshView;
    private ArrayList<CarMallItem> mData = new ArrayList<CarMallItem>();
    private EditText mEditValue;
    private CarMallAdapter mCarMallAdapter;
    private View mViewSearch;
    private IconView mTopTitleView;
    /**
     * Replaced by each search. nextPage advances it between footer loads, so it carries both the
     * search name and the current offset.
     */
    private CarMallListRequest mRequest = new CarMallListRequest();
    /**
     * Set by an error and cleared by a success. If page 2 fails, the next footer pull requests
     * page 2 again rather than page 3.
     */
    private boolean mLastLoadFailed = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.car_mall_search_activity_layout);
        initView();
        initData();
    }

    private void initView() {
        mTopTitleView = (IconView) findViewById(R.id.back);
        mGridView = getViewById(R.id.car_mall_search_grid);
        mTvNoResult = getViewById(R.id.tv_no_result);
        mRefreshView = getViewById(R.id.pull_refresh_view);
        mEditValue = getViewById(R.id.et_value_search);
        mEditValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The enter-key check covers keyboards that send a key event instead of the search
                // action, and the event can be null when the action comes from the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // do search
                    beginSearch();
                    return true;
                }
                return false;
            }
        });
        mViewSearch = getViewById(R.id.et_value_search_icon);
        mGridView.setOnItemClickListener(this);


        mTopTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });





        mCarMallAdapter = new CarMallAdapter(this, mData);
        mGridView.setAdapter(mCarMallAdapter);
        // The icon routes to onClick, which starts a search by view id.
        mViewSearch.setOnClickListener(this);
        // Footer pulls load the following page into the current results.
        mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadData(true);
            }
        });
    }

    /**
     * A non-empty "search_key" fills the box and searches right away. Otherwise the grid stays
     * empty until the user searches.
     */
    private void initData() {
        String value = getIntent().getStringExtra("search_key");
        if (!TextUtils.isEmpty(value)) {
            mEditValue.setText(value);
            beginSearch();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CarMallDetailActivity.class);
        intent.putExtra("goods_id", mData.get(position).getGoods_id());
        intent.putExtra("title", mData.get(position).getGoods_name());
        startActivity(intent);
    }

    /**
     * An empty key loads nothing and keeps the old results on screen. Otherwise the results are
     * cleared before the first page is requested.
     */
    private void beginSearch() {
        mRequest = new CarMallListRequest();
        mRequest.setOffset(0);
        String key = mEditValue.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            mData.clear();
            mCarMallAdapter.notifyDataSetInvalidated();
            mRequest.setGoods_name(key);
            loadData(false);
        }
    }

    private void loadData(boolean next) {
        showingDialog();
        // The page is advanced before sending, and only when the last load succeeded.
        if (next && !mLastLoadFailed) {
            mRequest.nextPage();
        }
        mCommonService.excute(mRequest, new TypeToken<Data<CarMallListResopnse>>() {
        }, new UICallbackListener<Data<CarMallListResopnse>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                // After an error, the empty-result view replaces the grid only if nothing has been
                // loaded yet. Pages already shown stay visible.
                defaultHandleError(error);
                mLastLoadFailed = true;
                mRefreshView.onFooterRefreshComplete();
                if (mData.isEmpty()) {
                    mTvNoResult.setVisibility(View.VISIBLE);
                    mRefreshView.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleSuccess(Data<CarMallListResopnse> data) {
                dismissingDialog();
                mLastLoadFailed = false;
                if (data == null || data.getData() == null || data.getData().getList() == null
                        || data.getData().getList().isEmpty()) {
                    if (mData.isEmpty()) { // a later page that brings nothing keeps the goods found
                        mRefreshView.setVisibility(View.GONE);
                        mTvNoResult.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Matches are appended, so footer pages extend the grid rather than replacing
                    // it.
                    mData.addAll(data.getData().getList());
                    mCarMallAdapter.notifyDataSetChanged();
                    mTvNoResult.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.VISIBLE);
                }
                // The footer spinner is released in both branches, so further pulls can load more.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_value_search_icon:
                beginSearch();
                break;
            default:
                break;
        }
    }

}
