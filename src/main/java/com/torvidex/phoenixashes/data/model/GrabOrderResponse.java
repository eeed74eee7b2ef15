/*
 * Holds the details returned for an order: pickup and destination addresses, request time, trip
 * descriptions, day type, a same-car-level flag, a related order's number, pickup time and
 * addresses, and a vendor driver price. Most members are plain get/set pairs. Only getDayType
 * changes the value, returning it lower-cased so callers can compare it against lower-case
 * constants.
 */
package com.torvidex.phoenixashes.data.model;

import java.util.Date;

public class GrabOrderResponse extends BaseModel {

    /**
     * OrderNo : string
     * ReqDateTime : 2016-10-31T14:17:45.366Z
     * PuAddress : string
     * DestAddress : string
     * TripDesc : string
     * DayType : string
     * TripDescEn : string
     * IsSameCarLevel : true
     * RelatedOrderNo : string
     * RelatedOrderPuDate : 2016-10-31T14:17:45.366Z
     * RelatedOrderPuAddress : string
     * RelatedOrderDestAddress : string
     * VendorDriverPrice : 0
     */

    private String OrderNo;
    /**
     * Typed as Date, unlike the string times in OrderResponse, so whatever fills this class must
     * turn the incoming time text into a Date.
     */
    private Date ReqDateTime;
    private String PuAddress;
    private String DestAddress;
    private String TripDesc;
    private String DayType;
    private String TripDescEn;
    /**
     * Primitive, so it reads false whenever the value is absent or never set.
     */
    private boolean IsSameCarLevel;
    private String RelatedOrderNo;
    /**
     * Date-typed like ReqDateTime, and null until set.
     */
    private Date RelatedOrderPuDate;
    private String RelatedOrderPuAddress;
    private String RelatedOrderDestAddress;
    /**
     * Primitive double that is 0.0 when unset, so an unset price and a zero price look the same.
     */
    private double VendorDriverPrice;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public Date getReqDateTime() {
        return ReqDateTime;
    }

    public void setReqDateTime(Date reqDateTime) {
        ReqDateTime = reqDateTime;
    }

    public String getPuAddress() {
        return PuAddress;
    }

    public void setPuAddress(String puAddress) {
        PuAddress = puAddress;
    }

    public String getDestAddress() {
        return DestAddress;
    }

    public void setDestAddress(String destAddress) {
        DestAddress = destAddress;
    }

    public String getTripDesc() {
        return TripDesc;
    }

    public void setTripDesc(String tripDesc) {
        TripDesc = tripDesc;
    }

    /**
     * 统一使用小写数值来比较
     */
    public String getDayType() {
        // Returns null when DayType is null. Lower-casing uses the default locale,
        // e.g. "ABC" becomes "abc".
        return DayType == null ? null : DayType.toLowerCase();
    }

    /**
     * Stores the value as given; lower-casing happens only on read, so the field itself keeps its
     * original case.
     */
    public void setDayType(String dayType) {
        DayType = dayType;
    }

    public String getTripDescEn() {
        return TripDescEn;
    }

    public void setTripDescEn(String tripDescEn) {
        TripDescEn = tripDescEn;
    }

    /**
     * The getter name doubles the Is prefix because the field name already starts with Is.
     */
    public boolean isIsSameCarLevel() {
        return IsSameCarLevel;
    }

    public void setIsSameCarLevel(boolean isSameCarLevel) {
        IsSameCarLevel = isSameCarLevel;
    }

    public String getRelatedOrderNo() {
        return RelatedOrderNo;
    }

    public void setRelatedOrderNo(String relatedOrderNo) {
        RelatedOrderNo = relatedOrderNo;
    }

    public Date getRelatedOrderPuDate() {
        return RelatedOrderPuDate;
    }

    public void setRelatedOrderPuDate(Date relatedOrderPuDate) {
        RelatedOrderPuDate = relatedOrderPuDate;
    }

    public String getRelatedOrderPuAddress() {
        return RelatedOrderPuAddress;
    }

    public void setRelatedOrderPuAddress(String relatedOrderPuAddress) {
        RelatedOrderPuAddress = relatedOrderPuAddress;
    }

    public String getRelatedOrderDestAddress() {
        return RelatedOrderDestAddress;
    }

    public void setRelatedOrderDestAddress(String relatedOrderDestAddress) {
        RelatedOrderDestAddress = relatedOrderDestAddress;
    }

    public double getVendorDriverPrice() {
        return VendorDriverPrice;
    }

    public void setVendorDriverPrice(double vendorDriverPrice) {
        VendorDriverPrice = vendorDriverPrice;
    }
}
