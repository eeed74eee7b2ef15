/*
 * Serializable holder for a scan-code payment: an order number, an authorisation code and an
 * integer scan type. It declares no serialVersionUID, so the JVM computes one from the class
 * shape.
 */
package com.torvidex.model.entity;

import java.io.Serializable;

public class ScanCodePaymentData implements Serializable{

	private String OrderNo;
	private String AuthCode;
	private int SanType;

	public int getSanType() {
		return SanType;
	}
	public void setSanType(int sanType) {
		SanType = sanType;
	}
	public String getAuthCode() {
		return AuthCode;
	}
	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
}
