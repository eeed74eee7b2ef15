/*
 * Holds one fee line of a monthly record: the fee id, its amount, the owning month id and an
 * IsEdit flag.
 */
package com.torvidex.model.entity;

public class BlockOrderDriverMonthRecordDetailDto {
	private int FeeID;

	/**
	 * A boxed Double that stays null until set, unlike the int ids, which read 0.
	 */
	private Double FeeAmount;

	private int MonthID;

	private boolean IsEdit;

	public int getMonthID() {
		return MonthID;
	}

	public void setMonthID(int monthID) {
		MonthID = monthID;
	}

	public int getFeeID() {
		return FeeID;
	}

	public void setFeeID(int feeID) {
		FeeID = feeID;
	}

	public Double getFeeAmount() {
		return FeeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		FeeAmount = feeAmount;
	}

	public boolean isEdit() {
		return IsEdit;
	}

	public void setIsEdit(boolean isEdit) {
		IsEdit = isEdit;
	}

}
