package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.io.Serializable;

/**
 * 司机出车的车辆信息: 车牌号、车型、颜色、年份. 出车车辆列表(131)由 Gson 按字段名解析.
 * 登录返回转换时直接写 car_no、CarTypeDesc、year 三个公开字段.
 */
public class MyCarInfo implements ISignRequestData, Serializable {
	/**
	 * 车牌号
	 */
	public String car_no;
	/**
	 * 车型
	 */
	public String CarTypeDesc;
	/**
	 * 颜色
	 */
	private String color;
	/**
	 * 年份
	 */
	public String year;

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getCarTypeDesc() {
		return CarTypeDesc;
	}

	public void setCarTypeDesc(String carTypeDesc) {
		CarTypeDesc = carTypeDesc;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
