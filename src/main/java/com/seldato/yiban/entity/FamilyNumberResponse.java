/*
 * Response whose payload is a list of FamilyInfo entries, added to the inherited result, info and
 * token fields.
 */
package com.seldato.yiban.entity;

import java.util.List;

public class FamilyNumberResponse extends BaseResponse {

	private List<FamilyInfo> objList;

	public List<FamilyInfo> getObjList() {
		return objList;
	}

	public void setObjList(List<FamilyInfo> objList) {
		this.objList = objList;
	}
}
