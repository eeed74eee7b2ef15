/*
 * Holds a driver number, an action date and an order number as strings with plain accessors.
 */
package com.torvidex.model.entity;

public class DriverRestInfo {
    private String DriverNo;
    private String StrActionDate;

	public String getStrActionDate() {
		return StrActionDate;
	}

	public void setStrActionDate(String strActionDate) {
		StrActionDate = strActionDate;
	}

	private String OrderNo;

    /**
     * These accessors are named for DriverId, but they read and write the DriverNo field.
     */
    public String getDriverId() {
        return DriverNo;
    }

    public void setDriverId(String driverId) {
        this.DriverNo = driverId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

}
