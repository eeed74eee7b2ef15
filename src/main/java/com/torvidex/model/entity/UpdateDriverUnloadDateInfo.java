package com.torvidex.model.entity;

/**
 * 司机完成服务里程信息
 */
public class UpdateDriverUnloadDateInfo {
	private String strUnloadDate;
	private String unloadLocation;
	/**
	 * A primitive, so an unset mileage reads as 0.
	 */
	private double unloadMileage = 0;
	/**
	 * Defaults to 0 when no work day has been assigned.
	 */
	private int workDayId;
	/**
	 * The amounts are boxed Doubles that start at 0.0, so the getters return 0.0 until set.
	 * Passing null to a setter makes that getter return null, and unboxing it then throws.
	 */
	private Double fuelAmount = 0.0;
	private Double overtimeMealAmount = 0.0;
	private Double overtimeWorkAmount = 0.0;
	private Double travellingAmount = 0.0;
	private Double clearCarAmount = 0.0;
	/**
	 * Starts at 0.0 like the other amounts and follows the same null rule.
	 */
	private Double MealAmount=0.0;


	public Double getMealAmount() {
		return MealAmount;
	}

	public void setMealAmount(Double mealAmount) {
		MealAmount = mealAmount;
	}

	public String getStrUnloadDate() {
		return strUnloadDate;
	}
	
	public void setStrUnloadDate(String unloadDate) {
		strUnloadDate = unloadDate;
	}
	
	public String getUnloadLocation() {
		return unloadLocation;
	}
	
	public void setUnloadLocation(String unloadLocation) {
		this.unloadLocation = unloadLocation;
	}
	
	public double getUnloadMileage() {
		return unloadMileage;
	}
	
	public void setUnloadMileage(double unloadMileage) {
		this.unloadMileage = unloadMileage;
	}
	
	public int getWorkDayId() {
		return workDayId;
	}
	
	public void setWorkDayId(int workDayId) {
		this.workDayId = workDayId;
	}
	
	public Double getFuelAmount() {
		return fuelAmount;
	}
	
	public void setFuelAmount(Double fuelAmount) {
		this.fuelAmount = fuelAmount;
	}
	
	public Double getOvertimeMealAmount() {
		return overtimeMealAmount;
	}
	
	public void setOvertimeMealAmount(Double overtimeMealAmount) {
		this.overtimeMealAmount = overtimeMealAmount;
	}
	
	public Double getOvertimeWorkAmount() {
		return overtimeWorkAmount;
	}
	
	public void setOvertimeWorkAmount(Double overtimeWorkAmount) {
		this.overtimeWorkAmount = overtimeWorkAmount;
	}
	
	public Double getTravellingAmount() {
		return travellingAmount;
	}
	
	public void setTravellingAmount(Double travellingAmount) {
		this.travellingAmount = travellingAmount;
	}
	
	public Double getClearCarAmount() {
		return clearCarAmount;
	}
	
	public void setClearCarAmount(Double clearCarAmount) {
		this.clearCarAmount = clearCarAmount;
	}
}
