package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * 一条城市/机场信息, 对应 city_airports 表的 airport、city、state、name_en 四列.
 */
public class CityInfo implements ISignRequestData {
	/**
	 * 机场
	 */
	private String airport;
	/**
	 * 城市
	 */
	private String city;
	/**
	 * 省份
	 */
	private String state;
	/**
	 * 英文名
	 */
	private String name_en;

	public String getAirport() {
		return airport;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getName_en() {
		return name_en;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}
}
