package com.seldato.yiban.entity;

/**
 * Captcha response: obj is the path of the captcha picture on the server.
 */
public class ImageIdentifyCodeResponse extends BaseResponse {
	private String obj;

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}
}
