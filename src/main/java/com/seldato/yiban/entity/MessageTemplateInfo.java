/*
 * Holds one short message template with no checks; being Serializable, it can be put into an
 * Intent extra.
 */
package com.seldato.yiban.entity;

import java.io.Serializable;

/**
 * A short message template; the default templates have no userId.
 */
public class MessageTemplateInfo implements Serializable {
	private int id;
	private String content;
	/**
	 * Text, unlike the int id of the template itself; nothing here sets or checks it.
	 */
	private String userId;

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
