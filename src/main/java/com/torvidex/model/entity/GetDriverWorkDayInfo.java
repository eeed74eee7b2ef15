/*
 * Holds a driver number, an action month and an order number as strings. All three start null, and
 * the accessors only read and write them.
 */
package com.torvidex.model.entity;

public class GetDriverWorkDayInfo {
	private String DriverNo;
	private String StrActionMonth;
	public String getDriverNo() {
		return DriverNo;
	}
	public void setDriverNo(String driverNo) {
		DriverNo = driverNo;
	}
	public String getStrActionMonth() {
		return StrActionMonth;
	}
	public void setStrActionMonth(String strActionMonth) {
		StrActionMonth = strActionMonth;
	}
	private String OrderNo;
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	
}
