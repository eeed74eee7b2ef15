package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * 司机确认订单变更的返回结果 {Msg, IsSuccess}, 存在 MapData 的 BACK_ORDER_RESULT 下.
 */
public class OrderChangedResult implements ISignRequestData {
	private String Msg;
	private boolean IsSuccess;

	public String getMsg() {
		return Msg;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}
}
