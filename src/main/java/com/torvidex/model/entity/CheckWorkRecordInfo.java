/*
 * Pairs a workday's start and action dates and its on-work time and mileage with the unload date
 * and mileage, all stored as given with no checks.
 */
package com.torvidex.model.entity;

public class CheckWorkRecordInfo {
	private String StrStartDate;
	private String StrActionDate;

	/**
	 * These two fields start in lower case while the rest start in capitals, so any name-matched
	 * mapping sees them under those exact spellings.
	 */
	private String onWorkTime;
	/**
	 * Both mileages are primitive doubles starting at 0.0, so a missing reading and a zero reading
	 * look the same.
	 */
	private double onWorkMileage;
	private String StrUnloadDate;
	private double UnloadMileage;

	public String getStrActionDate() {
		return StrActionDate;
	}

	public void setStrActionDate(String strActionDate) {
		StrActionDate = strActionDate;
	}

	public String getStrStartDate() {
		return StrStartDate;
	}

	public void setStrStartDate(String strStartDate) {
		StrStartDate = strStartDate;
	}

	public String getOnWorkTime() {
		return onWorkTime;
	}

	public void setOnWorkTime(String onWorkTime) {
		this.onWorkTime = onWorkTime;
	}

	public double getUnloadMileage() {
		return UnloadMileage;
	}

	public void setUnloadMileage(double unloadMileage) {
		this.UnloadMileage = unloadMileage;
	}

	public double getOnWorkMileage() {
		return onWorkMileage;
	}

	public void setOnWorkMileage(double onWorkMileage) {
		this.onWorkMileage = onWorkMileage;
	}

	public String getStrUnloadDate() {
		return StrUnloadDate;
	}

	public void setStrUnloadDate(String strUnloadDate) {
		StrUnloadDate = strUnloadDate;
	}
}
