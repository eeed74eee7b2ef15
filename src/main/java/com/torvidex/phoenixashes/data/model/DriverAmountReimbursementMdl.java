/*
 * Holds one driver reimbursement summary: identifiers, a posting year and month, a date range,
 * amount and status strings, the driver's bank record and a list of detail rows. It only stores
 * values, and nothing here checks that the detail rows add up to the summary amount.
 */
package com.torvidex.phoenixashes.data.model;

import java.util.List;

/**
 *
 * 司机报销金额
 */
public class DriverAmountReimbursementMdl extends BaseModel {

    /**
     * SummaryID defaults to 0, and this class cannot tell that apart from a real id of 0.
     */
    private int SummaryID;
    private String FlowNo;
    private String OrderNo;
    private String DriverNo;
    /**
     * PostYear and PostMonth are ints that stay 0 until set. FromDate and ToDate are plain strings
     * and are never parsed here.
     */
    private int PostYear;
    private int PostMonth;
    private String FromDate;
    private String ToDate;
    /**
     * The amount is kept as text, not as a number, so any arithmetic requires the caller to parse
     * it first.
     */
    private String ReimbursementAmout;
    private String ReimbursementNo;
    private String ReimbursementStatus;
    private String FinancialStatus;
    /**
     * The bank record and the detail list are null until set and are returned by reference, not
     * copied.
     */
    private DriverBankMdl DriverBank;
    private List<ReimbursementAmountDetailMdl> DetailList;



    public int getSummaryID() {
        return SummaryID;
    }

    public void setSummaryID(int SummaryID) {
        this.SummaryID = SummaryID;
    }

    public String getFlowNo() {
        return FlowNo;
    }

    public void setFlowNo(String FlowNo) {
        this.FlowNo = FlowNo;
    }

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

    public int getPostYear() {
        return PostYear;
    }

    public void setPostYear(int PostYear) {
        this.PostYear = PostYear;
    }

    public int getPostMonth() {
        return PostMonth;
    }

    public void setPostMonth(int PostMonth) {
        this.PostMonth = PostMonth;
    }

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

    public String getReimbursementAmout() {
        return ReimbursementAmout;
    }

    public void setReimbursementAmout(String ReimbursementAmout) {
        this.ReimbursementAmout = ReimbursementAmout;
    }

    public String getReimbursementNo() {
        return ReimbursementNo;
    }

    public void setReimbursementNo(String ReimbursementNo) {
        this.ReimbursementNo = ReimbursementNo;
    }

    public String getReimbursementStatus() {
        return ReimbursementStatus;
    }

    public void setReimbursementStatus(String ReimbursementStatus) {
        this.ReimbursementStatus = ReimbursementStatus;
    }

    public String getFinancialStatus() {
        return FinancialStatus;
    }

    public void setFinancialStatus(String FinancialStatus) {
        this.FinancialStatus = FinancialStatus;
    }

    public List<ReimbursementAmountDetailMdl> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<ReimbursementAmountDetailMdl> DetailList) {
        this.DetailList = DetailList;
    }

    public DriverBankMdl getDriverBank() {
        return DriverBank;
    }

    public void setDriverBank(DriverBankMdl DriverBank) {
        this.DriverBank = DriverBank;
    }




}
