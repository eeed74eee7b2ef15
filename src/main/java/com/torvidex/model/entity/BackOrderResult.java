package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * 退单请求的返回结果, 页面只提示其中的 Msg.
 */
public class BackOrderResult implements ISignRequestData {
	private String Msg;

	public String getMsg() {
		return Msg;
	}
}
