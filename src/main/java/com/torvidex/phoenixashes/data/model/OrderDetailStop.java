/*
 * Models one stop of an order: location text, airport details, arrival and leave times, a comment
 * and four charges, linked to its order by order number. OrderDetail.getStops loads an order's
 * stop list by that number. Parcelable support lets a stop pass between Android components.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.torvidex.phoenixashes.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailStop extends BaseModel implements Parcelable {

    /**
     * Boxed Long, so it may be null; it is not part of the parcel form.
     */
    private Long orderDetailStopId;
    /**
     * City : string
     * StopAddress : string
     * StopNameEn : string
     * StopLandMark : string
     * AirportName : string
     * IsAirport : true
     * ArrivalTime : string
     * LeaveTime : string
     * Comment : string
     * HotelCharge : 0
     * TollsCharge : 0
     * ParkingCharge : 0
     * OtherCharge : 0
     */

    private String OrderNo;
    private String City;
    private String StopAddress;
    private String StopNameEn;
    private String StopLandMark;
    private String AirportName;
    private boolean IsAirport;
    private String ArrivalTime;
    private String LeaveTime;
    private String Comment;
    private double HotelCharge;
    private double TollsCharge;
    private double ParkingCharge;
    private double OtherCharge;

    /**
     * Each constant's value is exactly the name of one charge field, so text compared against
     * these constants matches those field names.
     */
    public static final String HOTEL_CHARGE = "HotelCharge";
    public static final String TOLLS_CHARGE = "TollsCharge";
    public static final String PARKING_CHARGE = "ParkingCharge";
    public static final String OTHER_CHARGE = "OtherCharge";

    /**
     * Leaves every other field at its default: null strings, false for the airport flag and 0.0
     * for each charge.
     */
    public OrderDetailStop(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * Same as the one-argument form, but also sets City.
     */
    public OrderDetailStop(String orderNo, String city) {
        OrderNo = orderNo;
        City = city;
    }

    public OrderDetailStop(Long orderDetailStopId, String OrderNo, String City,
            String StopAddress, String StopNameEn, String StopLandMark, String AirportName,
            boolean IsAirport, String ArrivalTime, String LeaveTime, String Comment,
            double HotelCharge, double TollsCharge, double ParkingCharge, double OtherCharge) {
        this.orderDetailStopId = orderDetailStopId;
        this.OrderNo = OrderNo;
        this.City = City;
        this.StopAddress = StopAddress;
        this.StopNameEn = StopNameEn;
        this.StopLandMark = StopLandMark;
        this.AirportName = AirportName;
        this.IsAirport = IsAirport;
        this.ArrivalTime = ArrivalTime;
        this.LeaveTime = LeaveTime;
        this.Comment = Comment;
        this.HotelCharge = HotelCharge;
        this.TollsCharge = TollsCharge;
        this.ParkingCharge = ParkingCharge;
        this.OtherCharge = OtherCharge;
    }

    public OrderDetailStop() {
    }


    /**
     * Must read in exactly the order writeToParcel writes; reading a string where a double was
     * written would misalign every later field. The id is not read, so a stop rebuilt from a
     * parcel has a null orderDetailStopId.
     */
    protected OrderDetailStop(Parcel in) {
        OrderNo = in.readString();
        City = in.readString();
        StopAddress = in.readString();
        StopNameEn = in.readString();
        StopLandMark = in.readString();
        AirportName = in.readString();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        IsAirport = in.readByte() != 0;
        ArrivalTime = in.readString();
        LeaveTime = in.readString();
        Comment = in.readString();
        HotelCharge = in.readDouble();
        TollsCharge = in.readDouble();
        ParkingCharge = in.readDouble();
        OtherCharge = in.readDouble();
    }

    /**
     * Android looks up this public static field by name to recreate stops from a parcel, so it
     * must keep the name CREATOR.
     */
    public static final Creator<OrderDetailStop> CREATOR = new Creator<OrderDetailStop>() {
        @Override
        public OrderDetailStop createFromParcel(Parcel in) {
            return new OrderDetailStop(in);
        }

        @Override
        public OrderDetailStop[] newArray(int size) {
            // Returns an array of the given size in which every slot is null.
            return new OrderDetailStop[size];
        }
    };

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getStopAddress() {
        return StopAddress;
    }

    public void setStopAddress(String StopAddress) {
        this.StopAddress = StopAddress;
    }

    public String getStopNameEn() {
        return StopNameEn;
    }

    public void setStopNameEn(String StopNameEn) {
        this.StopNameEn = StopNameEn;
    }

    public String getStopLandMark() {
        return StopLandMark;
    }

    public void setStopLandMark(String StopLandMark) {
        this.StopLandMark = StopLandMark;
    }

    public String getAirportName() {
        return AirportName;
    }

    public void setAirportName(String AirportName) {
        this.AirportName = AirportName;
    }

    public boolean isIsAirport() {
        return IsAirport;
    }

    public void setIsAirport(boolean IsAirport) {
        this.IsAirport = IsAirport;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public void setArrivalTime(String ArrivalTime) {
        this.ArrivalTime = ArrivalTime;
    }

    public String getLeaveTime() {
        return LeaveTime;
    }

    public void setLeaveTime(String LeaveTime) {
        this.LeaveTime = LeaveTime;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public double getHotelCharge() {
        return HotelCharge;
    }

    public void setHotelCharge(double HotelCharge) {
        this.HotelCharge = HotelCharge;
    }

    public double getTollsCharge() {
        return TollsCharge;
    }

    public void setTollsCharge(double TollsCharge) {
        this.TollsCharge = TollsCharge;
    }

    public double getParkingCharge() {
        return ParkingCharge;
    }

    public void setParkingCharge(double ParkingCharge) {
        this.ParkingCharge = ParkingCharge;
    }

    public double getOtherCharge() {
        return OtherCharge;
    }

    public void setOtherCharge(double OtherCharge) {
        this.OtherCharge = OtherCharge;
    }

    /**
     * Returns the same flag as isIsAirport; both getter names read one field.
     */
    public boolean getIsAirport() {
        return this.IsAirport;
    }

    public Long getOrderDetailStopId() {
        return this.orderDetailStopId;
    }

    public void setOrderDetailStopId(Long orderDetailStopId) {
        this.orderDetailStopId = orderDetailStopId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fourteen values and ignores flags. Any field added here must also be read at the
        // same position in the Parcel constructor.
        dest.writeString(OrderNo);
        dest.writeString(City);
        dest.writeString(StopAddress);
        dest.writeString(StopNameEn);
        dest.writeString(StopLandMark);
        dest.writeString(AirportName);
        // The flag is encoded as byte 1 for true or 0 for false, which matches the readByte check
        // on the reading side.
        dest.writeByte((byte) (IsAirport ? 1 : 0));
        dest.writeString(ArrivalTime);
        dest.writeString(LeaveTime);
        dest.writeString(Comment);
        // Charges go last as doubles, in the order hotel, tolls, parking, other.
        dest.writeDouble(HotelCharge);
        dest.writeDouble(TollsCharge);
        dest.writeDouble(ParkingCharge);
        dest.writeDouble(OtherCharge);
    }


}
