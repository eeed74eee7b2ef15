/*
 * Records an order's back-order status: Flag holds one of the four status constants, and the
 * static FLAG map turns each into its display label.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.util.HashMap;
import java.util.Map;

public class BackOrderInfo  implements ISignRequestData {
	public static final String BACK = "";
	public static final String N = "N";
	public static final String Y = "Y";
	/**
	 * 拒绝
	 */
	public static final String R = "R";
	/**
	 * A mutable HashMap filled once by the static block when the class loads; any later put into
	 * it changes the labels every caller sees.
	 */
	public static final Map<String, String> FLAG = new HashMap<>();

	static {
		FLAG.put(BackOrderInfo.BACK, "可退单");
		FLAG.put(BackOrderInfo.N, "待处理");
		FLAG.put(BackOrderInfo.Y, "已处理");
		FLAG.put(BackOrderInfo.R, "拒绝");
	}

	private String OrderNo;
	private String Flag;
	private String DateTime;

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
}
