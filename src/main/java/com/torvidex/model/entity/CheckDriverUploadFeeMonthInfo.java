/*
 * Answers whether a monthly fee record exists for an order: IsExist gives the answer, with the
 * order number and the month record id beside it.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

/**
 * CheckDriverUploadFeeMonth Response params.
 */
public class CheckDriverUploadFeeMonthInfo implements ISignRequestData{
    public CheckDriverUploadFeeMonthInfo() {
        super();
    }

    /**
     * 标志是否存在
     */
    private boolean IsExist;

    /**
     * 工单号
     */
    private String OrderNo;

    /**
     * 月记录ID
     */
    private Integer MonthId;

    public boolean isExist() {
        return IsExist;
    }

    public void setIsExist(boolean isExist) {
        IsExist = isExist;
    }

    public Integer getMonthId() {
        return MonthId;
    }

    public void setMonthId(Integer monthId) {
        MonthId = monthId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }
}
