/*
 * Describes one line of a reimbursement fee request. It links a fee summary ID and a fee item ID
 * to the item's name, its amount, a road-fee kind flag and the amount requested back. Values are
 * only stored and returned; nothing is validated or computed here.
 */
package com.torvidex.phoenixashes.data.model;

/**
 * 报销费用申请明细
 */

public class ReimbursementAmountDetailMdl extends BaseModel {
    /**
     * 费用汇总ID
     */
    private int SummaryID;
    /**
     * 费用项目ID
     */
    private int FeeID;
    /**
     * 费用项目名称
     */
    private String FeeDesc;
    /**
     * 费用金额
     */
    private String FeeAmount;
    /**
     * 过路 ETC 高速标志
     */
    private int DeliverType;
    /**
     * 报销申请金额
     */
    private String ReimbursementAmount;

    public int getSummaryID() {
        return SummaryID;
    }

    public void setSummaryID(int summaryID) {
        SummaryID = summaryID;
    }

    public int getFeeID() {
        return FeeID;
    }

    public void setFeeID(int feeID) {
        FeeID = feeID;
    }

    public String getFeeDesc() {
        return FeeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        FeeDesc = feeDesc;
    }

    public String getFeeAmount() {
        return FeeAmount;
    }

    /**
     * Amounts are kept as strings, so callers must parse them before doing arithmetic. No number
     * format is checked on the way in.
     */
    public void setFeeAmount(String feeAmount) {
        FeeAmount = feeAmount;
    }

    /**
     * An int flag distinguishing toll, ETC and highway fees. Which number stands for which kind is
     * not defined in this class, and unset it reads 0.
     */
    public int getDeliverType() {
        return DeliverType;
    }

    public void setDeliverType(int deliverType) {
        DeliverType = deliverType;
    }

    public String getReimbursementAmount() {
        return ReimbursementAmount;
    }

    /**
     * Like FeeAmount, this is free text, so nothing ties it to the fee amount or caps it.
     */
    public void setReimbursementAmount(String reimbursementAmount) {
        ReimbursementAmount = reimbursementAmount;
    }
}
