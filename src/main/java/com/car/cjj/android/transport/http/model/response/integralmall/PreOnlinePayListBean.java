/*
 * Wraps a list of prepaid-payment records together with the record type itself, both filled
 * through setters. Every record field is a string, and most getters return the stored value
 * unchanged. getAdd_time formats the value on read, and getPay_points replaces null with "0" and
 * keeps that replacement.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import com.car.cjj.android.component.util.ToolUtil;

import java.util.ArrayList;

public class PreOnlinePayListBean{
	/**
	 * The list is null until setList runs. getList hands back the same ArrayList, so changes a
	 * caller makes to it show in this bean.
	 */
	private ArrayList<PreOnlinePayBean> list;
	
	
	public ArrayList<PreOnlinePayBean> getList() {
		return list;
	}


	public void setList(ArrayList<PreOnlinePayBean> list) {
		this.list = list;
	}





	/**
	 * 预约支付bean
	 *
	 */
	public static class PreOnlinePayBean{
		
		/**
		 * Identifiers, amounts, status codes and times all arrive as strings, and nothing here
		 * checks their format or converts them.
		 */
		private String member_id;
		private String pay_id;
		private String pay_ordersn;
		private String add_time;
		private String pay_status;
		private String pay_result_id;
		private String pay_result_time;
		/**
		 * The requested amount, the paid amount and the discount are separate strings, and no
		 * relation between them is enforced.
		 */
		private String pay_want_money;
		private String pay_money;
		private String discount_money;
		private String store_id;
		private String reservation_order_sn;
		private String pay_points;
		private String source;
		private String pay_channel;
		private String enabled;
		private String store_name;
		private String member_name;
		private String member_mobile;
		public String getMember_name() {
			return member_name;
		}
		public void setMember_name(String member_name) {
			this.member_name = member_name;
		}
		public String getMember_mobile() {
			return member_mobile;
		}
		public void setMember_mobile(String member_mobile) {
			this.member_mobile = member_mobile;
		}
		public String getStore_name() {
			return store_name;
		}
		public void setStore_name(String store_name) {
			this.store_name = store_name;
		}
		public String getPay_id() {
			return pay_id;
		}
		public void setPay_id(String pay_id) {
			this.pay_id = pay_id;
		}
		public String getPay_ordersn() {
			return pay_ordersn;
		}
		public void setPay_ordersn(String pay_ordersn) {
			this.pay_ordersn = pay_ordersn;
		}
		public String getMember_id() {
			return member_id;
		}
		public void setMember_id(String member_id) {
			this.member_id = member_id;
		}
		/**
		 * Returns the output of ToolUtil.timeStampDate. The stored raw value is kept, so every call
		 * gives the same text.
		 */
		public String getAdd_time() {
			// A null stored time skips formatting and returns null. Any non-null value, an empty
			// one included, goes to the formatter with the pattern yyyy-MM-dd HH:mm:ss, so callers
			// get the formatter's result.
			if(add_time!=null){
				return ToolUtil.timeStampDate(add_time, "yyyy-MM-dd HH:mm:ss");
			}
			return add_time;
		}
		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}
		public String getPay_status() {
			return pay_status;
		}
		public void setPay_status(String pay_status) {
			this.pay_status = pay_status;
		}
		public String getPay_result_id() {
			return pay_result_id;
		}
		public void setPay_result_id(String pay_result_id) {
			this.pay_result_id = pay_result_id;
		}
		public String getPay_result_time() {
			return pay_result_time;
		}
		public void setPay_result_time(String pay_result_time) {
			this.pay_result_time = pay_result_time;
		}
		public String getPay_want_money() {
			return pay_want_money;
		}
		public void setPay_want_money(String pay_want_money) {
			this.pay_want_money = pay_want_money;
		}
		public String getPay_money() {
			return pay_money;
		}
		public void setPay_money(String pay_money) {
			this.pay_money = pay_money;
		}
		public String getDiscount_money() {
			return discount_money;
		}
		public void setDiscount_money(String discount_money) {
			this.discount_money = discount_money;
		}
		public String getStore_id() {
			return store_id;
		}
		public void setStore_id(String store_id) {
			this.store_id = store_id;
		}
		public String getReservation_order_sn() {
			return reservation_order_sn;
		}
		public void setReservation_order_sn(String reservation_order_sn) {
			this.reservation_order_sn = reservation_order_sn;
		}

		public String getPay_points() {
			// The default is written back into the field. On a record whose pay_points is null,
			// the first call sets the field to "0" and returns it, and later calls return that
			// stored "0". An empty string is not replaced.
			pay_points = pay_points==null ? "0" : pay_points;
			return pay_points;
		}
		public void setPay_points(String pay_points) {
			this.pay_points = pay_points;
		}
		public String getSource() {
			return source;
		}
		public void setSource(String source) {
			this.source = source;
		}
		public String getPay_channel() {
			return pay_channel;
		}
		public void setPay_channel(String pay_channel) {
			this.pay_channel = pay_channel;
		}
		/**
		 * enabled is returned raw, null included.
		 */
		public String getEnabled() {
			return enabled;
		}
		public void setEnabled(String enabled) {
			this.enabled = enabled;
		}
	}
}
