/*
 * A FrameLayout that inflates a chart panel, fetches statistics for a vin and type over the range
 * in dateBean, and shows the result as a HistogramView. setDateBean must run before any request,
 * because requestData reads dateBean. setDateBean and every radio change clear the chart and send
 * a new request. On success, the checked button chooses hard-acceleration counts (rb_1) or
 * kilometers (rb_3), which are copied into dataList, summed into the header text and passed to a
 * new HistogramView. The context must be a CheJJBaseActivity, which supplies the loading dialog
 * and toasts.
 */
package com.car.cjj.android.ui.carnet.statistics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.StatisticsRequest;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carnet.navigation.utils.ToolUtil;
import com.car.cjj.android.ui.carnet.statistics.bean.ChartDateBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TravelChartView extends FrameLayout {

    private RadioGroup radioGroup;
    private ProgressBar pbar;

    private ChartDateBean dateBean;

    /**
     * This single list instance is handed to every HistogramView, which keeps the reference rather
     * than a copy.
     */
    private List<StatisticsBean.Item> dataList;

    private String countJson;

    private String vin,type;

    private TextView txvPre, txvTimes, txvUnit;

    private CheJJBaseActivity mActivity;

    private StatisticsBean mStatisticsBean;

    private FrameLayout chartLayout;

    public TravelChartView(Context context, String vin, String type) {
        super(context);
        // The cast throws ClassCastException if the context is not a CheJJBaseActivity.
        mActivity = (CheJJBaseActivity)context;
        this.vin = vin;
        this.type =type;
        // Inflation must come before initView so findViewById can find the children, and initView
        // must come before setListener so radioGroup is not null.
        LayoutInflater.from(context).inflate(R.layout.fragment_travel_chart_pager, this);
        initView();
        initData();
        setListener();
    }

    public void initView() {
        chartLayout = (FrameLayout)findViewById(R.id.travel_chart);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        pbar = (ProgressBar) findViewById(R.id.progress_bar);
        txvPre = (TextView) findViewById(R.id.txv_pre);
        txvTimes = (TextView) findViewById(R.id.txv_times);
        txvUnit = (TextView) findViewById(R.id.txv_unit);
    }

    public void initData() {
        dataList = new ArrayList<>();
    }

    public void setListener() {
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The old chart is removed first, so the panel only ever shows the newly requested
            // data.
            chartLayout.removeAllViews();
            requestData();

        }
    };

    /**
     * Throws NullPointerException if setDateBean has not supplied a dateBean. The dialog shown
     * here is dismissed in both callbacks.
     */
    public void requestData(){
        mActivity.showingDialog();
        HttpCommonService mCommonService = ServiceManager.getInstance().getService(
                HttpCommonService.class);

        StatisticsRequest request = new StatisticsRequest();
        request.setEquipType(type);
        request.setVin(vin);
        request.setStartDate(dateBean.getStartDate());
        request.setEndDate(dateBean.getEndDate());

        mCommonService.excute(request, new TypeToken<Data<StatisticsBean>>() {
        }, new UICallbackListener<Data<StatisticsBean>>(mActivity) {
            @Override
            public void handleError(ErrorCode errorCode) {
                mActivity.dismissingDialog();
                ToastUtil.showToast(mActivity, errorCode.getNote());
            }

            @Override
            public void handleSuccess(Data<StatisticsBean> data) {
                mActivity.dismissingDialog();
                // A null response or null payload returns with the dialog already dismissed,
                // leaving the chart empty.
                if(data==null || data.getData()==null){
                    return;
                }
                mStatisticsBean = data.getData();
                // Checked IDs other than rb_1 and rb_3 draw nothing, although mStatisticsBean is
                // still stored.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_1:// 查看急加速
                        showItemAcc(data.getData().getHardAcceleration());
                        break;
                    case R.id.rb_3:// 查看里程数
                        showItemTravel(data.getData().getKilometer());
                        break;
                }
            }
        });
    }

    /**
     * Null or empty input shows a toast and leaves dataList untouched; the progress bar is hidden
     * in either case.
     */
    private void showItemAcc(ArrayList<StatisticsBean.Item> beans) {
        if(beans!=null && !beans.isEmpty()){
            dataList.clear();
            dataList.addAll(beans);
            txvPre.setText("共驾乘");
            // The total is cut to an int for display, so a sum of 3.7 shows as "3".
            txvTimes.setText(""+(int)sum(dataList));
            txvUnit.setText("次");
            // Type 1 selects the count axis with three gridline steps in HistogramView.
            HistogramView view = new HistogramView(mActivity, dateBean.getEnddate(), dataList,1);
            chartLayout.addView(view);
        }else{
            ToastUtil.showToast(mActivity, "数据为空");
        }
        pbar.setVisibility(View.INVISIBLE);
    }


    private void showItemTravel(ArrayList<StatisticsBean.Item> beans) {
        if(beans!=null && !beans.isEmpty()){
            dataList.clear();
            dataList.addAll(beans);
            txvPre.setText("共行驶");
            txvTimes.setText(""+(int)sum(dataList));
            txvUnit.setText("公里");
            // Type 3 takes HistogramView's non-count branch, which labels ten steps in kilometers.
            HistogramView view = new HistogramView(mActivity, dateBean.getEnddate(), dataList,3);
            chartLayout.addView(view);
        }else{
            ToastUtil.showToast(mActivity, "数据为空");
        }
        pbar.setVisibility(View.INVISIBLE);
    }

    /**
     * Inserts data verbatim, without escaping, as the value of a data key beside result "0".
     */
    private String buildJson(String data) {
        StringBuilder buf = new StringBuilder();
        buf.append("{\"result\":\"0\", \"data\":").append(data).append("}");
        return buf.toString();
    }

    /**
     * Totals getNum of each item through ToolUtil.parseDouble; an empty list returns 0.
     */
    private double sum(List<StatisticsBean.Item> list) {
        // The double total keeps fractions across additions. For example, 1.6 plus 1.6 gives 3.2.
        double sum = 0;
        for (StatisticsBean.Item bean : list) {
            sum += ToolUtil.parseDouble(bean.getNum());
        }
        return sum;
    }

    /**
     * Counts how often an item's getNum exceeds the one before it, so [5, 8, 3, 4] gives 2. Lists
     * with fewer than two items give 0.
     */
    private int oilTimes(List<StatisticsBean.Item> list) {
        int sum = 0;
        for (int i = 1; i < list.size(); i++) {
            StatisticsBean.Item current = list.get(i);
            StatisticsBean.Item previous = list.get(i - 1);
            if (ToolUtil.parseDouble(current.getNum()) > ToolUtil.parseDouble(previous.getNum())) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * Stores the new range, clears countJson and the current chart, then requests data at once.
     */
    public void setDateBean(ChartDateBean dateBean) {
        this.dateBean = dateBean;
        countJson = null;
        chartLayout.removeAllViews();
        requestData();
    }

}
