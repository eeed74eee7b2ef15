package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * 司机休息请求的返回结果 {IsSuccess, Msg}.
 */
public class DriverRestResponseInfo implements ISignRequestData {
	private boolean IsSuccess;
	private String Msg;

	public boolean getIsSuccess() {
		return IsSuccess;
	}

	public String getMsg() {
		return Msg;
	}
}
