/*
 * Serializable record of one watch entry, the element type of BaseWatchListResponse lists. It
 * covers personal details such as nickname, avatar, age, body measurements, school, hobby and a
 * BirthdayInfo; contact data such as phone number and relation; device identifiers; and setting
 * values. Every field is plain state behind its own getter and setter, with no derived values and
 * no checks.
 */
package com.seldato.yiban.entity;

import java.io.Serializable;

public class WatchInfo implements Serializable {
	private String phoneNo;
	/**
	 * An int id; it stays 0 when never set, because int fields default to zero.
	 */
	private int id;
	private String relation;
	private String nickname;
	private String avatar;
	private int age;
	private int height;
	private int weight;
	private String school;
	private String hobby;
	private int notificationType;
	/**
	 * A String rather than a boolean, so callers have to compare its text to learn whether the
	 * entry is the default one.
	 */
	private String isDefault;
	/**
	 * Serialization of a WatchInfo also serializes this nested object, so BirthdayInfo must itself
	 * be Serializable or writing a WatchInfo throws NotSerializableException.
	 */
	private BirthdayInfo birthday;
	private String firmwareNo;
	private String imeiNo;
	/**
	 * freeWalk and combineType are kept as Strings; any enum-like meaning is left to the code that
	 * reads them.
	 */
	private String freeWalk;
	private String combineType;
	private int intervalTime;
	private int timingPosition;

	public int getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public BirthdayInfo getBirthday() {
		return birthday;
	}

	public String getCombineType() {
		return combineType;
	}

	public String getFirmwareNo() {
		return firmwareNo;
	}

	public String getFreeWalk() {
		return freeWalk;
	}

	public int getHeight() {
		return height;
	}

	public String getHobby() {
		return hobby;
	}

	public int getId() {
		return id;
	}

	public String getImeiNo() {
		return imeiNo;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getNickname() {
		return nickname;
	}

	public int getNotificationType() {
		return notificationType;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getRelation() {
		return relation;
	}

	public String getSchool() {
		return school;
	}

	public int getTimingPosition() {
		return timingPosition;
	}

	public int getWeight() {
		return weight;
	}

	/**
	 * The setters store values exactly as given, with no range checks, so a negative age, height
	 * or weight is kept.
	 */
	public void setAge(int age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(BirthdayInfo birthday) {
		this.birthday = birthday;
	}

	public void setCombineType(String combineType) {
		this.combineType = combineType;
	}

	public void setFirmwareNo(String firmwareNo) {
		this.firmwareNo = firmwareNo;
	}

	public void setFreeWalk(String freeWalk) {
		this.freeWalk = freeWalk;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNotificationType(int notificationType) {
		this.notificationType = notificationType;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setTimingPosition(int timingPosition) {
		this.timingPosition = timingPosition;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
