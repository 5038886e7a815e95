package com.seldato.yiban.entity;

/**
 * The logged-in user as the login response carries it.
 */
public class UserInfo {
	private String username;
	private String email;

	public String getEmail() {
		return email;
	}

	public String getUsername() {
		return username;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
