/*
 * Holds a company's invoice billing details as six String fields, each read and written through
 * its own getter and setter, and overrides getSubUrl to name the fixed path store/addInvoice. No
 * value is checked, trimmed or defaulted, so null or empty input stays as given.
 */
package com.car.cjj.android.refactor.maintenance.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class AddInvoiceRequest extends BaseRequest {
	private String company_name;

	private String id_code;

	private String register_address;

	private String register_mobile;

	private String opening_bank;

	private String bank_account;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getId_code() {
		return id_code;
	}

	public void setId_code(String id_code) {
		this.id_code = id_code;
	}

	public String getRegister_address() {
		return register_address;
	}

	public void setRegister_address(String register_address) {
		this.register_address = register_address;
	}

	public String getRegister_mobile() {
		return register_mobile;
	}

	public void setRegister_mobile(String register_mobile) {
		this.register_mobile = register_mobile;
	}

	public String getOpening_bank() {
		return opening_bank;
	}

	public void setOpening_bank(String opening_bank) {
		this.opening_bank = opening_bank;
	}

	public String getBank_account() {
		return bank_account;
	}

	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}

	/**
	 * Returns a constant, so every instance names the same path whichever fields are set.
	 */
	@Override
	public String getSubUrl() {
		return "store/addInvoice";

	}
}
