/*
 * Holds one order's request time, unpaid value and confirmation number as strings, plus a reason
 * for additional cash. Each field starts null and has a plain getter and setter.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

public class NoPayOrderInfo implements ISignRequestData {
	
	private String req_date_time;
	/**
	 * unpaid is a String, not a number, so callers parse it themselves.
	 */
	private String unpaid;
	private String confirmation_no;
	
	private String AdditionalCashReason;
	
	public String getAdditionalCashReason() {
		return AdditionalCashReason;
	}

	public void setAdditionalCashReason(String additionalCashReason) {
		AdditionalCashReason = additionalCashReason;
	}

	public String getConfirmation_no() {
		return confirmation_no;
	}

	public void setConfirmation_no(String confirmation_no) {
		this.confirmation_no = confirmation_no;
	}

	public String getReq_date_time() {
		return req_date_time;
	}

	public void setReq_date_time(String req_date_time) {
		this.req_date_time = req_date_time;
	}

	public String getUnpaid() {
		return unpaid;
	}

	public void setUnpaid(String unpaid) {
		this.unpaid = unpaid;
	}
}
