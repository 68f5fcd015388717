/*
 * Carries the member's profile fields returned after an edit: real name, area, email and birthday.
 * Each is a string that the getters return exactly as set, with no default substitution, so a
 * field never set reads back as null.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

/**
 * 修改用户信息后的参数回传类
 * 
 * @className: EditMemberBean
 */
public class EditMemberBean extends BaseBean {

	/**
	 * Pins the serialization version number so that changing the field list does not by itself
	 * alter it.
	 */
	private static final long serialVersionUID = 6407372818867730883L;

	private String member_truename;

	private String member_areainfo;

	private String member_email;

	public String getMember_birthday() {
		return member_birthday;
	}

	public void setMember_birthday(String member_birthday) {
		this.member_birthday = member_birthday;
	}

	private String member_birthday;
	
	public String getMember_truename() {
		return member_truename;
	}

	public void setMember_truename(String member_truename) {
		this.member_truename = member_truename;
	}

	public String getMember_email() {
		return member_email;
	}

	public void setMember_email(String member_email) {
		this.member_email = member_email;
	}

	public String getMember_areainfo() {
		return member_areainfo;
	}

	public void setMember_areainfo(String member_areainfo) {
		this.member_areainfo = member_areainfo;
	}

}
