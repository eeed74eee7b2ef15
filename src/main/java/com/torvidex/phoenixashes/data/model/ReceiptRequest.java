/*
 * Carries everything submitted for an order's final receipt: the trip fields also found in
 * ReceiptPreviewRequest, plus a payment type number, the driver-collected amount, Sinature, a
 * rating and its description. Each field is set through its own setter after the default
 * constructor and read back unchanged, except that a null stop list reads as empty. Nothing ties
 * the values together, so callers must keep StopCount, the stop list and the mileage figures
 * consistent themselves.
 */
package com.torvidex.phoenixashes.data.model;

import java.util.Collections;
import java.util.List;

public class ReceiptRequest extends BaseModel{

    private String OrderNo;
    private String DriverNo;
    private String LoadDateTime;
    private String UnloadDateTime;
    private int Mileage;
    private int PuMileage;
    private int DestMileage;
    /**
     * Exposed as isIsNoShow and setIsNoShow, unlike isNoShow in ReceiptPreviewRequest.
     */
    private boolean IsNoShow;
    /**
     * Primitive doubles default to 0.0, so coordinates that were never set are sent as zero rather
     * than as absent.
     */
    private double LoadLat;
    private double LoadLng;
    private String PuAddress;
    private double DestLat;
    private double DestLng;
    private String DestAddress;
    private int WaitingTime;
    private int StopCount;
    /**
     * Fee amounts are doubles; unset ones read as 0.0.
     */
    private double ParkingFee;
    private double TollsFee;
    private double HotelFee;
    private double OtherFee;
    /**
     * An int matching Payment.getPaymentType(): Cash gives 1 and POS gives 6, while WeiXin and
     * AliPay both give 22.
     */
    private int PaymentType;
    /**
     * A double stored as given; this class does not consult PaymentType or Payment's collection
     * flag when the value is set.
     */
    private double DriverCollection;
    private String Sinature;
    private String Comments;
    /**
     * Rating is kept as a String, not a number.
     */
    private String Rating;
    /**
     * The only field with an initial value; it starts as an empty string and stays non-null unless
     * a caller passes null to setRatingDescription.
     */
    private String RatingDescription = "";

    /**
     * Stored by reference through setStops, so a caller who keeps the list can still change it.
     */
    private List<OrderDetailStop> Stops;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String DriverNo) {
        this.DriverNo = DriverNo;
    }

    public String getLoadDateTime() {
        return LoadDateTime;
    }

    public void setLoadDateTime(String LoadDateTime) {
        this.LoadDateTime = LoadDateTime;
    }

    public String getUnloadDateTime() {
        return UnloadDateTime;
    }

    public void setUnloadDateTime(String UnloadDateTime) {
        this.UnloadDateTime = UnloadDateTime;
    }

    public int getPuMileage() {
        return PuMileage;
    }

    public void setPuMileage(int PuMileage) {
        this.PuMileage = PuMileage;
    }

    public int getDestMileage() {
        return DestMileage;
    }

    public void setDestMileage(int DestMileage) {
        this.DestMileage = DestMileage;
    }

    public int getMileage() {
        return Mileage;
    }

    public void setMileage(int Mileage) {
        this.Mileage = Mileage;
    }

    public boolean isIsNoShow() {
        return IsNoShow;
    }

    public void setIsNoShow(boolean IsNoShow) {
        this.IsNoShow = IsNoShow;
    }

    public double getLoadLng() {
        return LoadLng;
    }

    public void setLoadLng(double LoadLng) {
        this.LoadLng = LoadLng;
    }

    public double getLoadLat() {
        return LoadLat;
    }

    public void setLoadLat(double LoadLat) {
        this.LoadLat = LoadLat;
    }

    public String getPuAddress() {
        return PuAddress;
    }

    public void setPuAddress(String PuAddress) {
        this.PuAddress = PuAddress;
    }

    public String getDestAddress() {
        return DestAddress;
    }

    public void setDestAddress(String DestAddress) {
        this.DestAddress = DestAddress;
    }

    public double getDestLng() {
        return DestLng;
    }

    public void setDestLng(double DestLng) {
        this.DestLng = DestLng;
    }

    public double getDestLat() {
        return DestLat;
    }

    public void setDestLat(double DestLat) {
        this.DestLat = DestLat;
    }

    public int getWaitingTime() {
        return WaitingTime;
    }

    public void setWaitingTime(int WaitingTime) {
        this.WaitingTime = WaitingTime;
    }

    public int getStopCount() {
        return StopCount;
    }

    public void setStopCount(int StopCount) {
        this.StopCount = StopCount;
    }

    public double getParkingFee() {
        return ParkingFee;
    }

    public void setParkingFee(double ParkingFee) {
        this.ParkingFee = ParkingFee;
    }

    public double getTollsFee() {
        return TollsFee;
    }

    public void setTollsFee(double TollsFee) {
        this.TollsFee = TollsFee;
    }

    public double getHotelFee() {
        return HotelFee;
    }

    public void setHotelFee(double HotelFee) {
        this.HotelFee = HotelFee;
    }

    public double getOtherFee() {
        return OtherFee;
    }

    public void setOtherFee(double OtherFee) {
        this.OtherFee = OtherFee;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int PaymentType) {
        this.PaymentType = PaymentType;
    }

    public double getDriverCollection() {
        return DriverCollection;
    }

    public void setDriverCollection(double DriverCollection) {
        this.DriverCollection = DriverCollection;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String Comments) {
        this.Comments = Comments;
    }

    public String getSinature() {
        return Sinature;
    }

    public void setSinature(String Sinature) {
        this.Sinature = Sinature;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String Rating) {
        this.Rating = Rating;
    }

    public String getRatingDescription() {
        return RatingDescription;
    }

    public void setRatingDescription(String RatingDescription) {
        this.RatingDescription = RatingDescription;
    }

    public List<OrderDetailStop> getStops() {
        // Returns Collections.emptyList() when the field is null, and that list rejects add with
        // UnsupportedOperationException; to change stops, build a list and pass it to setStops.
        return Stops == null ? Collections.<OrderDetailStop>emptyList() : Stops;
    }

    public void setStops(List<OrderDetailStop> Stops) {
        this.Stops = Stops;
    }
}
