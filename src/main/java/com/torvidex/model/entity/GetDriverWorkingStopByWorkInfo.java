/*
 * Holds one stop on a workday: workday, schedule and stop ids, stop date and location, mileage,
 * toll and stop amounts, and a status flag, with plain accessors. It implements ISignRequestData
 * and Serializable.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.io.Serializable;

public class GetDriverWorkingStopByWorkInfo implements ISignRequestData ,Serializable {
	private int WorkDayId;
	private int ScheduleId;
	private int StopId;
	private String StrStopDate;
	private String StopLocation;
	/**
	 * The three Double fields start at 0.0 through Double.valueOf(0), so their getters return
	 * non-null until a setter passes null. This differs from DriverWorkdayShowMdl, whose amounts
	 * start null.
	 */
	private Double StopMileage = Double.valueOf(0);
	private Double TollAmount = Double.valueOf(0);
	private Double StopAmount = Double.valueOf(0);
	/**
	 * Starts false, and the int ids start at 0.
	 */
	private boolean StatusFlag;
	public int getWorkDayId() {
		return WorkDayId;
	}
	public void setWorkDayId(int workDayId) {
		WorkDayId = workDayId;
	}
	public int getScheduleId() {
		return ScheduleId;
	}
	public void setScheduleId(int scheduleId) {
		ScheduleId = scheduleId;
	}
	public int getStopId() {
		return StopId;
	}
	public void setStopId(int stopId) {
		StopId = stopId;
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
	public boolean isStatusFlag() {
		return StatusFlag;
	}
	public void setStatusFlag(boolean statusFlag) {
		StatusFlag = statusFlag;
	}
	
}
