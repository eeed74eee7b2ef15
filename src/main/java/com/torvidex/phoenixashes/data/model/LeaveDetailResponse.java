package com.torvidex.phoenixashes.data.model;

import java.util.List;

/**
 * 请假详情（GET leave?id）。StatusCode 为 "N" 时可撤销。
 */
public class LeaveDetailResponse extends BaseModel {

    /**
     * Type : string
     * Status : string
     * StatusCode : string
     * StartDateTime : string
     * EndDateTime : string
     * Reason : string
     * Attachments : [string]
     */

    private String Type;
    private String Status;
    private String StatusCode;
    private String StartDateTime;
    private String EndDateTime;
    private String Reason;
    private List<String> Attachments;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public List<String> getAttachments() {
        return Attachments;
    }

    public void setAttachments(List<String> attachments) {
        Attachments = attachments;
    }
}
