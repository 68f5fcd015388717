package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 更改车险时间的回传参数类
* @className: ChangeInsuranceDateBean 
*/
public class ChangeInsuranceDateBean {

}
