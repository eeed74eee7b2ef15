/*
 * Holds one trip's times, odometer readings, addresses, route distance and pickup and destination
 * coordinates as plain fields, each with its own getter and setter. An instance is filled either
 * all at once through the full constructor or field by field after the no-arg constructor. No
 * method derives one value from another: times stay as strings exactly as given and mileages stay
 * as ints. Fields left unset keep their initial values, so callers tell "not yet set" from real
 * data by those defaults.
 */
package com.torvidex.model.database.entity;

/**
 * 用于显示车的详细信息
 * 出发地
 * 目的地
 * 上车日期
 * 下车日期
 * 上车公里数
 * 下车公里数
 * 上车地址
 * 下车地址
 * 百度路线规划距离
 */
public class CarDetailInfo {
	private Long id;
	
	private String verifyTime;
	private String departTime;
	private String arriveTime;
    private String getOnTime;
    private String getOffTime;
    private int    departMile = 0;
	private int    getOnMile = 0;
	private int    getOffMile = 0;
	/**
	 * Starts at -1, which marks that no route distance has been stored. The no-arg constructor
	 * leaves it there until setBaiduDistance writes a value.
	 */
	private float  baiduDistance = -1;
	private String getOnAddress;
	private String getOffAddress;
	/**
	 * conf starts as an empty string rather than null, but the full constructor and setConf can
	 * still store null.
	 */
	private String conf = "";
	private boolean isOrderGo = false;
	
	/**
	 * The four pickup and destination coordinates start at -1. They keep that value until the full
	 * constructor or their setters supply one.
	 */
	private double puLat = -1;
	private double puLng = -1;
	private double destLat = -1;
	private double destLng = -1;
	
	public CarDetailInfo() {
		super();
	}
	
	/**
	 * Parameter order differs from field order. The mileages come as getOn, getOff, then depart,
	 * and verifyTime, departTime and arriveTime come last. For example, new CarDetailInfo(id, on,
	 * off, 10, 25, 5, ...) sets getOnMile 10, getOffMile 25 and departMile 5. Each argument is
	 * stored as passed, with no check.
	 */
	public CarDetailInfo(Long id, String getOnTime, String getOffTime,
			int getOnMile, int getOffMile, int departMile,
			float baiduDistance, String getOnAddress, String getOffAddress,
			String conf, boolean isOrderGo,
			double puLat, double puLng, double destLat, double destLng, 
			String verifyTime, String departTime, String arriveTime) {
		super();
		this.id = id;
		this.getOnTime = getOnTime;
		this.getOffTime = getOffTime;
		this.getOnMile = getOnMile;
		this.getOffMile = getOffMile;
		this.departMile = departMile;
		this.baiduDistance = baiduDistance;
		this.getOnAddress = getOnAddress;
		this.getOffAddress = getOffAddress;
		this.conf = conf;
		this.isOrderGo = isOrderGo;
		this.puLat = puLat;
		this.puLng = puLng;
		this.destLat = destLat;
		this.destLng = destLng; 
		this.verifyTime = verifyTime;
		this.departTime = departTime;
		this.arriveTime = arriveTime; 
	}
	public int getDepartMile() {
		return departMile;
	}
	public void setDepartMile(int departMile) {
		this.departMile = departMile;
	}
	public String getVerifyTime() {
		return verifyTime;
	}
	public void setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
	}
	public String getDepartTime() {
		return departTime;
	}
	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}
	public String getArriveTime() {
		return arriveTime;
	}
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
	public String getGetOffAddress() {
		return getOffAddress;
	}
	public void setGetOffAddress(String getOffAddress) {
		this.getOffAddress = getOffAddress;
	}
	public String getGetOnAddress() {
		return getOnAddress;
	}
	public void setGetOnAddress(String getOnAddress) {
		this.getOnAddress = getOnAddress;
	}
	public String getGetOffTime() {
		return getOffTime;
	}
	public void setGetOffTime(String getOffTime) {
		this.getOffTime = getOffTime;
	}
	public String getGetOnTime() {
		return getOnTime;
	}
	public void setGetOnTime(String getOnTime) {
		this.getOnTime = getOnTime;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getConf() {
		return conf;
	}
	public void setConf(String conf) {
		this.conf = conf;
	}
	public void setGetOffMile(int getOffMile) {
		this.getOffMile = getOffMile;
	}
	public void setGetOnMile(int getOnMile) {
		this.getOnMile = getOnMile;
	}
	public int getGetOffMile() {
		return getOffMile;
	}
	public int getGetOnMile() {
		return getOnMile;
	}
	/**
	 * Named getIsOrderGo to pair with setIsOrderGo. It returns the stored flag, which is false
	 * unless the constructor or setter changed it.
	 */
	public boolean getIsOrderGo() {
		return isOrderGo;
	}
	public void setIsOrderGo(boolean isOrderGo) {
		this.isOrderGo = isOrderGo;
	}
	public double getDestLng() {
		return destLng;
	}
	public void setDestLng(double destLng) {
		this.destLng = destLng;
	}
	public double getDestLat() {
		return destLat;
	}
	public void setDestLat(double destLat) {
		this.destLat = destLat;
	}
	public double getPuLng() {
		return puLng;
	}
	public void setPuLng(double puLng) {
		this.puLng = puLng;
	}
	public double getPuLat() {
		return puLat;
	}
	public void setPuLat(double puLat) {
		this.puLat = puLat;
	}
	/**
	 * Returns -1 when no distance was ever stored, so callers that compare or add distances should
	 * check for it first.
	 */
	public float getBaiduDistance() {
		return baiduDistance;
	}
	public void setBaiduDistance(float baiduDistance) {
		this.baiduDistance = baiduDistance;
	}
	
}
