package com.car.cjj.android.refactor.maintenance.orderdetail;

import com.car.cjj.android.refactor.maintenance.request.PackageOrderPayRequest;

/**
 * 功能：订单详情页的presenter
 */

public interface OrderDetailPresenter {
    /**
     * 获取页面数据
     */
    void getData();

    /**
     * 订单申请退款前的预检查
     */
    void applyMoneyBack(String data, String reason);

    /**
     * 确定服务完成
     */
    void sureServiceDone(String data);

    /**
     * 取消申请退款的检查
     */
    void cancelApplyMoneyBack(String data);

    /**
     * 取消订单
     */
    void cancelOrder(String data);

    /**
     * 调起阿里支付
     */
    void doAliPay(PackageOrderPayRequest request);

    /**
     * 调起微信支付
     */
    void doWxPay(PackageOrderPayRequest request);
}
