/*
 * Holds a trip report: card number and expiry, payment type, request, load and unload times,
 * pickup and destination addresses with coordinates, mileages, a breakdown of fees, yes/no flags,
 * stop details and the passenger name. Apart from getStopInfo, every accessor only reads or writes
 * its field. Each of the four boolean flags has two setters that write the same field, so either
 * spelling works. Most amounts are float, gross is double and actualMileage is a String, so
 * callers convert between them. Unlike several neighbouring entities, it does not implement
 * Serializable.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.util.List;

public class JourneyReport implements ISignRequestData {
	private String cardNo;
	private String cardExpDate;
	private String requestDateTime;
	/**
	 * actualMileage is a String, while startMileage and endMileage are ints and gpsMileage is a
	 * float; none of these is computed from the others.
	 */
	private String actualMileage;
	/**
	 * amount, tolls and the fees below are float, which holds about seven significant digits;
	 * gross alone is double.
	 */
	private float amount;
    private String conf;
    private String driverID;
    private String driverDestAddress;
    private String driverPuAddress;
	/**
	 * Both mileages start at 0, so an unset reading looks the same as a zero reading.
	 */
	private int endMileage = 0;
	private int startMileage = 0;
	/**
	 * gpsMileage starts at -1 rather than 0, so a report whose GPS value was never set differs
	 * from one explicitly set to 0.
	 */
	private float gpsMileage = -1;
	private float tolls;
	/**
	 * travelTime and waitingTime are plain ints, and this class fixes no unit for them.
	 */
	private int travelTime;
	private int waitingTime;
	private String unLoadDateTime;
    private String dispatcherName;
    private String dispatcherCellPhone;
    private float driverCollection;
	private String loadDateTime;
	
    /**
     * Each fee is stored on its own and gross is not summed from them here, so changing a fee
     * leaves gross unchanged.
     */
    private float basicRate;
    private float extraHours;
    private float extraHoursFee;
    private float extraMiles;
    private float extraMilesFee;
    private float parkingFee;
    private float stopsFee;
    private float serviceFeeNight;
    private double gross;
    /**
     * paymentTypeDes and paymentType are separate strings, and setting one does not fill the
     * other.
     */
    private String paymentTypeDes;
	private String paymentType;

    
    private float waitingTimeFee;
    /**
     * These flags start false, and each can be written by two setters; for example,
     * setIsNoShow(true) and setNoShow(true) both write isNoShow.
     */
    private boolean isPosOrCash;
    private boolean isIssuedInvoice;
    private boolean isMeetAndGreet;
    private boolean isNoShow;
    
    /**
     * stopInfo starts null, but getStopInfo creates it on first read.
     */
    private StopOverInfo stopInfo = null;
    
    private String otherFeesComments;
    private float otherFees;
    private float lodgingFee;
    /**
     * IsWcfPrice is an int that starts at 0, and no value is checked.
     */
    private int IsWcfPrice = 0;
    
    /**
     * isOtherStopInfo is public, so it can be read and written directly as well as through its
     * accessors; like isNewStopInfo it starts at 0.
     */
    public int isOtherStopInfo =0;
    /**
     * The coordinates are primitive doubles that start at 0.0, so an unset location reads as 0,0.
     */
    private double PuLat;
    private double PuLng;
    private double DestLat;
    private double DestLng;
	
    private String passengerName;
    
    /**
     * isNewStopInfo is an int, not a boolean, and nothing in this class links it to stopInfoList
     * or stopInfo.
     */
    private int isNewStopInfo = 0;
    
	public int getIsNewStopInfo() {
		return isNewStopInfo;
	}

	public void setIsNewStopInfo(int isNewStopInfo) {
		this.isNewStopInfo = isNewStopInfo;
	}

	/**
	 * stopInfoList starts null and, unlike stopInfo, is never created on read; setStopInfoList
	 * keeps the caller's list itself.
	 */
	private List<StopInfoNew> stopInfoList;
	
	public List<StopInfoNew> getStopInfoList() {
		return stopInfoList;
	}

	public void setStopInfoList(List<StopInfoNew> stopInfoList) {
		this.stopInfoList = stopInfoList;
	}

    
    /**
     * The bean property pairs isIssuedInvoice() with setIssuedInvoice; this setter is a second way
     * to write the same field.
     */
    public void setIsIssuedInvoice(boolean IsIssuedInvoice)
    {
    	isIssuedInvoice = IsIssuedInvoice;
    }
    
    public void setIsPosOrCash(boolean Ispos)
    {
    	this.isPosOrCash = Ispos;
    }
    
    public void setIsMeetAndGreet(boolean IsMeetAndGreet)
    {
    	this.isMeetAndGreet = IsMeetAndGreet;
    }

	public double getPuLat() {
		return PuLat;
	}

	public void setPuLat(double puLat) {
		PuLat = puLat;
	}

	public double getPuLng() {
		return PuLng;
	}

	public void setPuLng(double puLng) {
		PuLng = puLng;
	}

	public double getDestLat() {
		return DestLat;
	}

	public void setDestLat(double destLat) {
		DestLat = destLat;
	}

	public double getDestLng() {
		return DestLng;
	}

	public void setDestLng(double destLng) {
		DestLng = destLng;
	}

	
	public int getIsOtherStopInfo() {
		return isOtherStopInfo;
	}

	public void setIsOtherStopInfo(int isOtherStopInfo) {
		this.isOtherStopInfo = isOtherStopInfo;
	}

	public float getGpsMileage() {
		return gpsMileage;
	}

	public void setGpsMileage(float gpsmileage) {
		gpsMileage = gpsmileage;
	}

	public int getIsWcfPrice() {
		return IsWcfPrice;
	}

	public void setIsWcfPrice(int isWcfPrice) {
		IsWcfPrice = isWcfPrice;
	}

	public int getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
	}

	public float getDriverCollection() {
		return driverCollection;
	}

	/**
	 * Boolean getter in the is-prefix bean style, fed by both setPosOrCash and setIsPosOrCash.
	 */
	public boolean isPosOrCash() {
		return isPosOrCash;
	}

	public void setPosOrCash(boolean isPosOrCash) {
		this.isPosOrCash = isPosOrCash;
	}

	/**
	 * gross is double while the other amounts are float, so arithmetic that mixes them is done in
	 * double.
	 */
	public double getGross() {
		return gross;
	}

	public void setGross(double gross) {
		this.gross = gross;
	}

	public String getPaymentTypeDes() {
		return paymentTypeDes;
	}

	public void setPaymentTypeDes(String paymentTypeDes) {
		this.paymentTypeDes = paymentTypeDes;
	}

	public void setNoShow(boolean isNoShow) {
		this.isNoShow = isNoShow;
	}

	public void setDriverCollection(float driverCollection) {
		this.driverCollection = driverCollection;
	}

	public String getCardExpDate() {
		return cardExpDate;
	}

	public void setCardExpDate(String cardExpDate) {
		this.cardExpDate = cardExpDate;
	}

	public String getRequestDateTime() {
		return requestDateTime;
	}

	public void setRequestDateTime(String requestDateTime) {
		this.requestDateTime = requestDateTime;
	}

	public String getDriverPuAddress() {
		return driverPuAddress;
	}

	public void setDriverPuAddress(String driverPuAddress) {
		this.driverPuAddress = driverPuAddress;
	}

	public String getDriverDestAddress() {
		return driverDestAddress;
	}

	public void setDriverDestAddress(String driverDestAddress) {
		this.driverDestAddress = driverDestAddress;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public boolean isNoShow() {
		return isNoShow;
	}

	public void setIsNoShow(boolean isNoShow) {
		this.isNoShow = isNoShow;
	}

	public String getDispatcherCellPhone() {
		return dispatcherCellPhone;
	}

	public void setDispatcherCellPhone(String dispatcherCellPhone) {
		this.dispatcherCellPhone = dispatcherCellPhone;
	}

	public String getDispatcherName() {
		return dispatcherName;
	}

	public void setDispatcherName(String dispatcherName) {
		this.dispatcherName = dispatcherName;
	}

	public String getActualMileage() {
		return actualMileage;
	}

	public void setActualMileage(String actualMileage) {
		this.actualMileage = actualMileage;
	}

	public String getUnLoadDateTime() {
		return unLoadDateTime;
	}

	public void setUnLoadDateTime(String unLoadDateTime) {
		this.unLoadDateTime = unLoadDateTime;
	}

	public float getWaitingTimeFee() {
		return waitingTimeFee;
	}

	public void setWaitingTimeFee(float waitingTimeFee) {
		this.waitingTimeFee = waitingTimeFee;
	}

	public int getEndMileage() {
		return endMileage;
	}

	public void setEndMileage(int endMileage) {
		this.endMileage = endMileage;
	}

	public int getStartMileage() {
		return startMileage;
	}

	public void setStartMileage(int startMileage) {
		this.startMileage = startMileage;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getConf() {
		return conf;
	}

	public void setConf(String conf) {
		this.conf = conf;
	}

	public String getDriverID() {
		return driverID;
	}

	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public boolean isIssuedInvoice() {
		return isIssuedInvoice;
	}

	public void setIssuedInvoice(boolean isIssuedInvoice) {
		this.isIssuedInvoice = isIssuedInvoice;
	}

	public boolean isMeetAndGreet() {
		return isMeetAndGreet;
	}

	public void setMeetAndGreet(boolean isMeetAndGreet) {
		this.isMeetAndGreet = isMeetAndGreet;
	}

	/**
	 * Never returns null. The first call, or the first call after setStopInfo(null), creates an
	 * empty StopOverInfo and keeps it, so later calls return that same instance and changes made
	 * to it stay in this report.
	 */
	public StopOverInfo getStopInfo() {
		if(stopInfo == null)
		{
			stopInfo =  new StopOverInfo();
		}
		return stopInfo;
	}

	/**
	 * A null passed here lasts only until the next getStopInfo call, which replaces it with a new
	 * empty StopOverInfo.
	 */
	public void setStopInfo(StopOverInfo stopInfo) {
		this.stopInfo = stopInfo;
	}

	public float getTolls() {
		return tolls;
	}

	public void setTolls(float tolls) {
		this.tolls = tolls;
	}

	public int getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(int waitingTime) {
		this.waitingTime = waitingTime;
	}

	public float getBasicRate() {
		return basicRate;
	}

	public void setBasicRate(float basicRate) {
		this.basicRate = basicRate;
	}

	public float getExtraHours() {
		return extraHours;
	}

	public void setExtraHours(float extraHours) {
		this.extraHours = extraHours;
	}

	public float getExtraHoursFee() {
		return extraHoursFee;
	}

	public void setExtraHoursFee(float extraHoursFee) {
		this.extraHoursFee = extraHoursFee;
	}

	public float getExtraMiles() {
		return extraMiles;
	}

	public void setExtraMiles(float extraMiles) {
		this.extraMiles = extraMiles;
	}

	public float getExtraMilesFee() {
		return extraMilesFee;
	}

	public void setExtraMilesFee(float extraMilesFee) {
		this.extraMilesFee = extraMilesFee;
	}

	public float getParkingFee() {
		return parkingFee;
	}

	public void setParkingFee(float parkingFee) {
		this.parkingFee = parkingFee;
	}

	public float getServiceFeeNight() {
		return serviceFeeNight;
	}

	public void setServiceFeeNight(float serviceFeeNight) {
		this.serviceFeeNight = serviceFeeNight;
	}

	public float getStopsFee() {
		return stopsFee;
	}

	public void setStopsFee(float stopsFee) {
		this.stopsFee = stopsFee;
	}

	public String getLoadDateTime() {
		return loadDateTime;
	}

	public void setLoadDateTime(String loadDateTime) {
		this.loadDateTime = loadDateTime;
	}


	public String getOtherFeesComments() {
		return otherFeesComments;
	}

	public void setOtherFeesComments(String otherFeesComments) {
		this.otherFeesComments = otherFeesComments;
	}

	public float getOtherFees() {
		return otherFees;
	}

	public void setOtherFees(float otherFees) {
		this.otherFees = otherFees;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setLodgingFee(float lodgingFee) {
		this.lodgingFee = lodgingFee;
	}

	public float getLodgingFee() {
		return lodgingFee;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	
}
