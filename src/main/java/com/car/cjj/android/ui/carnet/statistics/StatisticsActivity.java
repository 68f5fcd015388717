/*
 * Shows driving statistics for one day in a RecyclerView through TrackDataAnalysisAdapter. It
 * first draws the MyDrivingStatBean from the intent extra "my_driving_data" under today's date.
 * Tapping the date area opens a date picker, and a chosen day that is not in the future is fetched
 * from CarNetService and drawn again. dateSelected carries the header text from onSaveSelectedDate
 * to initView, so it must be set before initView runs with TAG_FROM_SELECT.
 */
package com.car.cjj.android.ui.carnet.statistics;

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
import com.car.cjj.android.R;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.view.TT;
import com.car.cjj.android.component.view.dateselector.widget.DateTimeSelectorDialogBuilder;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.MyDrivingStatRequest;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.MyDrivingStatBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carnet.adapter.TrackDataAnalysisAdapter;

import java.lang.ref.WeakReference;

public class StatisticsActivity extends CheJJBaseActivity
    implements DateTimeSelectorDialogBuilder.OnSaveListener {
  @BindView(R.id.travel_list_view)
  RecyclerView mListView;
  @BindView(R.id.tvDateChoose)
  TextView tvDateChoose;

  private DateTimeSelectorDialogBuilder dialogBuilder;
  private String dateSelected;
  private MyDrivingStatBean mMyDrivingData;
  private static final int TAG_FROM_INIT = 0;
  private static final int TAG_FROM_SELECT = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The extra is read before super.onCreate. If the extra is absent, the bean is null and is
    // still handed to the adapter.
    this.mMyDrivingData = (MyDrivingStatBean)getIntent().getSerializableExtra("my_driving_data");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_travel_history);
    ButterKnife.bind(this);

    // TAG_FROM_INIT makes the header show today's date.
    initView(mMyDrivingData, TAG_FROM_INIT);
  }

  @OnClick(value = { R.id.ll_pickdate_area })
  void click(View view) {
    switch (view.getId()) {
      case R.id.ll_pickdate_area:
        popUpPicker();
        break;
    }
  }

  /**
   * The picker builder is created on the first tap with this activity as its save listener, then
   * reused on later taps.
   */
  private void popUpPicker() {
    if (dialogBuilder == null) {
      dialogBuilder = DateTimeSelectorDialogBuilder.getInstance(this);
      dialogBuilder.setOnSaveListener(this);
    }
    dialogBuilder.show();
  }

  @Override
  public void onClick(View v) {
  }

  @Override public void onSaveSelectedDate(String selectedDate) {
    // isEarly receives today first and the chosen date second. When it returns true the pick
    // counts as a future day, and no request is sent.
    if (DateUtils.isEarly(DateUtils.getToday(), selectedDate)) {
      showMsgInfo("我不能预见未来\n\n回顾一下历史吧");
    } else {
      // Year, month and day are cut from offsets 0-4, 5-7 and 8-10. The picker string must
      // therefore follow a yyyy-MM-dd layout with single separators and at least ten characters,
      // or substring throws.
      dateSelected =
          getString(R.string.value_selector_date, selectedDate.substring(0, 4), selectedDate.substring(5, 7),
              selectedDate.substring(8, 10));
      tvDateChoose.setText(dateSelected);

      // The raw picker string, not the formatted header, is sent as the request date.
      obtainNetworkData(selectedDate);
    }
  }

  public void initView(MyDrivingStatBean bean, int tag) {
    if (tag == TAG_FROM_INIT) {
      String today = getString(R.string.value_selector_date, DateUtils.getToday().substring(0, 4),
          DateUtils.getToday().substring(5, 7), DateUtils.getToday().substring(8, 10));
      tvDateChoose.setText(today);
    } else {
      tvDateChoose.setText(dateSelected);
    }

    // Each call builds a new layout manager and adapter, so every redraw replaces the whole list
    // with the given bean. The adapter holds the activity only through a WeakReference.
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    TrackDataAnalysisAdapter mAdapter = new TrackDataAnalysisAdapter(new WeakReference<>(this), bean);
    mListView.setLayoutManager(mLayoutManager);
    mListView.setHasFixedSize(false);
    mListView.setAdapter(mAdapter);
  }

  /*
   * 数据获取
   */
  private void obtainNetworkData(String date) {
    // The dialog stays up until one of the callbacks below dismisses it.
    showDialog("数据获取中,请稍后...");

    CarNetService carNetService = ServiceManager.getInstance().getService(CarNetService.class);

    MyDrivingStatRequest drivingStatRequest = new MyDrivingStatRequest();
    // Along with the date, the request carries the locally stored session token and the device
    // UUID.
    drivingStatRequest.setToken(Session4Platform.getLocalToken(this.getApplication()));
    drivingStatRequest.setDevice_num(DeviceInfoUtil.getUUID(this));
    drivingStatRequest.setDate(date);

    carNetService.getMyDrivingStat(drivingStatRequest, new UICallbackListener<Data<MyDrivingStatBean>>(this) {

      @Override
      public void handleSuccess(final Data<MyDrivingStatBean> response) {
        // The progress dialog is always dismissed. Only a non-null response with code "200"
        // redraws; other responses show a short message.
        StatisticsActivity.this.dismissDialog();
        if ((response != null) && response.getCode().equals("200")) {
          StatisticsActivity.this.initView(response.getData(), TAG_FROM_SELECT);
        } else {
          TT.showShort("数据获取失败", StatisticsActivity.this);
        }
      }

      @Override
      public void handleError(ErrorCode errorCode) {
        // On error the dialog is dismissed, and the code is shown followed by the ErrorCode's own
        // string form.
        StatisticsActivity.this.dismissDialog();
        TT.showShort("code:" + errorCode.getCode() + " " + errorCode, StatisticsActivity.this);
      }
    });
  }
}
