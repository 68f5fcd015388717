package com.car.cjj.android.refactor.maintenance.orderfp;

import com.car.cjj.android.refactor.maintenance.entity.ShopPackage;
import com.car.cjj.android.refactor.maintenance.request.PackageOrderPayRequest;

/**
 * 功能：套餐下单页的presenter层
 */

public interface OrderForPackagePresenter {

    /**
     * 初始化基础数据
     * 比如绑定数据，设置监听等
     */
    void initBaseData();

    /**
     * 初始化红包相关数据
     */
    void initHongBaoData(ShopPackage shopPackage);

    /**
     * 调起支付宝支付
     */
    void doAliPay(PackageOrderPayRequest request);

    /**
     * 调起微信支付
     */
    void doWxPay(PackageOrderPayRequest request);

}
