/*
 * Holds a date string and a fuel charge as private fields only.
 */
package com.torvidex.model.entity;

public class LongCharterMonthlyFee {
	
	private String date;
	private double fuelCharge;  //燃油费
}
