/*
 * Describes one leave type by code and display text, plus a flag that says whether an attachment
 * is required.
 */
package com.torvidex.phoenixashes.data.model;

public class LeaveTypeResponse extends BaseModel {
    /**
     * TypeCode : string
     * Type : string
     * NeedAttachment : true
     */

    private String TypeCode;
    private String Type;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean NeedAttachment;

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public boolean isNeedAttachment() {
        return NeedAttachment;
    }

    public void setNeedAttachment(boolean needAttachment) {
        NeedAttachment = needAttachment;
    }

}
