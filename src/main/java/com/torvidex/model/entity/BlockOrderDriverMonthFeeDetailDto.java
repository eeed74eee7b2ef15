/*
 * Carries one driver's monthly fee summary for an order: the date range, account name, month and
 * summary ids, total amount, remarks, the over-distance subsidy figures and the fee rows in
 * DetailList.
 */
package com.torvidex.model.entity;

import java.io.Serializable;
import java.util.List;

public class BlockOrderDriverMonthFeeDetailDto implements Serializable {
	private String DriverNo;

	private String OrderNo;

	private String FromDate;

	private String ToDate;

	private String AcctName;

	private int MonthID;

	private int SummaryID;

	/**
	 * A boxed Double, so it is null until set, while the int fields beside it read 0.
	 */
	private Double TotalAmount;

	private boolean ActiveFlag;

	/**
	 * An int status kept apart from the boolean ActiveFlag; this class does not fix which values
	 * it may take.
	 */
	private int StatusFlag;

	private String OtherMoneyRemark;

	private String LocalMoneyRemark;

	// 司机超公里补贴
	private Double DriverBonus;
	private String DriverBonusRemark;

	/**
	 * With UltraKmEnd this gives the mileage span the subsidy covers, and UltraKmActual holds how
	 * many kilometres went over; none of the three is computed here, only stored.
	 */
	private Double UltraKmStart; // 超公里补贴起始里程

	private Double UltraKmActual; // 实际超几公里数

	private Double UltraKmEnd; // 超公里补贴截止里程

	private String DriverName;
	private String DriverPhone;

	/**
	 * Each entry is one fee line with its FeeID, FeeAmount and MonthID; the getter and setter pass
	 * the same list reference, so edits made through either side change this object.
	 */
	private List<BlockOrderDriverMonthRecordDetailDto> DetailList;

	public String getAcctName() {
		return AcctName;
	}

	public void setAcctName(String acctName) {
		AcctName = acctName;
	}

	public int getMonthID() {
		return MonthID;
	}

	public void setMonthID(int monthID) {
		MonthID = monthID;
	}

	public int getSummaryID() {
		return SummaryID;
	}

	public void setSummaryID(int summaryID) {
		SummaryID = summaryID;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getDriverNo() {
		return DriverNo;
	}

	public void setDriverNo(String driverNo) {
		DriverNo = driverNo;
	}

	public String getFromDate() {
		return FromDate;
	}

	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}

	public String getToDate() {
		return ToDate;
	}

	public void setToDate(String toDate) {
		ToDate = toDate;
	}

	public Double getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		TotalAmount = totalAmount;
	}

	public boolean isActiveFlag() {
		return ActiveFlag;
	}

	public void setActiveFlag(boolean activeFlag) {
		ActiveFlag = activeFlag;
	}

	public int getStatusFlag() {
		return StatusFlag;
	}

	public void setStatusFlag(int statusFlag) {
		StatusFlag = statusFlag;
	}

	/**
	 * Takes and returns a primitive double while the field is a Double, so the value is boxed on
	 * set and unboxed on get.
	 */
	public double getDriverBonus() {
		return DriverBonus;
	}

	public void setDriverBonus(double driverBonus) {
		DriverBonus = driverBonus;
	}

	public String getDriverBonusRemark() {
		return DriverBonusRemark;
	}

	public void setDriverBonusRemark(String driverBonusRemark) {
		DriverBonusRemark = driverBonusRemark;
	}

	public Double getUltraKmStart() {
		return UltraKmStart;
	}

	public void setUltraKmStart(Double ultraKmStart) {
		UltraKmStart = ultraKmStart;
	}

	public Double getUltraKmEnd() {
		return UltraKmEnd;
	}

	public void setUltraKmEnd(Double ultraKmEnd) {
		UltraKmEnd = ultraKmEnd;
	}

	public Double getUltraKmActual() {
		return UltraKmActual;
	}

	public void setUltraKmActual(Double ultraKmActual) {
		UltraKmActual = ultraKmActual;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		this.DriverName = driverName;
	}

	public String getDriverPhone() {
		return DriverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.DriverPhone = driverPhone;
	}

	public String getOtherMoneyRemark() {
		return OtherMoneyRemark;
	}

	public void setOtherMoneyRemark(String otherMoneyRemark) {
		OtherMoneyRemark = otherMoneyRemark;
	}

	public String getLocalMoneyRemark() {
		return LocalMoneyRemark;
	}

	public void setLocalMoneyRemark(String localMoneyRemark) {
		LocalMoneyRemark = localMoneyRemark;
	}

	public List<BlockOrderDriverMonthRecordDetailDto> getDetailList() {
		return DetailList;
	}

	public void setDetailList(List<BlockOrderDriverMonthRecordDetailDto> detailList) {
		DetailList = detailList;
	}

}
