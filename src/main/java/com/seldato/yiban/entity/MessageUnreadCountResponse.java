package com.seldato.yiban.entity;

/**
 * Response whose obj is the number of unread messages.
 */
public class MessageUnreadCountResponse extends BaseResponse {
	private int obj;

	public int getObj() {
		return obj;
	}

	public void setObj(int obj) {
		this.obj = obj;
	}
}
