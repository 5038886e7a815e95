/*
 * Response whose payload is a single LastLocationInfo object rather than a list.
 */
package com.seldato.yiban.entity;

public class LastLocationResponse extends BaseResponse {
	private LastLocationInfo obj;

	public LastLocationInfo getObj() {
		return obj;
	}

	public void setObj(LastLocationInfo obj) {
		this.obj = obj;
	}
}
