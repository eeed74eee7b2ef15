/*
 * Holds one history message and its date-time as strings that both start empty; the constants MSG
 * and MSG_DATE_TIME spell the two field names.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

public class DriverHistoryMsg implements ISignRequestData {
	public static final String MSG = "msg";
	public static final String MSG_DATE_TIME = "msgDateTime";
	private String msg = "";
	private String msgDateTime = "";
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsgDateTime() {
		return msgDateTime;
	}
	public void setMsgDateTime(String msgDateTime) {
		this.msgDateTime = msgDateTime;
	}
}
