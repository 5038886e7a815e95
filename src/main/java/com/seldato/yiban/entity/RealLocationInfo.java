package com.seldato.yiban.entity;

/**
 * The watch's current position as the server sends it; all four values are text.
 */
public class RealLocationInfo {
	private String latitude;
	private String longitude;
	private String address;
	private String time;

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getTime() {
		return time;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
