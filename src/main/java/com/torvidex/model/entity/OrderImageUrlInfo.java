package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * 订单照片地址. ResolveData 把返回的地址数组包装成 {"url": ...} 再由 Gson 解析.
 */
public class OrderImageUrlInfo implements ISignRequestData {
	private String url;

	public String getUrl() {
		return url;
	}
}
