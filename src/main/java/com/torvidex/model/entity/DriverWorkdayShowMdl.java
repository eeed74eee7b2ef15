/*
 * Holds one workday record: action, on-scene and unload dates and locations, mileages, work
 * status, schedule codes and a set of amounts, each with a getter and a setter. The class
 * implements ISignRequestData and Serializable, and its only logic is toString, which prints every
 * field. Amounts and mileages are boxed Double and start as null, while WorkDayId and StopCount
 * are ints that start at 0.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.io.Serializable;
import java.util.List;

public class DriverWorkdayShowMdl implements ISignRequestData,Serializable {

	private String StrActionDate;
	
	public String getStrActionDate() {
		return StrActionDate;
	}
	public void setStrActionDate(String strActionDate) {
		StrActionDate = strActionDate;
	}
	/**
	 * OnSceneDate and StrOnSceneDate are separate fields, so setting one leaves the other
	 * untouched.
	 */
	private String OnSceneDate;
	private String StrOnSceneDate;
	public String getOnSceneDate() {
		return OnSceneDate;
	}
	public void setOnSceneDate(String onSceneDate) {
		OnSceneDate = onSceneDate;
	}
	public String getStrOnSceneDate() {
		return StrOnSceneDate;
	}
	public void setStrOnSceneDate(String strOnSceneDate) {
		StrOnSceneDate = strOnSceneDate;
	}
	public String getOnSceneLocation() {
		return OnSceneLocation;
	}
	public void setOnSceneLocation(String onSceneLocation) {
		OnSceneLocation = onSceneLocation;
	}
	/**
	 * Returns the boxed value, which is null until set; unboxing it into a double then throws
	 * NullPointerException.
	 */
	public Double getOnSceneMileage() {
		return OnSceneMileage;
	}
	public void setOnSceneMileage(Double onSceneMileage) {
		OnSceneMileage = onSceneMileage;
	}
	private String OnSceneLocation;
	private Double OnSceneMileage;
	
	
	/**
	 * The status is kept twice, as text and as a boxed Integer, and nothing here keeps the two in
	 * step.
	 */
	private String StrWorkStatus;
	private Integer WorkStatus;
	
	
	public String getStrWorkStatus() {
		return StrWorkStatus;
	}
	public void setStrWorkStatus(String strWorkStatus) {
		StrWorkStatus = strWorkStatus;
	}
	public Integer getWorkStatus() {
		return WorkStatus;
	}
	public void setWorkStatus(Integer workStatus) {
		WorkStatus = workStatus;
	}
	
	/**
	 * The setter stores the list reference and the getter returns that same reference, so the
	 * caller and this object share one list; it starts null.
	 */
	private List<String> ScheduleCodeList;
	/**
	 * An int rather than an Integer, so an unset id reads 0 instead of null.
	 */
	private int WorkDayId;
	
	
	public List<String> getScheduleCodeList() {
		return ScheduleCodeList;
	}
	public void setScheduleCodeList(List<String> scheduleCodeList) {
		ScheduleCodeList = scheduleCodeList;
	}
	public int getWorkDayId() {
		return WorkDayId;
	}
	public void setWorkDayId(int workDayId) {
		WorkDayId = workDayId;
	}
	private String StrUnloadDate;
	private String UnloadLocation;
	private Double UnloadMileage;
	/**
	 * Each amount is a boxed Double that starts at null, so adding amounts with + unboxes them and
	 * throws NullPointerException if any is unset, for example FuelAmount + TollAmount while
	 * TollAmount is null.
	 */
	private Double FuelAmount;
	private Double OutTownServiceAmount;
	private Double OvertimeWorkAmount;
	private Double OvertimeMealAmount;
	private Double TollAmount;
	private Double StopAmount;
	/**
	 * StopCount is an int and reads 0 when unset, unlike the boxed amounts around it.
	 */
	private int StopCount;
	private Double MealAmount;
	private Double LodgingAmount;
	private Double OtherAmount;
	/**
	 * The only text field among the amounts, and it starts null.
	 */
	private String OtherAmountRemark;
	private Double ClearCarAmount;
	private Double TravellingAmount;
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
	public Double getFuelAmount() {
		return FuelAmount;
	}
	public void setFuelAmount(Double fuelAmount) {
		FuelAmount = fuelAmount;
	}
	public Double getOutTownServiceAmount() {
		return OutTownServiceAmount;
	}
	public void setOutTownServiceAmount(Double outTownServiceAmount) {
		OutTownServiceAmount = outTownServiceAmount;
	}
	public Double getOvertimeWorkAmount() {
		return OvertimeWorkAmount;
	}
	public void setOvertimeWorkAmount(Double overtimeWorkAmount) {
		OvertimeWorkAmount = overtimeWorkAmount;
	}
	public Double getOvertimeMealAmount() {
		return OvertimeMealAmount;
	}
	public void setOvertimeMealAmount(Double overtimeMealAmount) {
		OvertimeMealAmount = overtimeMealAmount;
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
	public int getStopCount() {
		return StopCount;
	}
	public void setStopCount(int stopCount) {
		StopCount = stopCount;
	}
	public Double getMealAmount() {
		return MealAmount;
	}
	public void setMealAmount(Double mealAmount) {
		MealAmount = mealAmount;
	}
	public Double getLodgingAmount() {
		return LodgingAmount;
	}
	public void setLodgingAmount(Double lodgingAmount) {
		LodgingAmount = lodgingAmount;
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
	public Double getClearCarAmount() {
		return ClearCarAmount;
	}
	public void setClearCarAmount(Double clearCarAmount) {
		ClearCarAmount = clearCarAmount;
	}
	public Double getTravellingAmount() {
		return TravellingAmount;
	}
	public void setTravellingAmount(Double travellingAmount) {
		TravellingAmount = travellingAmount;
	}
	@Override
	public String toString() {
		return "DriverWorkdayShowMdl{" +
				"StrActionDate='" + StrActionDate + '\'' +
				", OnSceneDate='" + OnSceneDate + '\'' +
				", StrOnSceneDate='" + StrOnSceneDate + '\'' +
				", OnSceneLocation='" + OnSceneLocation + '\'' +
				", OnSceneMileage=" + OnSceneMileage +
				", StrWorkStatus='" + StrWorkStatus + '\'' +
				", WorkStatus=" + WorkStatus +
				", ScheduleCodeList=" + ScheduleCodeList +
				", WorkDayId=" + WorkDayId +
				", StrUnloadDate='" + StrUnloadDate + '\'' +
				", UnloadLocation='" + UnloadLocation + '\'' +
				", UnloadMileage=" + UnloadMileage +
				", FuelAmount=" + FuelAmount +
				", OutTownServiceAmount=" + OutTownServiceAmount +
				", OvertimeWorkAmount=" + OvertimeWorkAmount +
				", OvertimeMealAmount=" + OvertimeMealAmount +
				", TollAmount=" + TollAmount +
				", StopAmount=" + StopAmount +
				", StopCount=" + StopCount +
				", MealAmount=" + MealAmount +
				", LodgingAmount=" + LodgingAmount +
				", OtherAmount=" + OtherAmount +
				", OtherAmountRemark='" + OtherAmountRemark + '\'' +
				", ClearCarAmount=" + ClearCarAmount +
				", TravellingAmount=" + TravellingAmount +
				'}';
	}
}
