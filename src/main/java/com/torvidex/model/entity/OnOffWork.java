package com.torvidex.model.entity;

/**
 * 上下班里程, 作为 miles 接口的请求体由 Gson 按字段名序列化.
 */
public class OnOffWork {
	/**
	 * 当前里程数(公里)
	 */
	private int miles;
	/**
	 * 司机编号
	 */
	private String userID;
	/**
	 * 1 上班, 2 下班
	 */
	private int type;

	public void setMiles(int miles) {
		this.miles = miles;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setType(int type) {
		this.type = type;
	}
}
