package com.seldato.yiban.entity;

/**
 * A province or a city read from the city database; only one of the two names is set.
 */
public class AddressInfo {
	private String provinceName;
	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
