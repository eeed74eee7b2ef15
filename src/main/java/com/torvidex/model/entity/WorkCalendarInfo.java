package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.io.Serializable;

/**
 * 司机工作记录信息
 *
 */
public class WorkCalendarInfo  implements ISignRequestData,Serializable {
	/**
	 * The int fields default to 0 when unset. The action date is stored as unparsed text.
	 */
	private int WorkdayId;
	/**
	 * A raw status code; no meanings for its values are defined in this class.
	 */
	private int WorkStatus;
	private String OrderNo;
	private String StrActionDate;
	
	public int getWorkdayId() {
		return WorkdayId;
	}
	
	public void setWorkdayId(int workdayId) {
		WorkdayId = workdayId;
	}
	
	public String getOrderNo() {
		return OrderNo;
	}
	
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	
	public int getWorkStatus() {
		return WorkStatus;
	}
	
	public void setWorkStatus(int workStatus) {
		WorkStatus = workStatus;
	}
	
	public String getStrActionDate() {
		return StrActionDate;
	}
	
	public void setStrActionDate(String actionDate) {
		StrActionDate = actionDate;
	}
}
