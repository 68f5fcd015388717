package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 在我的车辆中的车辆估价的回传参数类
* @className: CarEstimateBean 
*/
public class CarEstimateBean {

}
