/*
 * Carries the fields of one grab response, all of them strings, and builds itself from JSON
 * through the static json2Object factory. The getters and setters only read and write fields. Gson
 * fills the fields by name, so each JSON key must match a field name exactly, capital letter
 * included. The class is Serializable.
 */
package com.torvidex.model.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class DriverGrabRes implements Serializable {
		private String MsgType;
		private String ConfirmationNo;
		private String Distance;
		private String DriverNo;
		private String DropoffAddress;
		private String IsShowDropoffAddress;
		private String PuAddress;
		private String ReqDateTime;
		private String CarNo;
		/**
		 * Kept as strings here, while DriverGrab holds fields of the same names as ints, so moving
		 * a value between the two needs a parse.
		 */
		private String RequestId;
		private String ResponseId;
		
		public String getMsgType() {
			return MsgType;
		}

		public void setMsgType(String msgType) {
			MsgType = msgType;
		}

		/**
		 * Builds a new Gson on every call and maps keys such as "ConfirmationNo" onto fields of
		 * the same name. A null or empty string yields null, and malformed JSON throws.
		 */
		public static DriverGrabRes json2Object(String jsonStr){
		    Gson gson = new Gson();
	    	return gson.fromJson(jsonStr, DriverGrabRes.class);
	    }
		
		public String getIsShowDropoffAddress() {
			return IsShowDropoffAddress;
		}

		public void setIsShowDropoffAddress(String isShowDropoffAddress) {
			IsShowDropoffAddress = isShowDropoffAddress;
		}

		public String getDropoffAddress() {
			return DropoffAddress;
		}

		public void setDropoffAddress(String dropoffAddress) {
			DropoffAddress = dropoffAddress;
		}

		public String getPuAddress() {
			return PuAddress;
		}

		public void setPuAddress(String puAddress) {
			PuAddress = puAddress;
		}

		public String getReqDateTime() {
			return ReqDateTime;
		}

		public void setReqDateTime(String reqDateTime) {
			ReqDateTime = reqDateTime;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
		}

		public String getConfirmationNo() {
			return ConfirmationNo;
		}

		public void setConfirmationNo(String confirmationNo) {
			ConfirmationNo = confirmationNo;
		}

		public String getDriverNo() {
			return DriverNo;
		}

		public void setDriverNo(String driverNo) {
			DriverNo = driverNo;
		}

		public String getCarNo() {
			return CarNo;
		}

		public void setCarNo(String carNo) {
			CarNo = carNo;
		}

		public String getRequestId() {
			return RequestId;
		}

		public void setRequestId(String requestId) {
			RequestId = requestId;
		}

		public String getResponseId() {
			return ResponseId;
		}

		public void setResponseId(String responseId) {
			ResponseId = responseId;
		}
	    
}
