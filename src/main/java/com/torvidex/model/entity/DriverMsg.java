package com.torvidex.model.entity;

/**
 * 司机发给车队长的消息, 作为 driverMsg 接口的请求体由 Gson 按字段名序列化.
 */
public class DriverMsg {
	/**
	 * 消息内容
	 */
	private String msg;
	/**
	 * 当前订单号
	 */
	private String conf;
	/**
	 * 司机手机号
	 */
	private String phoneNo;
	/**
	 * 司机编号
	 */
	private String userID;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setConf(String conf) {
		this.conf = conf;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
