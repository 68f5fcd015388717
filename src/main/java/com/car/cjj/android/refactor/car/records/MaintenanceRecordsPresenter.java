/*
 * Presenter contract with one method, initData, taking a boolean edj flag.
 */
package com.car.cjj.android.refactor.car.records;

public interface MaintenanceRecordsPresenter {

    void initData(boolean edj);

}
