/*
 * Holds one watched area as plain getters and setters with no checks of its own. Being
 * Serializable, a whole area can be put into an Intent or Bundle extra in one piece.
 */
package com.seldato.yiban.entity;

import java.io.Serializable;

/**
 * A watched area; safeScope is the safe radius in metres, and the coordinates are kept as text.
 */
public class FocusAreaInfo implements Serializable {
	private int id;
	private String name;
	private String address;
	/**
	 * Kept as text, so a caller that needs the radius as a number must parse it and decide what to
	 * do with text that is not a number.
	 */
	private String safeScope;
	/**
	 * The coordinates are text as well; nothing here checks their range or format.
	 */
	private String longitude;
	private String latitude;

	public String getAddress() {
		return address;
	}

	public int getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getSafeScope() {
		return safeScope;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSafeScope(String safeScope) {
		this.safeScope = safeScope;
	}
}
