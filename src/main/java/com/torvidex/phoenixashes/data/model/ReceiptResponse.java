/*
 * Holds the result of an electronic receipt request: the receipt page address and a Receipt object
 * with its details. Both are exposed through plain getters and setters.
 */
package com.torvidex.phoenixashes.data.model;

/**
 * <p>Description  : 电子回单响应Bean.<br>
 */

public class ReceiptResponse extends BaseModel {
    /**
     * 电子回单地址
     */
    private String ReceiptH5;
    /**
     * 电子回单信息
     */
    private Receipt ReceiptInfo;

    public String getReceiptH5() {
        return ReceiptH5;
    }

    public void setReceiptH5(String ReceiptH5) {
        this.ReceiptH5 = ReceiptH5;
    }

    public Receipt getReceiptInfo() {
        return ReceiptInfo;
    }

    public void setReceiptInfo(Receipt ReceiptInfo) {
        this.ReceiptInfo = ReceiptInfo;
    }
}
