package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 输入完成品牌后的回传参数类
* @className: AddEngineNumBean 
*/
public class AddEngineNumBean {

}
