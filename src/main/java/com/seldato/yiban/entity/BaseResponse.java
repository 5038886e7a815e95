/*
 * Holds the fields that every response subclass here shares: an int result code, its text
 * description and a token. Each subclass adds its own payload field.
 */
package com.seldato.yiban.entity;

import java.io.Serializable;

public class BaseResponse implements Serializable {
	/**
	 * result:结果代码
	 * info：结果描述
	 */
	private int result;
	private String info;
	/**
	 * LoginResponse declares its own token field and overrides both accessors, so on a
	 * LoginResponse this field is never set through them.
	 */
	private String token;

	public String getInfo() {
		return info;
	}

	public int getResult() {
		return result;
	}

	public String getToken() {
		return token;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
