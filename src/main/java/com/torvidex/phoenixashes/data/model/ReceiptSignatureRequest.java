/*
 * Carries a driver's signature for an order's electronic receipt. It holds the signature file as a
 * base64 string, the order number and the owning driver's number. All three are set together by
 * the constructor and can be replaced later through setters.
 */
package com.torvidex.phoenixashes.data.model;

/**
 * <p>Description  : 电子回单签字请求Bean.<br>
 */

public class ReceiptSignatureRequest extends BaseModel {
    /**
     * 签字文件base64
     */
    private String Base64Signature;
    /**
     * 订单号
     */
    private String OrderNo;
    /**
     * 签名所属司机编号
     */
    private String DriverNo;

    /**
     * No no-argument constructor is declared, so every instance is created with all three values.
     * Nulls are stored as given, without checks.
     */
    public ReceiptSignatureRequest(String base64Signature, String orderNo, String driverNo) {
        Base64Signature = base64Signature;
        OrderNo = orderNo;
        DriverNo = driverNo;
    }

    public String getBase64Signature() {
        return Base64Signature;
    }

    public void setBase64Signature(String Base64Signature) {
        this.Base64Signature = Base64Signature;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String driverNo) {
        DriverNo = driverNo;
    }
}
