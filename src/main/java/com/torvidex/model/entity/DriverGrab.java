/*
 * Mutable holder for one grab record: two int ids, an accept flag, and car, driver, confirmation
 * and order strings, each with a getter and a setter and no logic.
 */
package com.torvidex.model.entity;

public class DriverGrab {
	 private String RalatedOrderNo;
    /**
     * The int fields start at 0, while the string fields start as null until they are set.
     */
    private int requestId = 0;
    private int responseId = 0;
    private String carNo;
    private String driverNo;
   
    private String confNo;
    private int isAccept = 0;


	public String getRalatedOrderNo() {
		return RalatedOrderNo;
	}

	public void setRalatedOrderNo(String ralatedOrderNo) {
		// The field name starts with a capital letter, so the parameter does not shadow it and no
		// this. is needed.
		RalatedOrderNo = ralatedOrderNo;
	}

	public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getResponseId() {
        return responseId;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getConfNo() {
        return confNo;
    }

    public void setConfNo(String confNo) {
        this.confNo = confNo;
    }

    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }
}
