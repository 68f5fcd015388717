package com.car.cjj.android.refactor.maintenance.orderfp;

import android.text.SpannableString;

import com.car.cjj.android.refactor.maintenance.entity.HbItem;
import com.car.cjj.android.refactor.maintenance.entity.OrderItem;
import com.car.cjj.android.refactor.presenter.BasePresenterView;

import java.util.List;

/**
 * 功能：套餐下单页的view层
 */

public interface OrderForPackageView extends BasePresenterView{

    /**
     * 初始化界面基础数据
     * @param shopTitle 套餐所属商铺名称
     * @param carName 车型名称
     * @param carPlate 车牌号
     * @param carBase 车型基础信息 以$分割(品牌, 车系, 排量)
     * @param packageList 套餐列表
     * @param totalPrice 总价字符串
     * @param savePrice 节省字符串
     * @param discount 折扣字符串
     * @param priceTop 顶部入口的价格
     */
    void initBaseView(String shopTitle,
                      String carName, String carPlate, String carBase,
                      List<OrderItem> packageList,
                      String totalPrice, SpannableString savePrice, String discount, String priceTop);

    /**
     * 更新价格的显示
     */
    void updateMoney();

    /**
     * 有无红包的ui
     */
    void hongBaoView(boolean enable, List<HbItem> list);

    /**
     * 支付成功
     */
    void paySuccess();

    /**
     * 支付失败
     */
    void payFail(String msg);
}
