/*
 * Holds one driver's workday for an order in stages: the start (date, location, mileage), the
 * on-scene arrival, the unload departure, then fuel, stop, toll and overtime amounts and a status
 * code. Dates stay as text in the Str fields and are not parsed here.
 */
package com.torvidex.model.entity;

import java.io.Serializable;

public class BlockOrderDriverWorkDayMdl implements Serializable {

	private String DriverId;

	/**
	 * A separate date string from StrStartDate; the class does not relate the two.
	 */
	private String StrActionDate;

	private String OrderNo;

	private String StrStartDate;

	private String StartLocation;

	/**
	 * Primitive doubles start at 0, so a mileage or amount that was never set cannot be told apart
	 * from a real zero.
	 */
	private double StartMileage = 0;

	private int WorkDayId;

	private String StrOnSceneDate; // 到场时间

	private String OnSceneLocation; // 现场地址

	/**
	 * Kept as a String, unlike StartMileage and UnloadMileage, so working out a distance against
	 * them needs a parse first.
	 */
	private String OnSceneMileage; // 到场里程数

	private double FuelAmount = 0;

	/**
	 * A count only; nothing here keeps it in step with any list of stops.
	 */
	private int StopCount = 0;

	private double UnloadMileage = 0; // 离场里程数

	private String StrUnloadDate; // 离场时间

	private String UnloadLocation;// 离场地址

	private double OutTownServiceAmount; // 出城证

	private double OvertimeWorkAmount; // 加班延长费

	private double OvertimeMealAmount; // 加班误餐费

	/**
	 * An int code whose values are not defined in this class; reads 0 until set.
	 */
	private int WorkStatus;

	/**
	 * TollAmount and StopAmount are single totals for the workday, set from outside and not summed
	 * here.
	 */
	private double TollAmount = 0;

	private double StopAmount = 0;

	public double getStopAmount() {
		return StopAmount;
	}

	public void setStopAmount(double stopAmount) {
		StopAmount = stopAmount;
	}

	public double getTollAmount() {
		return TollAmount;
	}

	public void setTollAmount(double tollAmount) {
		TollAmount = tollAmount;
	}

	public String getStrActionDate() {
		return StrActionDate;
	}

	public void setStrActionDate(String mStrActionDate) {
		StrActionDate = mStrActionDate;
	}

	public int getStopCount() {
		return StopCount;
	}

	public void setStopCount(int stopCount) {
		StopCount = stopCount;
	}

	public int getWorkStatus() {
		return WorkStatus;
	}

	public void setWorkStatus(int workStatus) {
		WorkStatus = workStatus;
	}

	public String getDriverId() {
		return DriverId;
	}

	/**
	 * The parameter shares the field's name, so this. is needed for the assignment to reach the
	 * field.
	 */
	public void setDriverId(String DriverId) {
		this.DriverId = DriverId;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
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

	public double getStartMileage() {
		return StartMileage;
	}

	public void setStartMileage(double startMileage) {
		StartMileage = startMileage;
	}

	public int getWorkDayId() {
		return WorkDayId;
	}

	public void setWorkDayId(int workDayId) {
		WorkDayId = workDayId;
	}

	public double getFuelAmount() {
		return FuelAmount;
	}

	public void setFuelAmount(double fuelAmount) {
		FuelAmount = fuelAmount;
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

	public String getOnSceneMileage() {
		return OnSceneMileage;
	}

	public void setOnSceneMileage(String onSceneMileage) {
		OnSceneMileage = onSceneMileage;
	}

	public double getOutTownServiceAmount() {
		return OutTownServiceAmount;
	}

	public void setOutTownServiceAmount(double outTownServiceAmount) {
		OutTownServiceAmount = outTownServiceAmount;
	}

	public double getOvertimeMealAmount() {
		return OvertimeMealAmount;
	}

	public void setOvertimeMealAmount(double overtimeMealAmount) {
		OvertimeMealAmount = overtimeMealAmount;
	}

	public double getOvertimeWorkAmount() {
		return OvertimeWorkAmount;
	}

	public void setOvertimeWorkAmount(double overtimeWorkAmount) {
		OvertimeWorkAmount = overtimeWorkAmount;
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

	public double getUnloadMileage() {
		return UnloadMileage;
	}

	public void setUnloadMileage(double unloadMileage) {
		UnloadMileage = unloadMileage;
	}

}
