/*
 * Holds one order's number, its request time as text, its action with a description, comments, day
 * type, addresses and a trip type description. The request time stays a string until
 * getRequestDateTime parses it. getDayType lower-cases the day type on each read, as
 * GrabOrderResponse does.
 */
package com.torvidex.phoenixashes.data.model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderResponse extends BaseModel {

    /**
     * OrderNo : string
     * RequestDateTime : string
     * Action : string
     * ActionDesc : string
     * Comments : string
     * DayType : string
     * PuAddress : string
     * DestAddress : string
     * TripTypeDesc : string
     */

    private String OrderNo;
    private String RequestDateTime;
    private String Action;
    private String ActionDesc;
    private String Comments;
    private String DayType;
    private String PuAddress;
    private String DestAddress;

    private String TripTypeDesc;
    public OrderResponse(String orderNo, String requestDateTime, String action, String actionDesc, String comments, String dayType, String puAddress, String destAddress, String tripTypeDesc) {
        OrderNo = orderNo;
        RequestDateTime = requestDateTime;
        Action = action;
        ActionDesc = actionDesc;
        Comments = comments;
        DayType = dayType;
        PuAddress = puAddress;
        DestAddress = destAddress;
        TripTypeDesc = tripTypeDesc;
    }

    public OrderResponse() {
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public Date getRequestDateTime() throws ParseException {
        // Builds a new formatter on every call and parses the stored text as yyyy-MM-dd HH:mm:ss
        // in the default time zone. It throws ParseException when the text does not start with
        // that shape. The formatter is lenient, so an out-of-range field rolls over, e.g. a month
        // of 13 becomes January of the following year.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.parse(RequestDateTime);
    }

    /**
     * Returns the raw text without parsing, so it never throws.
     */
    public String getRequestDateTimeStr() {
        return RequestDateTime;
    }

    /**
     * Stores the text without checking it; a bad format only shows up when getRequestDateTime
     * runs.
     */
    public void setRequestDateTime(String BookingTime) {
        this.RequestDateTime = BookingTime;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getActionDesc() {
        return ActionDesc;
    }

    public void setActionDesc(String actionDesc) {
        ActionDesc = actionDesc;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    /**
     * 统一使用小写数值来比较
     */
    public String getDayType() {
        // Lower-cases with the default locale. DayType must be set, because it is dereferenced
        // without a null check.
        return DayType.toLowerCase();
    }

    public void setDayType(String dayType) {
        DayType = dayType;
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

    public String getTripTypeDesc() {
        return TripTypeDesc;
    }

    public void setTripTypeDesc(String tripTypeDesc) {
        TripTypeDesc = tripTypeDesc;
    }

}
