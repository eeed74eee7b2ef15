/*
 * Traffic ticket record that can be passed wherever ISignRequestData is expected. It holds the
 * ticket id, vehicle and trip references, content, road, time, fine, points, city, review status,
 * licence and ticket images, and pass-on points. The nested Status class lists the one-letter
 * review codes, but StatusFlag is a plain String and setStatusFlag accepts any value. It mirrors
 * TicketDetailInfo, yet keeps CarId as a String and the fine and pass-on points as floats.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

public class TicketInfo implements ISignRequestData {
	
	/**
	 * Codes for StatusFlag: Y reviewed, N not reviewed, C reviewed but not handled, and F review
	 * failed. R means it passed but the data was changed and it awaits re-review, and D means
	 * deleted.
	 */
	public static final class Status {
		public static final String Y = "Y";// 已审核
		public static final String N = "N";// 未审核
		public static final String C = "C";// 审核但是没有处理
		public static final String F = "F";// 审核未通过
		public static final String R = "R"; // 审核已通过，已修改数据，待重审
		public static final String D = "D";// 已删除
	}
	
	
	private int 	TicketId; //罚单编号 
	private String	 CarNo; //车牌号码
	/**
	 * CarId is a String here, while TicketDetailInfo holds the same value as an int.
	 */
	private String	 CarId;     //车辆内部编号
	private String	EngineNo;	//发动机号
	private String  TicketProcessType;	//罚单状态编号
	/**
	 * The field and its getter and setter use the spelling Pricess, whereas TicketDetailInfo names
	 * the same item TicketProcessTypeName.
	 */
	private String   TicketPricessTypeName; //罚单状态
	private String	OrderId;	//行程单号
	private String	UserId;	    //用户名
	private String     TicketContent;//罚单内容 
	private String TicketRoad;    //罚单路段	
	private String TicketTime;		//罚单时间
	/**
	 * The fine is a float, with about seven significant digits, so large amounts with cents may
	 * lose precision.
	 */
	private float FeeSelf;	    //罚款金额
	private int  TicketPoint;	//扣分
	private String	City;			//城市
	private String	StatusFlag;		//审核状态
	private String	StatusName;		//审核状态名称
	private String LicenseImgID;   //驾驶证照片
	private String TicketImageId; //罚单照片编号
	private String TicketImageUrl;//罚单照片路径
	/**
	 * VinNo holds the vehicle frame number as text, with no length or format check.
	 */
	private String VinNo;
	
	/**
	 * Pass-on points are a float here but a double in TicketDetailInfo.
	 */
	private float FeeCustomerPoint;//转嫁点数
	
	
	public float getFeeCustomerPoint() {
		return FeeCustomerPoint;
	}

	public void setFeeCustomerPoint(float feeCustomerPoint) {
		FeeCustomerPoint = feeCustomerPoint;
	}

	public int getTicketId() {
		return TicketId;
	}

	public void setTicketId(int ticketId) {
		TicketId = ticketId;
	}

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String carNo) {
		CarNo = carNo;
	}

	public String getCarId() {
		return CarId;
	}

	public void setCarId(String carId) {
		CarId = carId;
	}

	public String getEngineNo() {
		return EngineNo;
	}

	public void setEngineNo(String engineNo) {
		EngineNo = engineNo;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getTicketProcessType() {
		return TicketProcessType;
	}

	public void setTicketProcessType(String ticketProcessType) {
		TicketProcessType = ticketProcessType;
	}

	public String getTicketPricessTypeName() {
		return TicketPricessTypeName;
	}

	public void setTicketPricessTypeName(String ticketPricessTypeName) {
		TicketPricessTypeName = ticketPricessTypeName;
	}

	public String getTicketContent() {
		return TicketContent;
	}

	public void setTicketContent(String ticketContent) {
		TicketContent = ticketContent;
	}

	public String getTicketRoad() {
		return TicketRoad;
	}

	public void setTicketRoad(String ticketRoad) {
		TicketRoad = ticketRoad;
	}

	public String getTicketTime() {
		return TicketTime;
	}

	public void setTicketTime(String ticketTime) {
		TicketTime = ticketTime;
	}

	public float getFeeSelf() {
		return FeeSelf;
	}

	public void setFeeSelf(float feeSelf) {
		FeeSelf = feeSelf;
	}

	public int getTicketPoint() {
		return TicketPoint;
	}

	public void setTicketPoint(int ticketPoint) {
		TicketPoint = ticketPoint;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getStatusFlag() {
		return StatusFlag;
	}

	public void setStatusFlag(String statusFlag) {
		StatusFlag = statusFlag;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public String getTicketImageId() {
		return TicketImageId;
	}

	public void setTicketImageId(String ticketImageId) {
		TicketImageId = ticketImageId;
	}

	public String getTicketImageUrl() {
		return TicketImageUrl;
	}

	public void setTicketImageUrl(String ticketImageUrl) {
		TicketImageUrl = ticketImageUrl;
	}

	public String getLicenseImgID() {
		return LicenseImgID;
	}

	public void setLicenseImgID(String licenseImgID) {
		LicenseImgID = licenseImgID;
	}

	public String getVinNo() {
		return VinNo;
	}

	public void setVinNo(String vinNo) {
		VinNo = vinNo;
	}
	

}
