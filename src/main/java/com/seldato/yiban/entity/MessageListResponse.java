/*
 * Response that adds a list of MessageInfo entries to the result code, description and token it
 * inherits.
 */
package com.seldato.yiban.entity;

import java.util.List;

public class MessageListResponse extends BaseResponse {
	private List<MessageInfo> objList;

	public List<MessageInfo> getObjList() {
		return objList;
	}

	public void setObjList(List<MessageInfo> objList) {
		this.objList = objList;
	}
}
