package com.torvidex.model.entity;

import org.json.JSONObject;

/**
 * 一次旧接口请求的地址信息: 相对路径(或完整地址)加可选的 JSON 请求体.
 */
public class URLInfo {
	/**
	 * 请求地址, 由 OldURLFactory 拼出
	 */
	private String url;
	/**
	 * 请求体, 为 null 时不发送
	 */
	private JSONObject jsonEntity;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public JSONObject getJsonEntity() {
		return jsonEntity;
	}

	public void setJsonEntity(JSONObject jsonEntity) {
		this.jsonEntity = jsonEntity;
	}
}
