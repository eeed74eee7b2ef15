package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * 旧接口的通用返回结构 {IsSuccess, Msg, Data}. Gson 按字段名取值, 字段名即 JSON 键名.
 *
 * @param <T> Data 的类型, 由解析时的 TypeToken 决定; 原始类型时为 Gson 的默认对象
 */
public class BaseResponseInfo<T> implements ISignRequestData {
	/**
	 * 是否成功
	 */
	private boolean IsSuccess;
	/**
	 * 提示信息
	 */
	private String Msg;
	/**
	 * 返回数据
	 */
	private T Data;

	public boolean getIsSuccess() {
		return IsSuccess;
	}

	public String getMsg() {
		return Msg;
	}

	public T getData() {
		return Data;
	}
}
