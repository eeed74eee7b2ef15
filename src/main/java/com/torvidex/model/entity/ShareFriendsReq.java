/*
 * Request carrying a single user number, with a package-private field.
 */
package com.torvidex.model.entity;

public class ShareFriendsReq {
	String UserNo;

	public String getUserNo() {
		return UserNo;
	}

	public void setUserNo(String userNo) {
		UserNo = userNo;
	}
	
	
}
