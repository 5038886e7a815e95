/*
 * Response whose payload is a list of WatchInfo entries, added to the inherited result, info and
 * token fields.
 */
package com.seldato.yiban.entity;

import java.util.List;

public class BaseWatchListResponse extends BaseResponse {

	private List<WatchInfo> objList;

	public List<WatchInfo> getObjList() {
		return objList;
	}

	public void setObjList(List<WatchInfo> objList) {
		this.objList = objList;
	}
}
