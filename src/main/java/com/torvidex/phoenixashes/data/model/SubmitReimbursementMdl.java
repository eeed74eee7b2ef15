/*
 * Collects what the reimbursement screen submits and turns it into JSON with Gson. The data is a
 * summary ID, a reimbursement number, a driver code, four road-fee amounts, a plate number and the
 * payee's bank details. The @SerializedName keys fix the JSON names, so renaming a Java field
 * leaves the output unchanged, but editing an annotation changes the wire format.
 * acrossRoadAndBridgeTotalCost adds up the four fee amounts, and toString prints a multi-line view
 * of the amounts and bank data.
 */
package com.torvidex.phoenixashes.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 报销申请界面提交的数据模型.
 */

public class SubmitReimbursementMdl {

    /**
     * Lets fields be filled one by one. Unset doubles stay 0 and unset strings stay null.
     */
    public SubmitReimbursementMdl() {
    }

    /**
     * The bank account number comes before the bank name here, while the field declarations list
     * the name first, so mind the argument order.
     */
    public SubmitReimbursementMdl(int summaryId, String reimbursementNo, String driverNo, double financialAmount, double highwayAmount, double expresswayAmount, double etcAmount, String carPlateNum, String accountName, String bankNum, String bankName) {
        this.summaryId = summaryId;
        this.reimbursementNo = reimbursementNo;
        this.driverNo = driverNo;
        this.financialAmount = financialAmount;
        this.highwayAmount = highwayAmount;
        this.expresswayAmount = expresswayAmount;
        this.etcAmount = etcAmount;
        this.carPlateNum = carPlateNum;
        this.accountName = accountName;
        this.bankNum = bankNum;
        this.bankName = bankName;
    }

    /**
     * 费用汇总ID
     */
    @SerializedName("SummaryID")
    public int summaryId;
    /**
     * 报销编号
     */
    @SerializedName("ReimbursementNo")
    public String  reimbursementNo;
    /**
     * 司机编号
     */
    @SerializedName("UserCode")
    public String  driverNo;
    /* 过路费 */
    @SerializedName("FinancialAmount")
    public double financialAmount;
    /* 高速费 */
    @SerializedName("HighwayAmount")
    public double highwayAmount;
    @SerializedName("ExpresswayAmount")
    public double expresswayAmount;
    /* ETC */
    @SerializedName("ETCAmount")
    public double etcAmount;
    /* 车牌号 */
    @SerializedName("CarNo")
    public String carPlateNum;
    /* 开户人 */
    @SerializedName("third_part_account_name")
    public String accountName;
    /* 银行 */
    @SerializedName("third_part_bank_name")
    public String bankName;
    /* 银行卡号 */
    @SerializedName("third_part_account_no")
    public String bankNum;

    /**
     * 四项路桥费用之和
     */
    public double acrossRoadAndBridgeTotalCost() {
        // Uses plain double addition, so the total can carry binary rounding error. For example,
        // amounts 0.1, 0.2, 0 and 0 give 0.30000000000000004. Round the result before showing or
        // comparing it.
        return financialAmount + expresswayAmount + highwayAmount + etcAmount;
    }

    @Override
    public String toString() {
        // Each value sits on its own CRLF-separated line. summaryId, reimbursementNo and driverNo
        // are not printed.
        return "SubmitReimbursementMdl{" +
                "\r\nfinancialAmount=" + financialAmount +
                "\r\n, expresswayAmount=" + expresswayAmount +
                "\r\n, highwayAmount=" + highwayAmount +
                "\r\n, etcAmount=" + etcAmount +
                "\r\n, carPlateNum='" + carPlateNum +
                "\r\n, accountName='" + accountName +
                "\r\n, bankName='" + bankName +
                "\r\n, bankNum='" + bankNum +
                "\r\n}";
    }

    public String toJson() {
        // Creates a new Gson for each call and serializes every non-transient field under its
        // annotated name. With Gson's default settings, null string fields are omitted from the
        // output.
        return new Gson().toJson(this);
    }
}
