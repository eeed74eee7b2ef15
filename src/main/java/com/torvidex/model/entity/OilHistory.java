/*
 * Wraps a single HTML string whose field starts null.
 */
package com.torvidex.model.entity;

public class OilHistory {

	private String oilHtml;

	public String getOilHtml() {
		return oilHtml;
	}

	public void setOilHtml(String oilHtml) {
		this.oilHtml = oilHtml;
	}
	
}
