/*
 * Identifies one driver's month record by order number, driver number, year and month; the int
 * year and month read 0 until set.
 */
package com.torvidex.model.entity;

public class BlockOrderDriverMonthRecordBaseMdl {
	private String OrderNo;
	
	private String DriverNo;
	
	private int PostYear;
	
	private int PostMonth;

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getDriverNo() {
		return DriverNo;
	}

	public void setDriverNo(String driverNo) {
		DriverNo = driverNo;
	}

	public int getPostMonth() {
		return PostMonth;
	}

	/**
	 * No range check, so any month value, including 0 or 13, is stored as given.
	 */
	public void setPostMonth(int postMonth) {
		PostMonth = postMonth;
	}

	public int getPostYear() {
		return PostYear;
	}

	public void setPostYear(int postYear) {
		PostYear = postYear;
	}
}
