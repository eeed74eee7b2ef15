/*
 * Groups a signature string with the confirmation number, driver number, a Prices object and a
 * price total held as text. The strings default to empty, and prices is null until set.
 */
package com.torvidex.model.entity;

public class Signature {
	private String conf = "";
	private String sign = "";
	private Prices prices;
	private String pricetotal = "";
	private String driverNo = "";
	/**
	 * Integer flag that defaults to 0. The setter accepts any int value.
	 */
	private int IsWcfPrice = 0;
	
	
	public int getIsWcfPrice() {
		return IsWcfPrice;
	}

	public void setIsWcfPrice(int isWcfPrice) {
		IsWcfPrice = isWcfPrice;
	}

	public Prices getPrices() {
		return prices;
	}

	public void setPrices(Prices prices) {
		this.prices = prices;
	}

	public String getPricetotal() {
		return pricetotal;
	}

	public void setPricetotal(String pricetotal) {
		this.pricetotal = pricetotal;
	}

	public String getDriverNo() {
		return driverNo;
	}

	public void setDriverNo(String driverNo) {
		this.driverNo = driverNo;
	}

	public String getConf() {
		return conf;
	}

	public void setConf(String conf) {
		this.conf = conf;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
