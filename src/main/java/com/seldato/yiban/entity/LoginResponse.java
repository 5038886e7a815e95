/*
 * Login reply. Besides the inherited result and info, it carries a UserInfo payload, a username
 * and a combineCount, and it keeps the token in a field of its own.
 */
package com.seldato.yiban.entity;

public class LoginResponse extends BaseResponse {
	private int combineCount;
	private UserInfo obj;
	// 此处的token名称由base继承而来
	private String token;
	private String username;

	public int getCombineCount() {
		return combineCount;
	}

	public UserInfo getObj() {
		return obj;
	}

	/**
	 * Token reads and writes go to this class's field, which hides BaseResponse.token; the
	 * parent's field stays null on a login reply.
	 */
	@Override
	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public void setCombineCount(int combineCount) {
		this.combineCount = combineCount;
	}

	public void setObj(UserInfo obj) {
		this.obj = obj;
	}

	@Override
	public void setToken(String token) {
		this.token = token;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
