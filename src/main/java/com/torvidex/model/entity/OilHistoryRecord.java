/*
 * Wraps a single HTML string as ISignRequestData; it starts empty rather than null.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

public class OilHistoryRecord implements ISignRequestData {
	private String oilHtml = "";

	public String getOilHtml() {
		return oilHtml;
	}

	public void setOilHtml(String oilHtml) {
		this.oilHtml = oilHtml;
	}
	
}
