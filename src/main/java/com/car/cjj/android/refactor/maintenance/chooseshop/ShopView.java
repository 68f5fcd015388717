/*
 * View callbacks paired with ShopPresenter. setData and errorView answer the shop load,
 * timeSuccessView and timeErrorView answer the service-time load, and refreshView redraws the
 * screen.
 */
package com.car.cjj.android.refactor.maintenance.chooseshop;

import com.car.cjj.android.refactor.maintenance.entity.ShopPackage;
import com.car.cjj.android.refactor.maintenance.entity.ShopServiceTime;
import com.car.cjj.android.refactor.presenter.BasePresenterView;

import java.util.ArrayList;
import java.util.List;

public interface ShopView extends BasePresenterView {
    void setData(ArrayList<ShopPackage> shopDatas);
    void errorView();
    void timeSuccessView(List<ShopServiceTime> shopServiceTimes);
    void timeErrorView();
    void refreshView();
}
