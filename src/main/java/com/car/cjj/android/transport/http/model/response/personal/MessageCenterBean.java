/*
 * Holds one page of the message centre: the list of message items, whether another page follows,
 * and the unread count. The nested item type carries each message's id, target id, source module,
 * content, time, read flag and red-point type. Getters return stored values unchanged. getList
 * hands back the same ArrayList that was set, so changes a caller makes to it are seen by every
 * other holder of this bean.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import java.util.ArrayList;

/**
 * 消息中心返回的静态数据的回传参数类
* @className: MessageCenterBean 
*/
public class MessageCenterBean {

	private ArrayList<MessageCenterBeanItem> list;

	/**
	 * Defaults to false when never set, which a pager reads as no further pages.
	 */
	private boolean has_next_page;

	/**
	 * The unread count is kept as a string, not a number, so callers parse it before doing
	 * arithmetic with it.
	 */
	private String no_read;

	public String getNo_read() {
		return no_read;
	}

	public void setNo_read(String no_read) {
		this.no_read = no_read;
	}

	public ArrayList<MessageCenterBeanItem> getList() {
		return list;
	}

	public void setList(ArrayList<MessageCenterBeanItem> list) {
		this.list = list;
	}

	public boolean isHas_next_page() {
		return has_next_page;
	}

	public void setHas_next_page(boolean has_next_page) {
		this.has_next_page = has_next_page;
	}

	/**
	 * Static nested class, so items can be created without an enclosing MessageCenterBean
	 * instance.
	 */
	public static class MessageCenterBeanItem {



		public String getRedpoint_type() {
			return redpoint_type;
		}

		public void setRedpoint_type(String redpoint_type) {
			this.redpoint_type = redpoint_type;
		}

		public int getMessage_id() {
			return message_id;
		}

		public void setMessage_id(int message_id) {
			this.message_id = message_id;
		}

		public int getMessage_from_id() {
			return message_from_id;
		}

		public void setMessage_from_id(int message_from_id) {
			this.message_from_id = message_from_id;
		}

		public String getMessage_from_member() {
			return message_from_member;
		}

		public void setMessage_from_member(String message_from_member) {
			this.message_from_member = message_from_member;
		}

		public String getMessage_content() {
			return message_content;
		}

		public void setMessage_content(String message_content) {
			this.message_content = message_content;
		}

		public String getMessage_time() {
			return message_time;
		}

		public void setMessage_time(String message_time) {
			this.message_time = message_time;
		}

		public boolean isMessage_is_read() {
			return message_is_read;
		}

		public void setMessage_is_read(boolean message_is_read) {
			this.message_is_read = message_is_read;
		}

		/**
		 * The int and boolean fields default to 0 and false when not set, so an item with no id
		 * reads as id 0 and as unread.
		 */
		private int message_id;  //消息id
		private int message_from_id;   //跳转Id,如订单详情页需要传订单id
		private String message_from_member;  //那个模块
		private String message_content;   //内容
		private String message_time;   //时间
		private boolean message_is_read;  //是否是已读
		private String redpoint_type;   //红点类型


	}

}
