/*
 * Bundles one order's data: an HTML details string, confirmation, pickup and destination addresses
 * and cities, pickup coordinates, start and end mileage, the Net, totalAmount and autoPrice
 * amounts, an action status and an optional JourneyReport. All fields are plain values with
 * getters and setters. Nothing is computed, so Net, totalAmount and autoPrice are independent of
 * each other.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.io.Serializable;

public class OrderDetailsForHtml implements ISignRequestData, Serializable{
	/**
	 * A fixed serialVersionUID keeps the serialized identity the same when fields change, so
	 * adding or removing fields does not by itself reject older serialized data.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * PuLat and PuLng have no initialiser and start at 0.0. No destination coordinates are stored
	 * here.
	 */
	private double PuLat; 
	private double PuLng;
	private double Net = 0;
	private int    actionStatus = 0;
	/**
	 * The string fields start empty, not null.
	 */
	private String htmlDetails = "";
	private String conf = "";
	private String puAddress = "";
	private String destAddress = "";
	private String destCity = "";
	private String puCity = "";
	private int    startMileage = 0;
	private int	   endMileage = 0;
	private double totalAmount = 0;
	private double autoPrice = 0;
	/**
	 * journeyReport starts null, and getJourneyReport returns it as is, so callers must check for
	 * null before using it.
	 */
	private JourneyReport journeyReport = null;
	
	
	public double getPuLng() {
		return PuLng;
	}
	public void setPuLng(double puLng) {
		PuLng = puLng;
	}
	public double getPuLat() {
		return PuLat;
	}
	public void setPuLat(double puLat) {
		PuLat = puLat;
	}
	public double getNet() {
		return Net;
	}
	public void setNet(double net) {
		Net = net;
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public double getAutoPrice() {
		return autoPrice;
	}
	public void setAutoPrice(double autoPrice) {
		this.autoPrice = autoPrice;
	}
	public JourneyReport getJourneyReport() {
		return journeyReport;
	}
	public void setJourneyReport(JourneyReport journeyReport) {
		this.journeyReport = journeyReport;
	}
	public String getHtmlDetails() {
		return htmlDetails;
	}
	public void setHtmlDetails(String htmlDetails) {
		this.htmlDetails = htmlDetails;
	}
	public int getEndMileage() {
		return endMileage;
	}
	public void setEndMileage(int endMileage) {
		this.endMileage = endMileage;
	}
	public int getActionStatus() {
		return actionStatus;
	}
	public void setActionStatus(int actionStatus) {
		this.actionStatus = actionStatus;
	}
	public String getDestAddress() {
		return destAddress;
	}
	public void setDestAddress(String destAddress) {
		this.destAddress = destAddress;
	}
	public String getDestCity() {
		return destCity;
	}
	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}
	public String getPuCity() {
		return puCity;
	}
	public void setPuCity(String puCity) {
		this.puCity = puCity;
	}
	public String getPuAddress() {
		return puAddress;
	}
	public void setPuAddress(String puAddress) {
		this.puAddress = puAddress;
	}
	public int getStartMileage() {
		return startMileage;
	}
	public void setStartMileage(int startMileage) {
		this.startMileage = startMileage;
	}
	public String getConf() {
		return conf;
	}
	public void setConf(String conf) {
		this.conf = conf;
	}

}
