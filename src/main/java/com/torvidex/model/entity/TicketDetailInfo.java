/*
 * Detailed view of one traffic ticket: vehicle identifiers, the trip and user it belongs to,
 * process type, content, road, time, fine, points, city, review status and result, licence and
 * ticket image references, and pass-on points. Every field is a plain value with a getter and
 * setter, and nothing checks that a flag matches its name. Unlike TicketInfo, it holds CarId as an
 * int, keeps the fine and pass-on points as double, and adds review-result fields, so copying
 * values between the two needs explicit conversion.
 */
package com.torvidex.model.entity;

public class TicketDetailInfo{
	private String	 	CarNo; 		//车牌号码
	/**
	 * CarId is an int here but a String in TicketInfo, so copying it between them needs parsing or
	 * formatting.
	 */
	private int 	 CarId;     	//车辆内部编号
	private String	     	EngineNo;	//发动机号
	private String	     	OrderId;	//行程单号
	private String	     	UserId;	    //用户名 
	/**
	 * The process type code and its name are stored separately, and setting one does not update
	 * the other.
	 */
	private String     		TicketProcessType;	//罚单状态编号
	private String   		TicketProcessTypeName; //罚单状态名字
	private int 	 TicketId; //罚单编号 
	private String     		TicketContent;//罚单内容
	private String  		TicketRoad;    //罚单路段	
	private String 			TicketTime;		//罚单时间
	/**
	 * FeeSelf is a double here, while TicketInfo keeps the fine as a float, so moving a value
	 * there narrows it.
	 */
	private double  		FeeSelf;	    //罚款金额
	private int  			TicketPoint;	//扣分
	private String			City;			//城市
	/**
	 * StatusFlag is free text. TicketInfo.Status lists the codes Y, N, C, F, R and D, but nothing
	 * checks this field against them.
	 */
	private String			StatusFlag;		//审核状态
	private String			StatusName;		//审核状态名称
	private String		    LicenseImgID;   //驾驶证照片
	private String          TicketImageId;  //罚单图片编号
	private String			TicketImageUrl; //罚单图片路径
	private String          VinNo;			//车架号
	
	
	/**
	 * Pass-on points are a double, and the setter places no limit on the range.
	 */
	private double FeeCustomerPoint;//转嫁点数
	
	
	public double getFeeCustomerPoint() {
		return FeeCustomerPoint;
	}
	public void setFeeCustomerPoint(double feeCustomerPoint) {
		FeeCustomerPoint = feeCustomerPoint;
	}
	/**
	 * The review result flag and its name are set separately, so nothing keeps them in step.
	 */
	private String  CheckResultFlag;//审核结果标识
	private String  CheckResultName;//审核结果名称
	public String getCheckResultFlag() {
		return CheckResultFlag;
	}
	public void setCheckResultFlag(String checkResultFlag) {
		CheckResultFlag = checkResultFlag;
	}
	public String getCheckResultName() {
		return CheckResultName;
	}
	public void setCheckResultName(String checkResultName) {
		CheckResultName = checkResultName;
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
	public int getCarId() {
		return CarId;
	}
	public void setCarId(int carId) {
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
	public String getTicketProcessTypeName() {
		return TicketProcessTypeName;
	}
	public void setTicketProcessTypeName(String ticketProcessTypeName) {
		TicketProcessTypeName = ticketProcessTypeName;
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
	public double getFeeSelf() {
		return FeeSelf;
	}
	public void setFeeSelf(double feeSelf) {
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
