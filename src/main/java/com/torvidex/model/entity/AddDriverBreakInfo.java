/*
 * Holds one driver break request: the text fields start as empty strings and id starts at 0, so a
 * fresh object reads blank rather than null until the setters assign values.
 */
package com.torvidex.model.entity;

public class AddDriverBreakInfo {
	/**
	 * 司机工单号
	 */
	private String driverID = "";
	/**
	 * 休息时间
	 */
	private String onBreakDateTime = "";
	/**
	 * 休息天数
	 */
	private String timeSelect = "";
	/**
	 * 休息原因
	 */
	private String reason = "";
	/**
	 * Stays 0 until setId is called; nothing in this class gives 0 any other meaning.
	 */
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

	/**
	 * Returns the break-length field as plain text; nothing here parses or range-checks it.
	 */
	public String getTimeSelect() {
		return timeSelect;
	}

	public void setTimeSelect(String timeSelect) {
		this.timeSelect = timeSelect;
	}

}
