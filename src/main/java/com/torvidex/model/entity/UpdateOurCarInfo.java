package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * 司机出车信息
 *
 */
public class UpdateOurCarInfo implements ISignRequestData{
	/**
	 * Both strings stay null until set. The class implements the signing marker interface, so it
	 * belongs with the entities that carry signed request parameters.
	 */
	private String ErrorMessage;
	private String SuccessId;
	/**
	 * Defaults to false, so an object that was never filled in reads as a failure.
	 */
	private boolean Success;
	
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}
	public String getSuccessId() {
		return SuccessId;
	}
	public void setSuccessId(String successId) {
		this.SuccessId = successId;
	}
	public boolean isSuccess() {
		return Success;
	}
	public void setSuccess(boolean success) {
		this.Success = success;
	}
}
