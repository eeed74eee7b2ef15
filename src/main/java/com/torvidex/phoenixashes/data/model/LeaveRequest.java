package com.torvidex.phoenixashes.data.model;

import java.util.List;

/**
 * 请假申请（POST leave）。
 */
public class LeaveRequest extends BaseModel {

    /**
     * DriverNo : string
     * StartDateTime : string
     * EndDateTime : string
     * TypeCode : string
     * Reason : string
     * Attachments : [LeaveAttachement]
     */

    private String DriverNo;
    private String StartDateTime;
    private String EndDateTime;
    private String TypeCode;
    private String Reason;
    private List<LeaveAttachement> Attachments;

    public LeaveRequest(String driverNo, String startDateTime, String endDateTime, String typeCode,
                        String reason, List<LeaveAttachement> attachments) {
        DriverNo = driverNo;
        StartDateTime = startDateTime;
        EndDateTime = endDateTime;
        TypeCode = typeCode;
        Reason = reason;
        Attachments = attachments;
    }

    public String getDriverNo() {
        return DriverNo;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public String getReason() {
        return Reason;
    }

    public List<LeaveAttachement> getAttachments() {
        return Attachments;
    }
}
