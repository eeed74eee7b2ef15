package com.torvidex.phoenixashes.data.model;

/**
 * PUT order 的返回元素：每条提交的状态变更对应一条结果。
 */
public class OrderUpdateResponse extends BaseModel {

    /**
     * IsSuccess : true
     * OrderNo : string
     * Action : string
     */

    private boolean IsSuccess;
    private String OrderNo;
    private String Action;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }
}
