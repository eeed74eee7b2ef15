/*
 * Describes an upload task for an electronic receipt chart. It records the order, driver and car
 * involved, the upload time window, the uploader's ID, name and login, and a month ID. Two flags
 * tell whether fees and photos need uploading, and a message holds prompt text. Everything is
 * plain state with getters and setters.
 */
package com.torvidex.phoenixashes.data.model;

/**
 * 电子回单上传表格数据响应
 */

public class UploadRecordChartResponse extends BaseModel {
    /**
     * 订单id
     */
    private String OrderNo;
    /**
     * 司机ID
     */
    private String DriverNo;
    /**
     * 车牌号
     */
    private String CarNo;
    /**
     * 上传开始时间
     */
    private String FromDate;
    /**
     * 上传结束时间
     */
    private String ToDate;
    /**
     * 上传人id
     */
    private String AccountID;
    /**
     * 上传人名称
     */
    private String AccountName;
    /**
     * 上传人账号
     */
    private String Logon;
    /**
     * 上传月份id
     */
    private int MonthId;
    /**
     * true 需要上传费用false 不需要上传费用
     */
    private boolean NeedUploadFee;
    /**
     * true 需要上传照片 false 不需要上传照片
     */
    private boolean NeedUploadPhoto;

    /**
     * 提示信息
     */
    private String Message;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String DriverNo) {
        this.DriverNo = DriverNo;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String CarNo) {
        this.CarNo = CarNo;
    }

    /**
     * FromDate and ToDate stay as raw strings; no date format is parsed or enforced.
     */
    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String FromDate) {
        this.FromDate = FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String ToDate) {
        this.ToDate = ToDate;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getLogon() {
        return Logon;
    }

    public void setLogon(String Logon) {
        this.Logon = Logon;
    }

    /**
     * Reads 0 when the response did not set a month.
     */
    public int getMonthId() {
        return MonthId;
    }

    public void setMonthId(int monthId) {
        MonthId = monthId;
    }

    /**
     * Boolean accessors use the "is" prefix. When unset, both flags read false, meaning no upload
     * is required.
     */
    public boolean isNeedUploadFee() {
        return NeedUploadFee;
    }

    public void setNeedUploadFee(boolean needUploadFee) {
        NeedUploadFee = needUploadFee;
    }

    /**
     * This flag is independent of NeedUploadFee, so any combination of the two is possible,
     * including both true.
     */
    public boolean isNeedUploadPhoto() {
        return NeedUploadPhoto;
    }

    public void setNeedUploadPhoto(boolean needUploadPhoto) {
        NeedUploadPhoto = needUploadPhoto;
    }

    /**
     * Free text returned with the task. Nothing here links it to the flags.
     */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
