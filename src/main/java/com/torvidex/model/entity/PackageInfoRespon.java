package com.torvidex.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 版本检查接口 Other/GetLastVersion 的返回结构, 与 BaseResponseInfo 同形 {IsSuccess, Data}.
 * 键名首字母大小写两种写法都接受.
 */
public class PackageInfoRespon {
	/**
	 * 请求是否成功
	 */
	@SerializedName(value = "IsSuccess", alternate = {"isSuccess"})
	private boolean IsSuccess;
	/**
	 * 最新版本信息
	 */
	@SerializedName(value = "Data", alternate = {"data"})
	private PackageInfo Data;

	public boolean isSuccess() {
		return IsSuccess;
	}

	public PackageInfo getData() {
		return Data;
	}
}
