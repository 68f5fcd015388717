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
     * @param name 会员真实姓名
     * @param phone 会员手机号
     * @param shopName 套餐所属商铺名称
     * @param shopServiceTime 预约时间字符串
     * @param packageList 套餐列表
     * @param totalPrice 总价字符串
     * @param savePrice 节省字符串
     * @param point 可用积分
     * @param per 积分抵扣比例
     */
    void initBaseView(String name,
                      String phone, String shopName, String shopServiceTime,
                      List<OrderItem> packageList,
                      String totalPrice, SpannableString savePrice, String point, String per);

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
