package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 卖车申请页面的回传参数类
* @className: SellCarApplyBean 
*/
public class SellCarApplyBean {

}
