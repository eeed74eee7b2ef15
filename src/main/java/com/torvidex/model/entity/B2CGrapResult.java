/*
 * Holds one pushed order message for a driver, with every value kept as a String, and builds
 * itself from JSON through json2Object.
 */
package com.torvidex.model.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Serializable with only String fields, so an instance can be written out whole.
 */
public class B2CGrapResult implements Serializable{
	/**
	 * Kept as text, so any distance comparison needs a parse by the caller.
	 */
	private String Distance;    /// 司机与客人之间的路程距离
	private String DateTime;        /// 推送消息时间
	private String DestAddress;     /// 目的地
	private String PickupAddress;   /// 出发点
	private String DriverNo;        /// 推送给司机的司机工号
	private String RequestId;       /// 在发送订单时手机端加的标识，保证请求号不会在一段时间内有重复
	private String MsgType;         /// 消息类型
	private String OrderNo;         /// 推送给司机的工单号
    /**
     * A String rather than a boolean, so callers compare the text itself.
     */
    private String IsSuccess;       ///是否成功

    public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		this.DateTime = dateTime;
	}

	public String getDestAddress() {
		return DestAddress;
	}

	public void setDestAddress(String destAddress) {
		this.DestAddress = destAddress;
	}

	public String getPickupAddress() {
		return PickupAddress;
	}

	public void setPickupAddress(String pickupAddress) {
		this.PickupAddress = pickupAddress;
	}

	public String getDriverNo() {
		return DriverNo;
	}

	public void setDriverNo(String driverNo) {
		this.DriverNo = driverNo;
	}

	public String getRequestId() {
		return RequestId;
	}

	public void setRequestId(String requestId) {
		this.RequestId = requestId;
	}

	public String getMsgType() {
		return MsgType;
	}

	public void setMsgType(String msgType) {
		this.MsgType = msgType;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		this.OrderNo = orderNo;
	}

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * Gson matches JSON keys to the field names exactly as written, so a key must be capitalized
     * like "OrderNo" to fill its field. Unknown keys are ignored and missing ones leave the field
     * null. Malformed JSON makes Gson throw JsonSyntaxException. A new Gson is built on each call.
     */
    public static B2CGrapResult json2Object(String jsonStr) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, B2CGrapResult.class);
	}
}
