/*
 * Response that adds a list of MessageTemplateInfo entries to the result code, description and
 * token it inherits from BaseResponse.
 */
package com.seldato.yiban.entity;

import java.util.List;

public class BaseMessageTemplateListResponse extends BaseResponse {
	private List<MessageTemplateInfo> objList;

	public List<MessageTemplateInfo> getObjList() {
		return objList;
	}

	public void setObjList(List<MessageTemplateInfo> objList) {
		this.objList = objList;
	}

}
