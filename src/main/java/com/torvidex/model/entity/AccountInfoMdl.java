package com.torvidex.model.entity;

/**
 * Fields have package access, so classes in com.torvidex.model.entity can read and write them
 * directly without going through the setters.
 */
public class AccountInfoMdl {
	String AccountLogOn;
	String AccountName;
	String DisplayValue;
	String AccountId;
	public String getAccountName() {
		return AccountName;
	}
	public void setAccountName(String mAccountName) {
		AccountName = mAccountName;
	}
	public String getDisplayValue() {
		return DisplayValue;
	}
	public void setDisplayValue(String mDisplayValue) {
		DisplayValue = mDisplayValue;
	}
	public String getAccountId() {
		return AccountId;
	}
	public void setAccountId(String mAccountId) {
		AccountId = mAccountId;
	}
	public String getAccountLogOn() {
		return AccountLogOn;
	}
	public void setAccountLogOn(String mAccountLogOn) {
		AccountLogOn = mAccountLogOn;
	}
}
