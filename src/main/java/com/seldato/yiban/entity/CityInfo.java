/*
 * Serializable region entry that holds its own id, a parent id, an agency id, a name and a boolean
 * type flag. ProvinceInfo keeps a list of these entries as its cities.
 */
package com.seldato.yiban.entity;

import java.io.Serializable;

public class CityInfo implements Serializable {

	private int agencyId;
	private int parentId;
	private int regionId;
	private String regionName;
	/**
	 * This field holds a boolean, so its getter is named isRegionType and not getRegionType.
	 */
	private boolean regionType;

	public int getAgencyId() {
		return agencyId;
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
