/*
 * Request body that pairs a driver number with an image already encoded as a Base64 string; the
 * class does no encoding itself.
 */
package com.torvidex.phoenixashes.data.model;

public class LeaveAttachementUploadRequest extends BaseModel {

    /**
     * DriverNo : string
     * Base64Image : string
     */

    private String DriverNo;
    private String Base64Image;

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String driverNo) {
        DriverNo = driverNo;
    }

    public String getBase64Image() {
        return Base64Image;
    }

    public void setBase64Image(String base64Image) {
        Base64Image = base64Image;
    }

    /**
     * This is the only constructor, so every instance starts with both fields taken from its
     * arguments.
     */
    public LeaveAttachementUploadRequest(String driverNo, String base64Image) {
        DriverNo = driverNo;
        Base64Image = base64Image;
    }
}
