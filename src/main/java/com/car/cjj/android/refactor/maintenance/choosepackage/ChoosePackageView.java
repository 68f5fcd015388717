/*
 * Callbacks the package-choice presenter drives: deliver loaded packages, redraw with the
 * selection count and the coupon and reduct usage counts, or show the error state.
 */
package com.car.cjj.android.refactor.maintenance.choosepackage;

import com.car.cjj.android.refactor.maintenance.entity.Package;
import com.car.cjj.android.refactor.presenter.BasePresenterView;

import java.util.ArrayList;

public interface ChoosePackageView extends BasePresenterView {
    void setDataList(ArrayList<Package> packages);
    void refreshView(int isSelectNum, int couponUsed, int reductUsed);
    void errorView();
}
