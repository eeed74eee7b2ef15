/*
 * Holds one driver's connection record as mutable fields with matching getters and setters, and
 * computes nothing. The fields are public, so code can read or write them directly and skip the
 * accessors. Flag-like values are kept as strings, and every string starts non-null.
 */
package com.torvidex.model.entity;

public class DriverConnInfo {

	public int id =0;
	public String iPAddressPort = "";
	public String driverID = "";
	/**
	 * Starts empty, while the flags below start with set values, so an unset isConn reads ""
	 * rather than "N".
	 */
	public String isConn = "";
	public String phoneType = "android";
	public String connType = "P";
	public String isAfterWork = "N";
	public String isCloseServer = "N";
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getiPAddressPort() {
		return iPAddressPort;
	}
	public void setiPAddressPort(String iPAddressPort) {
		this.iPAddressPort = iPAddressPort;
	}
	public String getDriverID() {
		return driverID;
	}
	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public String getIsConn() {
		return isConn;
	}
	public void setIsConn(String isConn) {
		this.isConn = isConn;
	}
	public String getPhoneType() {
		return phoneType;
	}
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}
	public String getConnType() {
		return connType;
	}
	public void setConnType(String connType) {
		this.connType = connType;
	}
	public String getIsAfterWork() {
		return isAfterWork;
	}
	public void setIsAfterWork(String isAfterWork) {
		this.isAfterWork = isAfterWork;
	}
	public String getIsCloseServer() {
		return isCloseServer;
	}
	public void setIsCloseServer(String isCloseServer) {
		this.isCloseServer = isCloseServer;
	}
}
