package com.torvidex.model.entity;

/**
 * User_Gps 表的一行: 订单号、时间、经纬度和 GPS 是否打开.
 */
public class DriverGpsInfo {
	private double latitude;
	private double longitude;
	/**
	 * GPS 是否打开
	 */
	private int gpsOpen;
	private String time;
	/**
	 * 订单号
	 */
	private String conf_no;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setGpsOpen(int gpsOpen) {
		this.gpsOpen = gpsOpen;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setConf_no(String conf_no) {
		this.conf_no = conf_no;
	}
}
