/*
 * Bundles a confirmation number, driver number, signature string and a Prices object. The strings
 * default to empty, while prices stays null until setPrices is called.
 */
package com.torvidex.model.entity;

public class PostPhoto {
	private String conf = "";
	private Prices prices;
	private String driverNo = "";
	private String sign = "";

	public Prices getPrices() {
		return prices;
	}

	public void setPrices(Prices prices) {
		this.prices = prices;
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
