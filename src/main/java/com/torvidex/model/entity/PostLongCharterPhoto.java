package com.torvidex.model.entity;

/**
 * 包车(包月)上传照片的请求体, 由 Gson 按字段名序列化(BlockOrder/UploadMonthPhoto).
 */
public class PostLongCharterPhoto {
	/**
	 * "0" 出车记录照片, "1" 客户签名
	 */
	private String Type;
	/**
	 * 司机编号
	 */
	private String DriverNo;
	/**
	 * 月份记录编号
	 */
	private int MonthID;
	/**
	 * 订单号
	 */
	private String OrderNo;
	/**
	 * 开始日期
	 */
	private String FromDate;
	/**
	 * 结束日期
	 */
	private String ToDate;
	/**
	 * 文件名
	 */
	private String FileName;
	/**
	 * 图片内容(Base64)
	 */
	private String StrFileStream;

	public void setType(String type) {
		Type = type;
	}

	public void setDriverNo(String driverNo) {
		DriverNo = driverNo;
	}

	public void setMonthID(int monthID) {
		MonthID = monthID;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}

	public void setToDate(String toDate) {
		ToDate = toDate;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setStrFileStream(String strFileStream) {
		StrFileStream = strFileStream;
	}
}
