/*
 * Shows a day's driving statistics in a vertical list and lets the user pick another day to load
 * from the network. On creation the bean passed in the intent is shown under today's date. A
 * chosen date goes through onSaveSelectedDate, which checks it, updates the date label and calls
 * obtainNetworkData. A reply with code "200" re-runs initView with the new bean and the remembered
 * label text, while any other reply or an error shows a message instead.
 */
package com.brisalor.android.obd.statistics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.view.dateselector.widget.DateTimeSelectorDialogBuilder;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.MyDrivingStatRequest;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.MyDrivingStatBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.adapter.TrackDataAnalysisAdapter;

import java.lang.ref.WeakReference;

public class StatisticsActivity extends CheJJBaseActivity implements DateTimeSelectorDialogBuilder.OnSaveListener {
    /**
     * Modes for initView: TAG_FROM_INIT labels the list with today's date, and TAG_FROM_SELECT
     * reuses the label kept in dateSelected.
     */
    private static final int TAG_FROM_INIT = 0;
    private static final int TAG_FROM_SELECT = 1;
    @BindView(R.id.travel_list_view)
    RecyclerView mListView;
    @BindView(R.id.tvDateChoose)
    TextView tvDateChoose;

    private DateTimeSelectorDialogBuilder dialogBuilder;
    /**
     * Formatted label of the last accepted date, stored so initView can show it again after a
     * successful load.
     */
    private String dateSelected;

    private MyDrivingStatBean mMyDrivingData;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bean is read before super.onCreate, so it is already set when the base activity's
        // setup runs.
        mMyDrivingData = (MyDrivingStatBean) getIntent().getSerializableExtra("my_driving_data");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_travel_history);
        ButterKnife.bind(this);
        // Bind views first; initView writes to tvDateChoose and mListView, which are null before
        // binding.
        initView(mMyDrivingData,TAG_FROM_INIT);
    }

    @OnClick(value = R.id.ll_pickdate_area)
    void click(View view) {

        switch (view.getId()) {
            case R.id.ll_pickdate_area:
                popUpPicker();
                break;
        }
    }

    private void popUpPicker() {
        // The picker is built once on first use and then reused, so the save listener is only
        // registered once.
        if (dialogBuilder == null) {
            dialogBuilder = DateTimeSelectorDialogBuilder.getInstance(this);
            dialogBuilder.setOnSaveListener(this);
        }
        dialogBuilder.show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSaveSelectedDate(String selectedDate) {
        // If DateUtils.isEarly reports today as earlier than the picked date, only a message is
        // shown; the label and list stay unchanged and nothing is requested.
        if (DateUtils.isEarly(DateUtils.getToday(), selectedDate)) {
            showMsgInfo("我不能预见未来\n\n回顾一下历史吧");
        } else {
            // The substrings expect a "YYYY-MM-DD" shape: 0..4 gives the year, 5..7 the month and
            // 8..10 the day. A string shorter than ten characters throws.
            dateSelected = getString(R.string.value_selector_date,
                    selectedDate.substring(0, 4), selectedDate.substring(5, 7), selectedDate.substring(8, 10));
            tvDateChoose.setText(dateSelected);

            obtainNetworkData(selectedDate);
        }
    }

    public void initView(MyDrivingStatBean data, int type) {

        if (type == TAG_FROM_INIT){
            String date = getString(R.string.value_selector_date,
                    DateUtils.getToday().substring(0, 4), DateUtils.getToday().substring(5, 7), DateUtils.getToday().substring(8, 10));
            tvDateChoose.setText(date);
        }else{
            tvDateChoose.setText(dateSelected);
        }


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A new adapter is built on every call, so each load replaces the whole list, and the
        // adapter holds the activity only through a weak reference.
        TrackDataAnalysisAdapter mAdapter = new TrackDataAnalysisAdapter(new WeakReference<>(this), data);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setHasFixedSize(false);
        mListView.setAdapter(mAdapter);
    }


    private void obtainNetworkData(String date) {
        showDialog("数据获取中,请稍后...");
        final CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        MyDrivingStatRequest mdsr = new MyDrivingStatRequest();
        mdsr.setToken(Session4Platform.getLocalToken(getApplication()));
        mdsr.setDevice_num(DeviceInfoUtil.getUUID(this));
        mdsr.setDate(date);

        // The URL is built before the call so the callback can send it together with the reply.
        final String url = mdsr.getSubUrl() + HelperFromZhl.getParams(mdsr);
        cns.getMyDrivingStat(mdsr, new UICallbackListener<Data<MyDrivingStatBean>>(this) {
            @Override
            public void handleSuccess(Data<MyDrivingStatBean> response) {
                // Only code "200" rebuilds the list.
                dismissDialog();
                if (response != null && response.getCode().equals("200")) {
                    initView(response.getData(),TAG_FROM_SELECT);
                } else {
                    showMsgInfo("数据获取失败");
                }

                // Any exception while passing the URL and reply to requestCXZHData is caught here,
                // so it cannot affect the list or the messages already shown.
                try {
                    HelperFromZhl.requestCXZHData(url, response == null ? "null" : response.getGson());
                } catch (Exception ex) {
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // The progress dialog opened at the start of obtainNetworkData is closed on both
                // the success path and the error path.
                dismissDialog();
                showMsgInfo("code:" + errorCode.getCode() + " " + errorCode);
            }
        });
    }
}
