/*
 * Request body that carries a driver number, an order number, a plate number and a related order
 * number as four strings. The four-argument constructor fills them all at once, while the
 * no-argument constructor and the setters let a serializer or a caller fill them one at a time.
 */
package com.torvidex.phoenixashes.data.model;

public class GrabOrderRequest extends BaseModel {

    private String DriverNo;
    private String OrderNo;
    private String PlateNo;
    private String RelatedOrderNo;

    public GrabOrderRequest(String driverNo, String orderNo, String plateNo, String relatedOrderNo) {
        DriverNo = driverNo;
        OrderNo = orderNo;
        PlateNo = plateNo;
        RelatedOrderNo = relatedOrderNo;
    }

    public GrabOrderRequest() {
    }

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String driverNo) {
        DriverNo = driverNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getRelatedOrderNo() {
        return RelatedOrderNo;
    }

    public void setRelatedOrderNo(String relatedOrderNo) {
        RelatedOrderNo = relatedOrderNo;
    }
}
