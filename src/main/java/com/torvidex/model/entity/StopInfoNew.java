/*
 * Serializable record of one trip stop: id, confirmation number, city, stop name, arrival and
 * leave times, four charges, a comment and an airport marker. The charges are floats starting at
 * 0, so an unset charge reads as zero, while the string fields start null. StopOverInfoNew groups
 * lists of these by confirmation number.
 */
package com.torvidex.model.entity;

import java.io.Serializable;

public class StopInfoNew implements Serializable{
	private int ID;
	private String ConfirmationNo;
	private String City;
	private String StopName;
	/**
	 * Times are kept as strings, so no format is parsed or checked here.
	 */
	private String ArrivalTime;
	private String LeaveTime;
	/**
	 * float keeps about seven significant digits, so a charge such as 12345.67 may read back only
	 * approximately.
	 */
	private float HotelCharge = 0;
	private float TollsCharge = 0;
	private float ParkingCharge = 0;
	private float OtherCharge = 0;
	private String Comment;
	/**
	 * The airport marker is a String, not a boolean, so whatever text is set is returned
	 * unchanged.
	 */
	private String IsAirpor;
	
	
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getConfirmationNo() {
		return ConfirmationNo;
	}

	public void setConfirmationNo(String confirmationNo) {
		ConfirmationNo = confirmationNo;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getStopName() {
		return StopName;
	}

	public void setStopName(String stopName) {
		StopName = stopName;
	}

	public String getArrivalTime() {
		return ArrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		ArrivalTime = arrivalTime;
	}

	public String getLeaveTime() {
		return LeaveTime;
	}

	public void setLeaveTime(String leaveTime) {
		LeaveTime = leaveTime;
	}

	public float getHotelCharge() {
		return HotelCharge;
	}

	public void setHotelCharge(float hotelCharge) {
		HotelCharge = hotelCharge;
	}

	public float getTollsCharge() {
		return TollsCharge;
	}

	public void setTollsCharge(float tollsCharge) {
		TollsCharge = tollsCharge;
	}

	public float getParkingCharge() {
		return ParkingCharge;
	}

	public void setParkingCharge(float parkingCharge) {
		ParkingCharge = parkingCharge;
	}

	public float getOtherCharge() {
		return OtherCharge;
	}

	public void setOtherCharge(float otherCharge) {
		OtherCharge = otherCharge;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getIsAirpor() {
		return IsAirpor;
	}

	public void setIsAirpor(String isAirpor) {
		IsAirpor = isAirpor;
	}
}
