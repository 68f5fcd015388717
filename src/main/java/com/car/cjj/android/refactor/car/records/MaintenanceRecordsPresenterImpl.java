/*
 * Loads a bound car's maintenance history and tells the view which of five screens to show: no
 * car, records, or no records with or without Edj support. initData chooses between the cached
 * Session login bean and a fresh user/getAccount2 fetch. getRepair then asks for records by mobile
 * and plate. A non-empty list goes to carSupportEdj, which groups records by year and builds the
 * summary figures. An empty list or a failed request goes to checkCarEdj. Every final branch calls
 * view.dismissLoading before switching the view.
 */
package com.car.cjj.android.refactor.car.records;

import android.text.TextUtils;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.entity.RepairItem;
import com.car.cjj.android.refactor.maintenance.entity.RepairList;
import com.car.cjj.android.refactor.maintenance.entity.RepairYear;
import com.car.cjj.android.refactor.maintenance.request.CheckCarRequest;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.car.RepairListRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Only drives the view through MaintenanceRecordsView calls; all car and member data is read from
 * Session, which getAccount2 refreshes.
 */
public class MaintenanceRecordsPresenterImpl implements MaintenanceRecordsPresenter {

    private HttpCommonService mCommonService;
    private MaintenanceRecordsView view;
    /**
     * Passed to every UICallbackListener as its context; the presenter never uses it in any other
     * way.
     */
    private NewMaintenanceRecordsActivity mContext;

    public MaintenanceRecordsPresenterImpl(MaintenanceRecordsView view, HttpCommonService mCommonService, NewMaintenanceRecordsActivity mContext) {
        this.view = view;
        this.mCommonService = mCommonService;
        this.mContext = mContext;
    }

    /**
     * 从服务器获取账户信息，再根据绑定车辆加载维修记录
     */
    private void getAccount2() {
        // Shows the spinner itself because the non-first branch of initData does not call
        // showLoading.
        view.showLoading();
        mCommonService.excute(
                new UrlRequest("user/getAccount2"),
                new TypeToken<Data<LoginBean>>() {
                },
                new UICallbackListener<Data<LoginBean>>(mContext) {
                    @Override
                    public void handleSuccess(Data<LoginBean> data) {
                        try {
                            // Session must be updated first, because view.initCarInfo, getRepair
                            // and checkCarEdj all read the car and member from Session rather than
                            // from this response.
                            Session.setsLoginBean(data.getData());
                            LoginBean.MemberCars carBean = data.getData().getMember_cars();
                            if (carBean == null || HelperFromZhl.isNull(carBean.getId())) {
                                noCarView();
                            } else {
                                view.initCarInfo();
                                getRepair();// 获取维修记录
                            }
                        } catch (Exception e) {
                            // Any exception, such as a null data payload, is treated as having no
                            // bound car.
                            noCarView();
                        }
                    }

                    @Override
                    public void handleError(ErrorCode error) {
                        noCarView();
                    }
                });
    }

    /**
     * 处理数据入口
     *
     * @param first 如果为true是第一次加载
     */
    @Override
    public void initData(boolean first) {
        // On the first load the bean already held in Session is trusted; later loads refetch the
        // account so a car switched elsewhere is picked up.
        if (first) {
            LoginBean.MemberCars carBean = Session.getsLoginBean().getMember_cars();
            if (carBean == null || TextUtils.isEmpty(carBean.getId())) {
                noCarView();
            } else {
                view.initCarInfo();
                view.showLoading();
                getRepair();// 获取维修记录
            }
        } else {
            getAccount2();
        }
    }

    /**
     * Ends the loading state and shows the "bind a car first" layout; it is the fallback for a
     * missing car, a failed account fetch or a parse error.
     */
    private void noCarView() {
        view.dismissLoading();
        view.noCarView();
    }

    /**
     * 车辆不支持Edj，且无维修记录
     */
    private void carNotSupportEdjNoData() {
        view.dismissLoading();
        view.carNoRecordsViewNotSupportEdj();
    }

    /**
     * 车辆支持Edj，并该车辆无维修记录
     */
    private void carSupportEdjNoData() {
        view.dismissLoading();
        view.carNoRecordsViewSupportEdj();
    }

    /**
     * 处理有维修记录的车辆
     *
     * @param list 维修记录集合
     */
    private void carSupportEdj(List<RepairItem> list) {

        // Any exception anywhere in the grouping or summary falls through to carSupportEdjNoData,
        // so a malformed list shows the supported-but-empty layout.
        try {
            List<RepairYear> recordsList = new ArrayList<>();

            // 统计所有花费
            double moneyAll = 0;

            for (RepairItem item : list) {
                // A fresh Calendar starts at the current time, so a timestamp that fails to parse
                // files the record under the current year.
                Calendar calendar = Calendar.getInstance();
                try {
                    // The register time is treated as seconds; appending "000" turns it into
                    // milliseconds, for example "1600000000" becomes 1600000000000.
                    calendar.setTimeInMillis(Long.valueOf(item.getRegisterDateTime() + "000"));
                } catch (Exception e) {
                }

                String year = calendar.get(Calendar.YEAR) + "年";

                boolean contain = false;// 是否已经包含，默认没包含
                int position = -1;// 已包含的年份所在位置
                // Linear search over the year groups. Each year string is added only once, so at
                // most one index can match.
                for (int i = 0; i < recordsList.size(); i++) {
                    if (year.equals(recordsList.get(i).getYear())) {
                        contain = true;
                        position = i;
                    }
                }

                // The first record of a year creates its group; later records with that year are
                // appended in input order.
                if (!contain) {
                    List<RepairItem> lists = new ArrayList<>();
                    lists.add(item);
                    recordsList.add(new RepairYear(year, lists));
                } else {
                    recordsList.get(position).getItems().add(item);
                }
                try {
                    // Fees that fail to parse add nothing to the overall total.
                    moneyAll = moneyAll + Double.parseDouble(item.getRepairTotalFee());
                } catch (Exception e) {
                }
            }

            // 降序排列
            Collections.sort(recordsList, (o1, o2) -> o2.getYear().compareTo(o1.getYear()));

            // The groups have been sorted newest year first by string comparison, which works
            // because every key is a four-digit year followed by 年.
            for (RepairYear yearBean : recordsList) {
                double moneyOfYear = 0.0;
                for (RepairItem item : yearBean.getItems()) {
                    try {
                        moneyOfYear = moneyOfYear + Double.parseDouble(item.getRepairTotalFee());
                    } catch (Exception e) {
                    }
                }
                String show = "";
                // Totals of 100000 or more are shown in units of 万. For example, 123456 passes
                // 12.3456 to getTwoDouble and then appends 万.
                if (moneyOfYear >= 100000) {
                    show = HelperFromZhl.getTwoDouble(moneyOfYear / 10000) + "万";
                } else {
                    show = HelperFromZhl.getTwoDouble(moneyOfYear);
                }
                yearBean.setMoney(show);
            }

            view.dismissLoading();

            // 距离上次保养
            Calendar calendar = Calendar.getInstance();
            try {
                // Uses the first record, in input order, of the newest year group; if its time
                // fails to parse, the calendar stays at now and the distance becomes 0 days.
                calendar.setTimeInMillis(Long.valueOf(recordsList.get(0).getItems().get(0).getRegisterDateTime() + "000"));
            } catch (Exception e) {
            }

            // Whole days between now and the last record, using integer division by 86400000 ms
            // per day.
            int days = Integer.parseInt(String.valueOf((Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()) / (24 * 60 * 60 * 1000)));
            String distance;
            // Under 365 days shows days, for example "40天". Otherwise it shows whole years
            // truncated, so 400 days shows "1年".
            if (days / 365 == 0) {
                distance = days + "天";
            } else {
                distance = days / 365 + "年";
            }

            // 今年花费
            String moneyThisYear = "0";
            // This year's cost is only taken from the newest group when that group is the current
            // year; otherwise it stays "0".
            if (recordsList.get(0).getYear().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))) {
                moneyThisYear = recordsList.get(0).getMoney();
            }

            String moneyStringAll;
            if (moneyAll >= 100000) {
                moneyStringAll = HelperFromZhl.getTwoDouble(moneyAll / 10000) + "万";
            } else {
                moneyStringAll = HelperFromZhl.getTwoDouble(moneyAll);
            }

            // The record count is the raw list size, including records whose time or fee failed to
            // parse.
            view.carRecordsView(recordsList, list.size(), distance, moneyThisYear, moneyStringAll);
        } catch (Exception e) {
            // Falls back to the supported-but-empty layout whenever building the record summary
            // throws.
            carSupportEdjNoData();
        }
    }

    /**
     * 检测该车辆是否支持Edj
     */
    private void checkCarEdj() {
        CheckCarRequest request = new CheckCarRequest();
        // Reads the brand and member id from Session, so a null car or member there throws before
        // the request is sent.
        request.setBrand_id(Session.getsLoginBean().getMember_cars().getBrand4_id());
        request.setMember_id(Session.getsLoginBean().getMember_attr().getMember_id());
        mCommonService
                .excute(request,
                        new TypeToken<BaseData>() {
                        }, new UICallbackListener<BaseData>(mContext) {
                            @Override
                            public void handleSuccess(BaseData response) {
                                // The raw JSON is parsed by hand; only data.if_project equal to
                                // "1" counts as supported.
                                if (response != null && response.getGson().length() > 0) {
                                    try {
                                        JSONObject json = new JSONObject(response.getGson());
                                        String result = json.getJSONObject("data").getString("if_project");
                                        if ("1".equals(result)) {// 支持Edj
                                            carSupportEdjNoData();
                                        } else {
                                            carNotSupportEdjNoData();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Malformed JSON or a missing field is treated as not
                                        // supported.
                                        carNotSupportEdjNoData();
                                    }
                                } else {
                                    carNotSupportEdjNoData();
                                }
                            }

                            @Override
                            public void handleError(ErrorCode error) {
                                // A failed check is logged and then shown the same way as an
                                // unsupported car.
                                HelperFromZhl.logi(error.getNote());
                                carNotSupportEdjNoData();
                            }
                        });
    }

    /**
     * 维修记录
     */
    private void getRepair() {
        // 获取维修记录
        RepairListRequest request = new RepairListRequest();
        // Records are looked up by the member's mobile number together with the car's plate
        // number.
        request.setMobile(Session.getsLoginBean().getMember_attr().getMember_mobile());// 手机号
        request.setPlate(Session.getsLoginBean().getMember_cars().getPlate_number());// 车牌号
        mCommonService.excute(
                request,
                new TypeToken<Data<RepairList>>() {
                },
                new UICallbackListener<Data<RepairList>>(mContext) {
                    @Override
                    public void handleSuccess(Data<RepairList> data) {
                        // A null payload, a null list and an empty list all lead to the Edj
                        // support check instead of the records screen.
                        if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            carSupportEdj(data.getData().getList());
                        } else {// 没有记录，查询车辆是否支持
                            checkCarEdj();
                        }
                    }

                    @Override
                    public void handleError(ErrorCode error) {
                        // A failed record request is handled like an empty result, so the support
                        // check still runs.
                        checkCarEdj();
                    }
                });
    }
}
