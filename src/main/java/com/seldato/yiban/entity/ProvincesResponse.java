/*
 * Response whose payload is a list of ProvinceInfo entries, each one carrying its own list of
 * cities.
 */
package com.seldato.yiban.entity;

import java.util.List;

public class ProvincesResponse extends BaseResponse {

	private List<ProvinceInfo> objList;

	public List<ProvinceInfo> getObjList() {
		return objList;
	}

	public void setObjList(List<ProvinceInfo> objList) {
		this.objList = objList;
	}
}
