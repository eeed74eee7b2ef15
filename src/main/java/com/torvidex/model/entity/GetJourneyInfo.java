/*
 * Holds one journey entry: schedule identifiers, start and unload date, place and mileage, expense
 * amounts, a signature reference, a status and a list of stops. Every field is a boxed Integer,
 * Double, String or List with a plain getter and setter, so each starts as null, and no setter
 * checks, converts or links values. Callers that unbox a getter result must handle null first.
 * With no declared serialVersionUID, the runtime derives one from the class shape.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.io.Serializable;
import java.util.List;

public class GetJourneyInfo implements ISignRequestData, Serializable{
	
	
	/**
	 * ScheduleId, ScheduleIndex and ScheduleCode are stored separately, and nothing here keeps
	 * them consistent.
	 */
	private Integer ScheduleId;
	private Integer ScheduleIndex;
	private String ScheduleCode;
	
	/**
	 * StartDate and StrStartDate are independent strings, so setting one leaves the other
	 * unchanged.
	 */
	private String StartDate;
	private String StrStartDate;
	private String StartLocation;
	/**
	 * StartMileage and UnloadMileage are never subtracted here, and either may be null rather than
	 * zero.
	 */
	private Double StartMileage;
	
	private String UnloadDate;
	private String StrUnloadDate;
	private String UnloadLocation;
	private Double UnloadMileage;
	
	/**
	 * No total of these amounts is computed here, and null means the amount was never set.
	 */
	private Double OutTownServiceAmount;
	private Double LodgingAmount;
	private Double TollAmount;
	private Double StopAmount;
	/**
	 * StopCount is not derived from StopList, so the two can disagree, for example a count of 3
	 * with a list of 2 stops.
	 */
	private Integer StopCount;
	private Double OtherAmount;

	private String OtherAmountRemark;
	private String SignatureUrl;
	private String SignatureId;
	private String Remark;
	/**
	 * setStatusFlag does not fill StrStatusFlag; each must be set on its own.
	 */
	private Integer StatusFlag; 
	
	private  String StrStatusFlag;
	/**
	 * setStopList keeps the caller's list itself and getStopList returns that same list, so edits
	 * through either reference change these stops.
	 */
	private List<GetDriverWorkingStopByWorkInfo> StopList;
	
	private Integer WorkdayId;
	
	
	
	

	public Double getOtherAmount() {
		return OtherAmount;
	}

	public void setOtherAmount(Double otherAmount) {
		// Java names are case-sensitive, so the capitalised field and the lower-case parameter are
		// distinct and no this prefix is needed; the other setters rely on the same rule.
		OtherAmount = otherAmount;
	}

	public String getOtherAmountRemark() {
		return OtherAmountRemark;
	}

	public void setOtherAmountRemark(String otherAmountRemark) {
		OtherAmountRemark = otherAmountRemark;
	}

	public List<GetDriverWorkingStopByWorkInfo> getStopList() {
		return StopList;
	}

	public void setStopList(List<GetDriverWorkingStopByWorkInfo> stopList) {
		StopList = stopList;
	}

	public Integer getScheduleId() {
		return ScheduleId;
	}

	public void setScheduleId(Integer scheduleId) {
		ScheduleId = scheduleId;
	}

	public Integer getScheduleIndex() {
		return ScheduleIndex;
	}

	public void setScheduleIndex(Integer scheduleIndex) {
		ScheduleIndex = scheduleIndex;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getStrStartDate() {
		return StrStartDate;
	}

	public void setStrStartDate(String strStartDate) {
		StrStartDate = strStartDate;
	}

	public String getStartLocation() {
		return StartLocation;
	}

	public void setStartLocation(String startLocation) {
		StartLocation = startLocation;
	}

	public Double getStartMileage() {
		return StartMileage;
	}

	public void setStartMileage(Double startMileage) {
		StartMileage = startMileage;
	}

	public String getUnloadDate() {
		return UnloadDate;
	}

	public void setUnloadDate(String unloadDate) {
		UnloadDate = unloadDate;
	}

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

	public Integer getStopCount() {
		return StopCount;
	}

	public void setStopCount(Integer stopCount) {
		StopCount = stopCount;
	}

	public String getSignatureUrl() {
		return SignatureUrl;
	}

	public void setSignatureUrl(String signatureUrl) {
		SignatureUrl = signatureUrl;
	}

	public String getSignatureId() {
		return SignatureId;
	}

	public void setSignatureId(String signatureId) {
		SignatureId = signatureId;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public Integer getStatusFlag() {
		return StatusFlag;
	}

	public void setStatusFlag(Integer statusFlag) {
		StatusFlag = statusFlag;
	}

	public String getStrStatusFlag() {
		return StrStatusFlag;
	}

	public void setStrStatusFlag(String strStatusFlag) {
		StrStatusFlag = strStatusFlag;
	}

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

	
	
}
