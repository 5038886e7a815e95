package com.seldato.yiban.entity;

import java.io.Serializable;

/**
 * A birthday as the server sends it: time is epoch milliseconds.
 */
public class BirthdayInfo implements Serializable {
	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
