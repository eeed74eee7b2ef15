/*
 * Records what is reported when a schedule ends: unload time, place and mileage, extra charges, a
 * remark, and workday and schedule identifiers. Mileage, out-of-town service, lodging and other
 * amounts start at 0.0. Toll and stop amounts, the remark and the identifiers start null. It can
 * be passed wherever an ISignRequestData is expected.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

public class ScheduleEndMdl implements ISignRequestData{
	/**
	 * These amounts are boxed Doubles and accept null. Unboxing getUnloadMileage() into a double
	 * after setUnloadMileage(null) throws NullPointerException.
	 */
	private Double UnloadMileage = 0.0;
	private Double OutTownServiceAmount = 0.0;
	private Double LodgingAmount = 0.0;
	/**
	 * Toll and stop amounts have no default, so their getters return null until set, unlike the
	 * amounts above.
	 */
	private Double TollAmount;
	private Double StopAmount;
	private String Remark;
	private String StrUnloadDate;
	private String UnloadLocation;
	
	private Double OtherAmount = 0.0;
	/**
	 * OtherAmountRemark defaults to the empty string, while Remark stays null until set.
	 */
	private String OtherAmountRemark = "";
	
	public String getStrUnloadDate() {
		return StrUnloadDate;
	}
	public void setStrUnloadDate(String strUnloadDate) {
		StrUnloadDate = strUnloadDate;
	}
	public String getUnloadLocation() {
		return UnloadLocation;
	}
	public void setUnloadLocation(String unloadLocation) {
		UnloadLocation = unloadLocation;
	}
	public Double getUnloadMileage() {
		return UnloadMileage;
	}
	public void setUnloadMileage(Double unloadMileage) {
		UnloadMileage = unloadMileage;
	}
	public Double getOutTownServiceAmount() {
		return OutTownServiceAmount;
	}
	public void setOutTownServiceAmount(Double outTownServiceAmount) {
		OutTownServiceAmount = outTownServiceAmount;
	}
	public Double getLodgingAmount() {
		return LodgingAmount;
	}
	public void setLodgingAmount(Double lodgingAmount) {
		LodgingAmount = lodgingAmount;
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
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public Double getOtherAmount() {
		return OtherAmount;
	}
	public void setOtherAmount(Double otherAmount) {
		OtherAmount = otherAmount;
	}
	public String getOtherAmountRemark() {
		return OtherAmountRemark;
	}
	public void setOtherAmountRemark(String otherAmountRemark) {
		OtherAmountRemark = otherAmountRemark;
	}
	/**
	 * WorkdayId is a boxed Integer, so it reads null until setWorkdayId is called.
	 */
	private Integer WorkdayId ;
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
	/**
	 * This field is declared after its accessors. Java allows that, because field order does not
	 * limit use inside the class.
	 */
	private String ScheduleCode ;
	
	
	
}
