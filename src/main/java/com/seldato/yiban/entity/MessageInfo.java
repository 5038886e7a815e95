package com.seldato.yiban.entity;

import java.util.Date;

/**
 * One message of the message center; type is kept as text. createdOn is read from epoch
 * milliseconds or from an object with a time field.
 */
public class MessageInfo {
	private String content;
	private String type;
	private Date createdOn;

	public String getContent() {
		return content;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public void setType(String type) {
		this.type = type;
	}
}
