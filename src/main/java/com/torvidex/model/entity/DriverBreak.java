/*
 * Holds one driver break with its start and end times as text, its reason, id and approval status;
 * fields start as empty strings and id as 0, so an unset value reads blank, not null.
 */
package com.torvidex.model.entity;

public class DriverBreak {
	/**
	 * 司机工单号
	 */
	private String driverID = "";
	/**
	 * 休息开始时间
	 */
	private String onBreakDateTime = "";
	/**
	 * 休息结束时间
	 */
	private String offBreakDateTime = "";
	/**
	 * 休息原因
	 */
	private String reason = "";
	private int id = 0;
	/**
	 * 审批状态
	 */
	private String approveStatus = "";

	public String getDriverID() {
		return driverID;
	}

	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getOnBreakDateTime() {
		return onBreakDateTime;
	}

	public void setOnBreakDateTime(String onBreakDateTime) {
		this.onBreakDateTime = onBreakDateTime;
	}

	/**
	 * Unlike AddDriverBreakInfo, which stores a break length, this keeps an end time; nothing here
	 * checks it against the start time.
	 */
	public String getOffBreakDateTime() {
		return offBreakDateTime;
	}

	public void setOffBreakDateTime(String offBreakDateTime) {
		this.offBreakDateTime = offBreakDateTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

}
