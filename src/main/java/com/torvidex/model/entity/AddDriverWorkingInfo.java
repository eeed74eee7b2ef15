/*
 * Carries the start-of-work data for one schedule: the start date as text, the start location, the
 * start mileage and a workday id.
 */
package com.torvidex.model.entity;

public class AddDriverWorkingInfo{
	/**
	 * A boxed Integer, so it stays null until set, while StartMileage starts at 0.
	 */
	private Integer WorkdayId;
	//工单编号
	private String ScheduleCode;

	private String StrStartDate;

	private String StartLocation;

	private double StartMileage = 0;

	public Integer getWorkdayId() {
		return WorkdayId;
	}

	public void setWorkdayId(Integer workdayId) {
		WorkdayId = workdayId;
	}

	public String getScheduleCode() {
		return ScheduleCode;
	}

	public void setScheduleCode(String scheduleCode) {
		ScheduleCode = scheduleCode;
	}

	public String getStartLocation() {
		return StartLocation;
	}

	public void setStartLocation(String startLocation) {
		StartLocation = startLocation;
	}

	public double getStartMileage() {
		return StartMileage;
	}

	public void setStartMileage(double startMileage) {
		StartMileage = startMileage;
	}

	public String getStrStartDate() {
		return StrStartDate;
	}

	public void setStrStartDate(String strStartDate) {
		StrStartDate = strStartDate;
	}
}
