/*
 * Collects a trip's figures: order and driver numbers, load and unload time strings, pickup and
 * destination coordinates and addresses, three mileage readings, waiting time, four fee amounts,
 * comments, stops and a no-show flag. It has the same trip fields as ReceiptRequest but none of
 * the payment, signature or rating fields. Values are set one by one through setters, and nothing
 * checks them against each other.
 */
package com.torvidex.phoenixashes.data.model;

import java.util.Collections;
import java.util.List;

public class ReceiptPreviewRequest extends BaseModel {

    private String OrderNo;
    private String DriverNo;
    /**
     * Mileage, PuMileage and DestMileage are independent ints; nothing here derives one from the
     * others.
     */
    private int Mileage;
    private String LoadDateTime;
    private String UnloadDateTime;
    /**
     * Coordinates are primitive doubles, so an unset value reads as 0.0 and cannot be told apart
     * from a real zero.
     */
    private double LoadLat;
    private double LoadLng;
    private String PuAddress;
    private double DestLat;
    private double DestLng;
    private String DestAddress;
    private int PuMileage;
    private int DestMileage;
    private int WaitingTime;
    /**
     * Fees are doubles, so a sum such as 0.1 + 0.2 may not come out exact.
     */
    private double ParkingFee;
    private double TollsFee;
    private double HotelFee;
    private double OtherFee;
    private String Comments;
    /**
     * StopCount is stored separately from Stops; nothing keeps it equal to getStops().size().
     */
    private int StopCount;
    private List<OrderDetailStop> Stops;
    private boolean IsNoShow;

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

    public String getUnloadDateTime() {
        return UnloadDateTime;
    }

    public void setUnloadDateTime(String UnloadDateTime) {
        this.UnloadDateTime = UnloadDateTime;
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

    public int getStopCount() {
        return StopCount;
    }

    public void setStopCount(int StopCount) {
        this.StopCount = StopCount;
    }

    public int getWaitingTime() {
        return WaitingTime;
    }

    public void setWaitingTime(int WaitingTime) {
        this.WaitingTime = WaitingTime;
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

    public String getComments() {
        return Comments;
    }

    public void setComments(String Comments) {
        this.Comments = Comments;
    }

    public List<OrderDetailStop> getStops() {
        // A null list comes back as the shared immutable Collections.emptyList(), so callers can
        // iterate without a null check, but adding to it throws UnsupportedOperationException.
        return Stops == null ? Collections.<OrderDetailStop>emptyList() : Stops;
    }

    public void setStops(List<OrderDetailStop> Stops) {
        // Keeps the caller's list itself, so later changes to that list show through getStops().
        this.Stops = Stops;
    }

    /**
     * The accessors here are named isNoShow and setNoShow, while ReceiptRequest uses isIsNoShow
     * and setIsNoShow for the same field.
     */
    public boolean isNoShow() {
        return IsNoShow;
    }

    public void setNoShow(boolean noShow) {
        IsNoShow = noShow;
    }

}
