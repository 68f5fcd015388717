/*
 * Lists the car's daily footprint history for one date in a pinned-section list. onCreate reads
 * the date and the last track record from the intent and binds the views, and initializeView
 * starts the first load. Every request goes through getNetData. Its type argument (0 first load, 1
 * refresh, 2 load more) decides which progress indicator the callback closes and how an empty
 * result is shown. Load more asks for the date of the last daily track currently held, and
 * mListData always holds the most recent successful response.
 */
package com.brisalor.android.obd.trace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.view.PinnedSectionListView;
import com.car.cjj.android.component.view.refresh.ClimaxNormalRefreshViewHolder;
import com.car.cjj.android.component.view.refresh.ClimaxRefreshLayout;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.track.TrackHistoryRequest;
import com.car.cjj.android.transport.http.model.response.carnet.track.CarTrackBean;
import com.car.cjj.android.transport.http.model.response.carnet.track.TrackHistoryListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.adapter.TrackMapHistoryAdapter;

import java.util.Date;

public class MyFootPrintActivity extends CheJJBaseActivity implements
        View.OnClickListener, ClimaxRefreshLayout.ClimaxRefreshLayoutDelegate
        {

    private static final String TAG = MyFootPrintActivity.class.getSimpleName();

    @BindView(R.id.pslvTrackList)
    PinnedSectionListView mListView;

    @BindView(R.id.crlRefresh)
    ClimaxRefreshLayout mRefreshLayout;

    @BindView(R.id.tvNoFootPrintData)
    TextView tvNoFootPrintData;

    private String mDate;

    private TrackMapHistoryAdapter mAdapter;

    private TrackHistoryListBean mListData;

    private CarTrackBean mLastBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Both extras are read before super.onCreate. mDate must not be null, because it is sent
        // in the first request and the refresh handler calls equals on it.
        mDate = getIntent().getStringExtra("recorder_date");
        mLastBean = (CarTrackBean) getIntent().getSerializableExtra("recorder_data");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot_print);
        ButterKnife.bind(this);

        initializeView();
    }

    private void initializeView() {
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setDelegate(this);
        mAdapter = new TrackMapHistoryAdapter(this);
        mRefreshLayout.setRefreshViewHolder(new ClimaxNormalRefreshViewHolder(this, true));
        mListView.setAdapter(mAdapter);
        // Type 0 shows the blocking loading dialog, and both callbacks dismiss it again.
        getNetData(mDate, 0);
    }

    private void getNetData(String date, final int type) {
        // Only the first load shows a dialog. Refresh and load more rely on the refresh layout's
        // own spinner.
        if (type == 0) {
            showDialog("历史足迹加载中...");
        }
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        TrackHistoryRequest thr = new TrackHistoryRequest();
        thr.setDate(date);
        thr.setToken(Session4Platform.getLocalToken(getApplication()));
        thr.setDevice_num(DeviceInfoUtil.getUUID(this));

        // Each callback has to close the same indicator that was opened for this type, or the
        // dialog or spinner stays on screen. type is final so the anonymous callback can read it.
        cns.getTrackHistory(thr, new UICallbackListener<Data<TrackHistoryListBean>>(this) {

            @Override
            public void handleSuccess(Data<TrackHistoryListBean> listData) {
                if (type == 0) {
                    dismissDialog();
                } else if (type == 1) {
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                // This is replaced on every successful response, even an empty one. So after an
                // empty load-more page, the next load-more attempt stops at the no-more-data toast
                // without sending a request.
                mListData = listData.getData();
                // A null payload, a null list or an empty list all hide the whole list and show
                // the empty text. A load-more page that comes back empty leaves the list as it is.
                if (mListData != null && mListData.getDailyTracks() != null && mListData.getDailyTracks().size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    tvNoFootPrintData.setVisibility(View.GONE);
                    mAdapter.init(mListData, type);
                } else if (type == 0 || type == 1) {
                    mRefreshLayout.setVisibility(View.GONE);
                    tvNoFootPrintData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void handleError(ErrorCode errorCode) {
                if (type == 0) {
                    dismissDialog();
                } else if (type == 1) {
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                // Only this error code shows the network message. Any other error just closes the
                // indicator.
                if (errorCode.getCode().equals("-200")){
                    Toast.makeText(MyFootPrintActivity.this,"当前网络异常，请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClimaxRefreshLayoutBeginRefreshing(ClimaxRefreshLayout refreshLayout) {
        // Takes the day of the passed-in last record, or of the current time (milliseconds as a
        // string) when none was passed. If that day equals mDate there is nothing newer, so the
        // spinner is closed and a message is shown instead of sending a request. Otherwise mDate
        // is fetched again as type 1.
        String date = DateUtils.getDay(mLastBean != null ? mLastBean.getLogTime() : String.valueOf(new Date().getTime()));
        if (mDate.equals(date)) {
            mRefreshLayout.endRefreshing();
            showMsgInfo("没有最新数据了");
        } else {
            getNetData(mDate, 1);
        }

    }

    @Override
    public boolean onClimaxRefreshLayoutBeginLoadingMore(ClimaxRefreshLayout refreshLayout) {
            // With nothing held there is no date to page from, so the spinner is closed here and
            // false is returned without a request.
            if (mListData == null || mListData.getDailyTracks() == null || mListData.getDailyTracks().size() == 0) {
                mRefreshLayout.endLoadingMore();
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return false;
        }
        // For example, if the held list ends with a daily track dated D, the next request is for D
        // with type 2. An empty answer to it leaves the list on screen unchanged.
        getNetData(mListData.getDailyTracks().get(mListData.getDailyTracks().size() - 1).getDate(), 2);
        return true;
    }

}
