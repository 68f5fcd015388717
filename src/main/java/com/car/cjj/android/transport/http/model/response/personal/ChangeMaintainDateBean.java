package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 更改保养时间的回传参数类
* @className: ChangeMaintainDateBean 
*/
public class ChangeMaintainDateBean {

}
