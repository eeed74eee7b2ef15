/*
 * Holds one stop in a workday: its id, schedule code, stop time as text, location, mileage and the
 * toll and stop amounts, tied to a workday by WorkDayId.
 */
package com.torvidex.model.entity;

public class BlockOrderDriverWorkDayStopInfo {

	/**
	 * The int ids default to 0, so a stop whose ids were never set reads StopId 0 and WorkDayId 0.
	 */
	private int StopId;

	private String ScheduleCode;

	private String StrStopDate;
	/**
	 * 停靠地点
	 */
	private String StopLocation;
	/**
	 * 停靠里程
	 */
	private Double StopMileage = 0.0;

	private int WorkDayId;

	private Double TollAmount = 0.0;

	private Double StopAmount = 0.0;

	public int getStopId() {
		return StopId;
	}

	public void setStopId(int stopId) {
		StopId = stopId;
	}

	public String getScheduleCode() {
		return ScheduleCode;
	}

	public void setScheduleCode(String scheduleCode) {
		ScheduleCode = scheduleCode;
	}

	public String getStrStopDate() {
		return StrStopDate;
	}

	public void setStrStopDate(String strStopDate) {
		StrStopDate = strStopDate;
	}

	public String getStopLocation() {
		return StopLocation;
	}

	public void setStopLocation(String stopLocation) {
		StopLocation = stopLocation;
	}

	public Double getStopMileage() {
		return StopMileage;
	}

	public void setStopMileage(Double stopMileage) {
		StopMileage = stopMileage;
	}

	public int getWorkDayId() {
		return WorkDayId;
	}

	public void setWorkDayId(int workDayId) {
		WorkDayId = workDayId;
	}

	public Double getTollAmount() {
		return TollAmount;
	}

	public void setTollAmount(Double tollAmount) {
		TollAmount = tollAmount;
	}

	public Double getStopAmount() {
		return StopAmount;
	}

	public void setStopAmount(Double stopAmount) {
		StopAmount = stopAmount;
	}
}
