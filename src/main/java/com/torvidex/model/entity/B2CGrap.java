package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * B2C 抢单请求的返回结果 {Msg, IsSuccess}. 成功只表示抢单请求已提交.
 */
public class B2CGrap implements ISignRequestData {
	private String Msg;
	private boolean IsSuccess;

	public String getMsg() {
		return Msg;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}
}
