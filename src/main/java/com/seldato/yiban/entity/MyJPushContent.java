package com.seldato.yiban.entity;

/**
 * Extra JSON of a pushed message: the id of the message.
 */
public class MyJPushContent {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
