package com.seldato.yiban.entity;

/**
 * Response whose obj is 1 when the mobile number is already registered.
 */
public class MobileExistResponse extends BaseResponse {
	private int obj;

	public int getObj() {
		return obj;
	}

	public void setObj(int obj) {
		this.obj = obj;
	}
}
