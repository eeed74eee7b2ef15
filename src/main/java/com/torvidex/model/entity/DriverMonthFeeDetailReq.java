/*
 * Holds a date range, month id, driver number and order number, and isValid reports whether all of
 * them are filled.
 */
package com.torvidex.model.entity;

import android.text.TextUtils;

public class DriverMonthFeeDetailReq {
	private String fromDate;
	private String toDate;
	private int monthId;
	private String driverNo;
	private String OrderNo;
	
	public int getMonthId() {
		return monthId;
	}
	public void setMonthId(int monthId) {
		this.monthId = monthId;
	}
	public String getDriverNo() {
		return driverNo;
	}
	public void setDriverNo(String driverNo) {
		this.driverNo = driverNo;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	
	/**
	 * True only when the four strings are non-null and non-empty and monthId is above 0. The
	 * default monthId of 0 fails, and a string of one space passes.
	 */
	public boolean isValid(){
		return !TextUtils.isEmpty(toDate) && !TextUtils.isEmpty(fromDate) 
				&& !TextUtils.isEmpty(OrderNo) && !TextUtils.isEmpty(driverNo)
				&& monthId >0 ;
	}
}
