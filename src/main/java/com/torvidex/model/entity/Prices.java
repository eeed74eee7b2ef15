/*
 * Serializable price breakdown for one confirmation: description, fuel surcharge, gross, tax fee,
 * total and a display flag. The amount fields are public as well as having accessors, and
 * totalPrice is stored as given, not summed from the other parts.
 */
package com.torvidex.model.entity;

import java.io.Serializable;

public class Prices implements Serializable{
	/**
	 * Keep this serial version id fixed when changing fields, or instances serialized earlier will
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 3818260019947865501L;
	public String conf = "";
	public String description = "";
	public double fuelSurcharge;
	public double gross;
	public double taxFee;
	public double totalPrice;
	private boolean isDisplay;

	public String getConf() {
		return conf;
	}

	public void setConf(String conf) {
		this.conf = conf;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getFuelSurcharge() {
		return fuelSurcharge;
	}

	public void setFuelSurcharge(double fuelSurcharge) {
		this.fuelSurcharge = fuelSurcharge;
	}

	public double getGross() {
		return gross;
	}

	public void setGross(double gross) {
		this.gross = gross;
	}

	public double getTaxFee() {
		return taxFee;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public boolean isDisplay() {
		return isDisplay;
	}

	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}
}
