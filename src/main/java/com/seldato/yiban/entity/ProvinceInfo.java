/*
 * Serializable region entry with the same id, parent, agency, name and type fields as CityInfo,
 * plus a list of CityInfo children. Through ProvincesResponse this gives a two-level tree of
 * provinces and their cities.
 */
package com.seldato.yiban.entity;

import java.io.Serializable;
import java.util.List;

public class ProvinceInfo implements Serializable {

	private int agencyId;
	/**
	 * The getter returns the same reference the setter stored, so callers who change the list
	 * change this object's cities. The list is null until it is set.
	 */
	private List<CityInfo> cityList;
	private int parentId;
	private int regionId;
	private String regionName;
	private boolean regionType;

	public int getAgencyId() {
		return agencyId;
	}

	public List<CityInfo> getCityList() {
		return cityList;
	}

	public int getParentId() {
		return parentId;
	}

	public int getRegionId() {
		return regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public boolean isRegionType() {
		return regionType;
	}

	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}

	public void setCityList(List<CityInfo> cityList) {
		this.cityList = cityList;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setRegionType(boolean regionType) {
		this.regionType = regionType;
	}
}
