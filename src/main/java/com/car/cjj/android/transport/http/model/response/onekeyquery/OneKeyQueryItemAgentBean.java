/*
 * Describes one selectable entry in a one-key query: member details, a rating, brand info, a time
 * and a selection flag. equals and hashCode both cover all seven fields, selected included. Two
 * entries are equal only when every field matches, with null matching null.
 */
package com.car.cjj.android.transport.http.model.response.onekeyquery;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

public class OneKeyQueryItemAgentBean extends BaseBean{

	/**
	 * A fixed serial version id; keeping it explicit stops Java serialization from deriving one
	 * from the shape of the class.
	 */
	private static final long serialVersionUID = -6806646175022302987L;

	private String evaluate_level;

	private String member_avatar;

	private String member_id;

	private String member_name;

	/**
	 * This flag is part of equality and the hash, so calling setSelected changes the hash code.
	 * Toggle it only while the bean is not held as a key in a HashSet or HashMap, or lookups will
	 * miss it.
	 */
	private boolean selected;

	private String service_brand_info;

	private String time;


	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getService_brand_info() {
		return service_brand_info;
	}

	public void setService_brand_info(String serviceBrandInfo) {
		service_brand_info = serviceBrandInfo;
	}

	public String getEvaluate_level() {
		return evaluate_level;
	}

	public void setEvaluate_level(String evaluate_level) {
		this.evaluate_level = evaluate_level;
	}

	public String getMember_avatar() {
		return member_avatar;
	}

	public void setMember_avatar(String member_avatar) {
		this.member_avatar = member_avatar;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((evaluate_level == null) ? 0 : evaluate_level.hashCode());
		result = prime * result
				+ ((member_avatar == null) ? 0 : member_avatar.hashCode());
		result = prime * result
				+ ((member_id == null) ? 0 : member_id.hashCode());
		result = prime * result
				+ ((member_name == null) ? 0 : member_name.hashCode());
		// The hash is a 31-based combination where a null field adds 0 and the flag adds 1231 for
		// true or 1237 for false, the same values Boolean.hashCode uses.
		result = prime * result + (selected ? 1231 : 1237);
		result = prime
				* result
				+ ((service_brand_info == null) ? 0 : service_brand_info
				.hashCode());
		result = prime * result + ((time == null) ? 0 : time.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The classes are compared exactly, so an instance of a subclass is never equal to an
		// instance of this class, even with matching fields.
		if (getClass() != obj.getClass())
			return false;
		OneKeyQueryItemAgentBean other = (OneKeyQueryItemAgentBean) obj;
		if (evaluate_level == null) {
			if (other.evaluate_level != null)
				return false;
		} else if (!evaluate_level.equals(other.evaluate_level))
			return false;
		if (member_avatar == null) {
			if (other.member_avatar != null)
				return false;
		} else if (!member_avatar.equals(other.member_avatar))
			return false;
		if (member_id == null) {
			if (other.member_id != null)
				return false;
		} else if (!member_id.equals(other.member_id))
			return false;
		if (member_name == null) {
			if (other.member_name != null)
				return false;
		} else if (!member_name.equals(other.member_name))
			return false;
		// This is a primitive flag, so it is compared directly, with no null check.
		if (selected != other.selected)
			return false;
		if (service_brand_info == null) {
			if (other.service_brand_info != null)
				return false;
		} else if (!service_brand_info.equals(other.service_brand_info))
			return false;
		if (time == null) {
			if (other.time != null)
				return false;
		} else if (!time.equals(other.time))
			return false;
		return true;
	}


}
