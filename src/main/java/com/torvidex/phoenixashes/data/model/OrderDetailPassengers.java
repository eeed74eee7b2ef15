/*
 * Stores one passenger's basic info and mobile phone, together with a Long id and the owning
 * order's number. OrderDetail.getPassengers asks the passengers DAO for its list using that
 * order's number.
 */
package com.torvidex.phoenixashes.data.model;

public class OrderDetailPassengers extends BaseModel {

    /**
     * Boxed Long, so it may be null.
     */
    private Long passengerId;
    /**
     * BasicInfo : string
     * MobilePhone : string
     */
    private String BasicInfo;
    private String MobilePhone;
    private String OrderNo;

    public OrderDetailPassengers(Long passengerId, String BasicInfo, String MobilePhone,
            String OrderNo) {
        this.passengerId = passengerId;
        this.BasicInfo = BasicInfo;
        this.MobilePhone = MobilePhone;
        this.OrderNo = OrderNo;
    }

    public OrderDetailPassengers() {
    }

    public String getBasicInfo() {
        return BasicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.BasicInfo = basicInfo;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.MobilePhone = mobilePhone;
    }

    public Long getPassengerId() {
        return this.passengerId;
    }

    public void setPassengerId(Long passengerId) {
        this.passengerId = passengerId;
    }

    public String getOrderNo() {
        return this.OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    @Override
    public String toString() {
        // Joins the two fields with a space and ends with a newline, so concatenated passengers
        // fall on separate lines. A null field prints as "null", e.g. "x null\n".
        return BasicInfo + " " + MobilePhone + "\n";
    }

}
