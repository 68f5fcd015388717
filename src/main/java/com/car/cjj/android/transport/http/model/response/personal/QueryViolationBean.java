package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 违章查询页面的回传参数类
* @className: QueryViolationBean 
*/
public class QueryViolationBean {

}
