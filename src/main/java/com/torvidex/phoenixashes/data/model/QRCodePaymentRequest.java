/*
 * Carries an order number, driver number, QR code type, payment amount and auth code for a QR
 * payment, filled through setters after the default constructor.
 */
package com.torvidex.phoenixashes.data.model;

public class QRCodePaymentRequest extends BaseModel{
    private String OrderNo;
    private String DriverNo;
    /**
     * A primitive int, so passing Payment.getQrCodeType() from Cash or POS, where it is null,
     * would throw NullPointerException on unboxing.
     */
    private int QRCodeType;
    private double PaymentAmount;
    private String AuthCode;

    public int getQRCodeType() {
        return QRCodeType;
    }

    public void setQRCodeType(int qRCodeType) {
        this.QRCodeType = qRCodeType;
    }

    public double getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.PaymentAmount = paymentAmount;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        this.AuthCode = authCode;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String driverNo) {
        this.DriverNo = driverNo;
    }



}
