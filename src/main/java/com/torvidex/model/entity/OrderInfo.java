/*
 * Holds one order's confirmation number, request time, driver remark, status code and day offset,
 * together with the fixed status codes and label tables used to show them. Status and day offset
 * are plain ints, so nothing here checks that a value set is one of the declared codes.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

public class OrderInfo implements ISignRequestData {
	/**
	 * The status codes skip 1 and 2. Status stores these numbers as they are, so keep them
	 * unchanged when adding states.
	 */
	public static final int INIT = 0;// 未确定
	public static final int ACCEPT = 3;// 已确定
	public static final int INROUTE = 4;// 已出发
	public static final int ONSCENE = 5;// 已到达
	public static final int LOAD = 6;// 已接到
	public static final int UPDATE_JOURNEY_REPORT = 7;// 已提交
	public static final int SIGNED = 8;// 已签名
	public static final int UNLOAD = 9;// 已下车
	/**
	 * There are nine labels. The first eight repeat the comments of INIT through UNLOAD in the
	 * same order, and the ninth has no matching constant above.
	 */
	public static String ORDER_TYPE_INFO[] = { "未确定", "已确定", "已出发", "已到达",
			"已接到", "已提交", "已签名", "已下车", "已完成(出车单已修改)" };
	private int status,dayDiff;
	private String conf = "";
	private String requestDateTime = "";
	private String driverComments = ""; // 驾驶员备注

	
	public String getDriverComments() {
		return driverComments;
	}

	public void setDriverComments(String driverComments) {
		this.driverComments = driverComments;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getConf() {
		return conf;
	}

	public void setConf(String conf) {
		this.conf = conf;
	}

	public String getRequestDateTime() {
		return requestDateTime;
	}

	public void setRequestDateTime(String requestDateTime) {
		this.requestDateTime = requestDateTime;
	}
	
	
	/**
	 * Maps a day offset to a label: 0 is today, 1 tomorrow, 2 the day after tomorrow and 3 later
	 * orders. Any other value, for example 4 or -1, matches no case and returns the empty string.
	 */
	public static String getDayDiffName(int dayStyle){
		String diff="";
		switch(dayStyle){
		case 0:
			diff="今天订单";
			break;
		case 1:
			diff="明天订单";
			break;
		case 2:
			diff="后天订单";
			break;
		case 3:
			diff="更多订单";
			break;
		}
		return diff;
	}

	public int getDayDiff() {
		return dayDiff;
	}

	public void setDayDiff(int dayDiff) {
		this.dayDiff = dayDiff;
	}

	
}
