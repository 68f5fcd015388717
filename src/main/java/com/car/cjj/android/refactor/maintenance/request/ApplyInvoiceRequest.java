/*
 * Collects the details of an invoice request tied to one reservation: a flag string, electronic
 * contact data, a company or personal name, and a postal recipient, all as Strings with plain
 * accessors. The field names match the invoice fields of PackageOrderPayRequest, so both can be
 * filled from the same values, but this class reports the path store/addInvoiceCenter.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ApplyInvoiceRequest extends BaseRequest {
	

	/**
	 * Identifies the reservation; like every field here it starts null and keeps whatever the
	 * setter is given.
	 */
	private String reservation_id;
	/**
	 * Held as text, not a boolean, so the exact flag string the caller passes is kept unchanged.
	 */
	private String if_invoice;
	private String ele_mobile;
	private String ele_email;
	private String ele_company_name;
	// 纳税人识别号
	private String ele_company_duty;
	// 个人名称
	private String ele_name;
	/** 寄票地址 */
	private String invoice_member_address;
	/** 接收人 */
	private String invoice_member_name;
	/** 接收人手机号 */
	private String invoice_member_mobile;
	
	
	public String getReservation_id() {
		return reservation_id;
	}
	public void setReservation_id(String reservation_id) {
		this.reservation_id = reservation_id;
	}
	public String getIf_invoice() {
		return if_invoice;
	}
	public void setIf_invoice(String if_invoice) {
		this.if_invoice = if_invoice;
	}
	public String getEle_mobile() {
		return ele_mobile;
	}
	public void setEle_mobile(String ele_mobile) {
		this.ele_mobile = ele_mobile;
	}
	public String getEle_email() {
		return ele_email;
	}
	public void setEle_email(String ele_email) {
		this.ele_email = ele_email;
	}
	public String getEle_name() {
		return ele_name;
	}
	public void setEle_name(String ele_name) {
		this.ele_name = ele_name;
	}
	public String getEle_company_name() {
		return ele_company_name;
	}
	public void setEle_company_name(String ele_company_name) {
		this.ele_company_name = ele_company_name;
	}
	public String getEle_company_duty() {
		return ele_company_duty;
	}
	public void setEle_company_duty(String ele_company_duty) {
		this.ele_company_duty = ele_company_duty;
	}
	public String getInvoice_member_address() {
		return invoice_member_address;
	}
	public void setInvoice_member_address(String invoice_member_address) {
		this.invoice_member_address = invoice_member_address;
	}
	public String getInvoice_member_name() {
		return invoice_member_name;
	}
	public void setInvoice_member_name(String invoice_member_name) {
		this.invoice_member_name = invoice_member_name;
	}
	public String getInvoice_member_mobile() {
		return invoice_member_mobile;
	}
	public void setInvoice_member_mobile(String invoice_member_mobile) {
		this.invoice_member_mobile = invoice_member_mobile;
	}
	/**
	 * Differs from AddInvoiceRequest's store/addInvoice only by its suffix, so take care not to
	 * swap the two classes.
	 */
	@Override
	public String getSubUrl() {
		return "store/addInvoiceCenter";
	}
	
	
}
