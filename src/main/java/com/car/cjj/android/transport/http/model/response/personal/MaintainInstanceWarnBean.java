/*
 * Carries the maintenance day and insurance expiry day used by the maintenance reminder page; both
 * are strings returned exactly as set, so an unset value reads back as null.
 */
package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 保养提醒页面获取车辆静态信息需要改变的事件对象
* @className: MaintainInstanceWarnBean 
*/
public class MaintainInstanceWarnBean {

	private String maintain_day;  //保养时间

	private String applicant_day;  //车险到期时间

	public String getApplicant_day() {
		return applicant_day;
	}

	public void setApplicant_day(String applicant_day) {
		this.applicant_day = applicant_day;
	}

	public String getMaintain_day() {
		return maintain_day;
	}

	public void setMaintain_day(String maintain_day) {
		this.maintain_day = maintain_day;
	}


}
