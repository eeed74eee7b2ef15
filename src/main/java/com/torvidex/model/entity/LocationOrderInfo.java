package com.torvidex.model.entity;

/**
 * 司机到达上车点的记录: 订单号和到达时间, 保存在 SharedPreferences 中.
 */
public class LocationOrderInfo {
	/**
	 * 订单号
	 */
	private String orderId;
	/**
	 * 到达时间
	 */
	private String arriveTime;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
}
