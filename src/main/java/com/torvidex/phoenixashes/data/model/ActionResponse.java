/*
 * Holds an order number and an action string as plain properties. Both start null and are
 * Serializable through BaseModel.
 */
package com.torvidex.phoenixashes.data.model;

/**
 * Describe: 通用获取ID
 */

public class ActionResponse extends BaseModel {

    /**
     * Action : string
     * OrderNo : string
     */

    private String OrderNo;
    private String Action;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }


}
