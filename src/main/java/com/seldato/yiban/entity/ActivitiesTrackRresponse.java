/*
 * Response that adds a list of ActivityTrackInfo records to the result, info and token fields it
 * inherits from BaseResponse.
 */
package com.seldato.yiban.entity;

import java.util.List;

public class ActivitiesTrackRresponse extends BaseResponse {

	private List<ActivityTrackInfo> objList;

	public List<ActivityTrackInfo> getObjList() {
		return objList;
	}

	public void setObjList(List<ActivityTrackInfo> objList) {
		this.objList = objList;
	}
}
