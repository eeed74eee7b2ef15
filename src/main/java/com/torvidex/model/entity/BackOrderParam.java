package com.torvidex.model.entity;

/**
 * 退单参数: 要退的订单、退单原因和司机编号. 只在页面之间传递, OldURLFactory 从中取值拼请求体.
 */
public class BackOrderParam {
	private BackOrderInfo backOrderInfo;
	/**
	 * 退单原因
	 */
	private String comment;
	/**
	 * 司机编号
	 */
	private String driverId;

	public BackOrderInfo getBackOrderInfo() {
		return backOrderInfo;
	}

	public void setBackOrderInfo(BackOrderInfo backOrderInfo) {
		this.backOrderInfo = backOrderInfo;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
}
