/*
 * Response that adds a list of FocusAreaInfo entries to the result code, description and token it
 * inherits.
 */
package com.seldato.yiban.entity;

import java.util.List;

public class FocusAreaResponse extends BaseResponse {

	private List<FocusAreaInfo> objList;

	public List<FocusAreaInfo> getObjList() {
		return objList;
	}

	public void setObjList(List<FocusAreaInfo> objList) {
		this.objList = objList;
	}
}
