/*
 * Holds one fuelling record: car and driver identifiers, location, mileage, gas type and gallons,
 * oil price, and the oil-card amount, cash and card residual. Every field has a plain getter and
 * setter, and nothing is computed, checked or derived from another field.
 */
package com.torvidex.model.entity;

public class OilRecord {

	/**
	 * Strings start empty and numbers start at 0, so a new record reads as blank values rather
	 * than null until a setter passes null.
	 */
	private String carNo  = "";
	private float cardResidual = 0;
	private float cash = 0;
	private String driverID = "";
	private float gasGallon =0;
	private String gasType = "";
    private String location ="";
	/**
	 * mileage is an int, while the quantities and amounts are float.
	 */
	private int mileage =0;
	private float oilCardAmount =0;
	private float oilPrice =0;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getMileage() {
		return mileage;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public float getCardResidual() {
		return cardResidual;
	}

	public void setCardResidual(float cardResidual) {
		this.cardResidual = cardResidual;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public String getDriverID() {
		return driverID;
	}

	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public float getGasGallon() {
		return gasGallon;
	}

	public void setGasGallon(float gasGallon) {
		this.gasGallon = gasGallon;
	}

	public String getGasType() {
		return gasType;
	}

	public void setGasType(String gasType) {
		this.gasType = gasType;
	}

	public float getOilCardAmount() {
		return oilCardAmount;
	}

	public void setOilCardAmount(float oilCardAmount) {
		this.oilCardAmount = oilCardAmount;
	}

	public float getOilPrice() {
		return oilPrice;
	}

	public void setOilPrice(float oilPrice) {
		this.oilPrice = oilPrice;
	}
	
	
}
