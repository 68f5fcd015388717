package com.car.cjj.android.refactor.maintenance.orderdetail;

import com.car.cjj.android.refactor.maintenance.entity.OrderDetail;
import com.car.cjj.android.refactor.presenter.BasePresenterView;

/**
 * 功能：订单详情页的view层
 */

public interface OrderDetailView extends BasePresenterView{
    /**
     * 界面加载成功
     */
    void successView(OrderDetail orderDetail);

    /**
     * 界面加载失败
     */
    void failView(String msg);

    /**
     * 刷新数据失败
     */
    void refreshFail(String msg);

    /**
     * 支付成功
     */
    void paySuccess();
}
