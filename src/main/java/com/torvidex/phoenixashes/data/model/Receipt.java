/*
 * Holds a receipt summary: the payment type and its description, the total amount, the balance due
 * and a no-show flag, each read and written through plain accessors.
 */
package com.torvidex.phoenixashes.data.model;

public class Receipt extends BaseModel {

    /**
     * PaymentType : 1
     * PaymentTypeDesc : 现金
     * TotalAmount : 115
     * DueBalance : 0
     * IsNoShow : false
     */

    private String PaymentType;
    private String PaymentTypeDesc;
    /**
     * TotalAmount and DueBalance are ints, so fractional amounts cannot be held here.
     */
    private int TotalAmount;
    private int DueBalance;
    private boolean IsNoShow;


    /**
     * Returns the type as a String, unlike the int type used by Payment and ReceiptRequest.
     */
    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String PaymentType) {
        this.PaymentType = PaymentType;
    }

    public String getPaymentTypeDesc() {
        return PaymentTypeDesc;
    }

    public void setPaymentTypeDesc(String PaymentTypeDesc) {
        this.PaymentTypeDesc = PaymentTypeDesc;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(int TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public int getDueBalance() {
        return DueBalance;
    }

    public void setDueBalance(int DueBalance) {
        this.DueBalance = DueBalance;
    }

    public boolean isIsNoShow() {
        return IsNoShow;
    }

    public void setIsNoShow(boolean IsNoShow) {
        this.IsNoShow = IsNoShow;
    }
}
