/*
 * Carries app update data for the pad: the oldest supported version, whether an update is required
 * or only offered, and the current version's number, description and URL. Strings start null and
 * flags start false until set.
 */
package com.torvidex.model.entity;

public class PackageInfo {
	private String SupportVersionNo;
	/**
	 * The two update flags are independent fields. Nothing here makes PadMustUpdate imply
	 * PadNeedUpdate, so each one has to be read on its own.
	 */
	private boolean PadMustUpdate;
	private boolean PadNeedUpdate;
	private String CurrentVersionDesc;
	private String CurrentVersionNo;
	private String CurrentVersionUrl;
	public String getSupportVersionNo() {
		return SupportVersionNo;
	}
	public void setSupportVersionNo(String supportVersionNo) {
		SupportVersionNo = supportVersionNo;
	}
	public boolean isPadMustUpdate() {
		return PadMustUpdate;
	}
	public void setPadMustUpdate(boolean padMustUpdate) {
		PadMustUpdate = padMustUpdate;
	}
	public boolean isPadNeedUpdate() {
		return PadNeedUpdate;
	}
	public void setPadNeedUpdate(boolean padNeedUpdate) {
		PadNeedUpdate = padNeedUpdate;
	}
	public String getCurrentVersionDesc() {
		return CurrentVersionDesc;
	}
	public void setCurrentVersionDesc(String currentVersionDesc) {
		CurrentVersionDesc = currentVersionDesc;
	}
	public String getCurrentVersionNo() {
		return CurrentVersionNo;
	}
	public void setCurrentVersionNo(String currentVersionNo) {
		CurrentVersionNo = currentVersionNo;
	}
	public String getCurrentVersionUrl() {
		return CurrentVersionUrl;
	}
	public void setCurrentVersionUrl(String currentVersionUrl) {
		CurrentVersionUrl = currentVersionUrl;
	}
	
	
}
