/*
 * Wraps an OrderDetail together with a separate string field named OrderDetailH5; both are set and
 * read through plain accessors.
 */
package com.torvidex.phoenixashes.data.model;

public class OrderDetailResponse extends BaseModel {

    private OrderDetail orderInfo;

    private String OrderDetailH5;

    public String getOrderDetailH5() {
        return OrderDetailH5;
    }

    public void setOrderDetailH5(String orderDetailH5) {
        OrderDetailH5 = orderDetailH5;
    }

    public OrderDetail getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderDetail orderInfo) {
        this.orderInfo = orderInfo;
    }
}
