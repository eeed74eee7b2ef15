/*
 * Bundles a driver number, an order number and a screenshot kept as a String. Only the
 * three-argument constructor is declared, so Java supplies no no-argument one and every instance
 * starts from those three values, which the setters can later change.
 */
package com.torvidex.phoenixashes.data.model;

public class PaperyReceiptRequest extends BaseModel {
    private String DriverNo;
    private String OrderNo;
    private String ScreenShot;

    public PaperyReceiptRequest(String DriverNo, String OrderNo, String ScreenShot) {
        this.DriverNo = DriverNo;
        this.OrderNo = OrderNo;
        this.ScreenShot = ScreenShot;
    }


    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String DriverNo) {
        this.DriverNo = DriverNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getScreenShot() {
        return ScreenShot;
    }

    public void setScreenShot(String ScreenShot) {
        this.ScreenShot = ScreenShot;
    }

}
