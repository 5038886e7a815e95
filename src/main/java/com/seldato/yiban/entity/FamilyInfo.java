package com.seldato.yiban.entity;

/**
 * One family number of a watch; relation is a code from "1" to "9" kept as text.
 */
public class FamilyInfo {
	private int id;
	private String relation;
	private String phoneNo;

	public int getId() {
		return id;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getRelation() {
		return relation;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}
}
