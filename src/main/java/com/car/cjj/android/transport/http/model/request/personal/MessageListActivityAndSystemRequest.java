/*
 * Message-list request whose sub-URL depends on the type: MessageCenterActivity's system type
 * selects msg/getSystem, and any other value selects msg/getActivity.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;
import com.car.cjj.android.ui.personal.MessageCenterActivity;

public class MessageListActivityAndSystemRequest extends BaseRequest{
	private String messageType ;
	
	public MessageListActivityAndSystemRequest(String messageType) {
		super();
		this.messageType = messageType;
	}
	@Override
	public String getSubUrl() {
		return messageType.equals(MessageCenterActivity.MESSAGE_TYPE_SYS) ? "msg/getSystem" : "msg/getActivity";
	}
}
