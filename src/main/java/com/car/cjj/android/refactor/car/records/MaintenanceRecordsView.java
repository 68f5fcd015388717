/*
 * Callbacks for a maintenance-records screen: one shows records grouped by year with a count and
 * car name, detail and plate; the others cover no records (edj supported or not) and no car.
 */
package com.car.cjj.android.refactor.car.records;

import com.car.cjj.android.refactor.maintenance.entity.RepairYear;
import com.car.cjj.android.refactor.presenter.BasePresenterView;

import java.util.List;

public interface MaintenanceRecordsView extends BasePresenterView {


    void carRecordsView(List<RepairYear> year, int count, String carName, String detail, String plate);

    void carNoRecordsViewSupportEdj();

    void carNoRecordsViewNotSupportEdj();

    void noCarView();

    void initCarInfo();
}
