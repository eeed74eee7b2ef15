package com.torvidex.model.entity;

/**司机到达现场信息
 */
public class UpdateDriverOnSceneInfo {
	/**
	 * Dates are kept as text exactly as the caller supplies them; nothing here parses or checks
	 * their format.
	 */
	private String StrActionDate;
	private String DriverNo;
	private String OrderNo;
	private String StrOnSceneDate;
	private String OnSceneLocation;
	/**
	 * Defaults to 0, so a mileage that was never set reads back as 0 rather than being absent.
	 */
	private double OnSceneMileage = 0;
	
	public String getStrActionDate() {
		return StrActionDate;
	}
	
	public void setStrActionDate(String actionDate) {
		StrActionDate = actionDate;
	}
	
	public String getDriverNo() {
		return DriverNo;
	}
	
	public void setDriverNo(String driverNo) {
		DriverNo = driverNo;
	}
	
	public String getOrderNo() {
		return OrderNo;
	}
	
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	
	public String getStrOnSceneDate() {
		return StrOnSceneDate;
	}
	
	public void setStrOnSceneDate(String onSceneDate) {
		StrOnSceneDate = onSceneDate;
	}
	
	public String getOnSceneLocation() {
		return OnSceneLocation;
	}
	
	public void setOnSceneLocation(String onSceneLocation) {
		OnSceneLocation = onSceneLocation;
	}
	
	public double getOnSceneMileage() {
		return OnSceneMileage;
	}
	
	public void setOnSceneMileage(double onSceneMileage) {
		OnSceneMileage = onSceneMileage;
	}
}
