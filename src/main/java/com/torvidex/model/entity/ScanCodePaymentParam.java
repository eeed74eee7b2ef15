/*
 * Serializable request parameters for a scan-code payment: barcode, customer phone, trip number,
 * amount to charge and scan-code payment type. Each value is a plain field with a getter and
 * setter, and nothing is validated here.
 */
package com.torvidex.model.entity;

import java.io.Serializable;

public class ScanCodePaymentParam implements Serializable {
	private String AuthCode ;  //条码
	private String CellPhone;  //顾客手机
	private String OrderId;    //行程编号
	/**
	 * The amount is a double, so a value such as 0.1 is held in binary floating point and is not
	 * stored exactly.
	 */
	private double PaymentAmount;//执行交易金额
	private int SanType;   //扫码付类型
	
	
	public String getAuthCode() {
		return AuthCode;
	}
	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}
	public String getCellPhone() {
		return CellPhone;
	}
	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public double getPaymentAmount() {
		return PaymentAmount;
	}
	public void setPaymentAmount(double paymentAmount) {
		PaymentAmount = paymentAmount;
	}
	public int getSanType() {
		return SanType;
	}
	public void setSanType(int sanType) {
		SanType = sanType;
	}
	
	
	
}
