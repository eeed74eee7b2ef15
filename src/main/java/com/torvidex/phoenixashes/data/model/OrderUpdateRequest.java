/*
 * Holds one order status update (driver, plate, order, action, miles, coordinates, a timestamp
 * string, a processing order and an optional id), built either through the ten-argument
 * constructor or through the empty one plus setters. Equality and hashing look only at driver,
 * order and action. So two updates for the same order and action compare equal even when mileage,
 * position, time or id differ, and a hash set keeps just one of them.
 */
package com.torvidex.phoenixashes.data.model;

public class OrderUpdateRequest extends BaseModel{
    private String DriverNo;
    private String PlateNo;
    private String OrderNo;
    private String Action;
    private int Miles;
    private double Latitude;
    private double Longitude;
    private String UpdatedDateTime;
    private int ProcessingOrder;
    /**
     * Boxed Long, so it can stay null; it is declared last but is the first constructor argument.
     */
    private Long orderUpdateId;

    public OrderUpdateRequest(Long orderUpdateId,String DriverNo, String PlateNo, String OrderNo, String Action, int Miles, double Latitude, double Longitude, String UpdatedDateTime, int ProcessingOrder) {
        this.orderUpdateId = orderUpdateId;
        this.DriverNo = DriverNo;
        this.PlateNo = PlateNo;
        this.OrderNo = OrderNo;
        this.Action = Action;
        this.Miles = Miles;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.UpdatedDateTime = UpdatedDateTime;
        this.ProcessingOrder = ProcessingOrder;
    }

    /**
     * Leaves every String null; equals and hashCode then throw NullPointerException until
     * DriverNo, OrderNo and Action are set.
     */
    public OrderUpdateRequest() {
    }

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String driverNo) {
        DriverNo = driverNo;
    }

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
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

    public int getMiles() {
        return Miles;
    }

    public void setMiles(int miles) {
        Miles = miles;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getUpdatedDateTime() {
        return UpdatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        UpdatedDateTime = updatedDateTime;
    }

    public int getProcessingOrder() {
        return ProcessingOrder;
    }

    public void setProcessingOrder(int processingOrder) {
        ProcessingOrder = processingOrder;
    }

    public Long getOrderUpdateId() {
        return orderUpdateId;
    }

    public void setOrderUpdateId(Long orderUpdateId) {
        this.orderUpdateId = orderUpdateId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderUpdateRequest that = (OrderUpdateRequest) o;

        // Only this object's three strings must be non-null; a null field on the other object just
        // makes String.equals return false.
        return DriverNo.equals(that.DriverNo) && OrderNo.equals(that.OrderNo) && Action.equals(that.Action);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so the result is 961*h(DriverNo) +
        // 31*h(OrderNo) + h(Action), wrapping on int overflow.
        int result = DriverNo.hashCode();
        result = 31 * result + OrderNo.hashCode();
        result = 31 * result + Action.hashCode();
        return result;
    }
}
