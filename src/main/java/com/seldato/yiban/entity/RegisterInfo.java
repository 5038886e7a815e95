/*
 * Bundles the mobile number, code and password typed on one screen, so all three pass to the next
 * screen as a single Serializable extra.
 */
package com.seldato.yiban.entity;

import java.io.Serializable;

/**
 * What the first registration screen hands to the second one.
 */
public class RegisterInfo implements Serializable {
	private String mobileNum;
	private String identifyCode;
	/**
	 * Kept as plain text in memory and in any Bundle it is written into.
	 */
	private String password;

	public String getIdentifyCode() {
		return identifyCode;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getPassword() {
		return password;
	}

	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
