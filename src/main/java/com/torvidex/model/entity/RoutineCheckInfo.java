package com.torvidex.model.entity;

import java.util.List;

/**
 * 车辆日常检查单, 作为 RoutineCheck 接口的请求体由 Gson 按字段名序列化.
 */
public class RoutineCheckInfo {
	/**
	 * 司机编号
	 */
	private String DriverNo;
	/**
	 * 检查日期
	 */
	private String CheckDate;
	/**
	 * 备注
	 */
	private String Remark;
	/**
	 * 各检查项结果
	 */
	private List<RoutineCheckListInfo> Details;

	public void setDriverNo(String driverNo) {
		DriverNo = driverNo;
	}

	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setDetails(List<RoutineCheckListInfo> details) {
		Details = details;
	}
}
