/*
 * Carries one order's id, driver id, conf string, the two eta values, a count and an SMS flag as
 * plain fields. Each field has a getter and setter, with no logic between them.
 */
package com.torvidex.model.database.entity;

public class MyOrderDetailInfo {
	private Long id;
	private String driverId;
	private String conf;
	private int etaShort;
	private int etaInt;
	private int count;
	/**
	 * The SMS flag is a string, not a boolean. It defaults to "Y" only for objects made with the
	 * no-arg constructor; the full constructor stores whatever it is given, including null.
	 */
	private String isSendSMS = "Y";
	
	public MyOrderDetailInfo() {
		super();
	}

	/**
	 * Each argument is assigned to its field with no range or null check, so etaShort, etaInt and
	 * count may hold any int.
	 */
	public MyOrderDetailInfo(Long id, String driverId, String conf, int etaShort,
			int etaInt, int count, String isSendSMS) {
		super();
		this.id = id;
		this.driverId = driverId;
		this.conf = conf;
		this.etaShort = etaShort;
		this.etaInt = etaInt;
		this.count = count;
		this.isSendSMS = isSendSMS;
	}
	public String getDriverId() {
		return driverId;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public String getIsSendSMS() {
		return isSendSMS;
	}
	public void setIsSendSMS(String isSendSMS) {
		this.isSendSMS = isSendSMS;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getEtaInt() {
		return etaInt;
	}
	public void setEtaInt(int etaInt) {
		this.etaInt = etaInt;
	}
	public int getEtaShort() {
		return etaShort;
	}
	public void setEtaShort(int etaShort) {
		this.etaShort = etaShort;
	}
	public String getConf() {
		return conf;
	}
	public void setConf(String conf) {
		this.conf = conf;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
}
