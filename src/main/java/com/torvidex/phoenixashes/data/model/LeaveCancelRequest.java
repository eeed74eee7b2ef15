/*
 * Request body that names a leave record by its integer id together with the driver number. Unlike
 * most models here, it does not extend BaseModel and has no no-argument constructor.
 */
package com.torvidex.phoenixashes.data.model;

public class LeaveCancelRequest {

    public LeaveCancelRequest(int id, String driverNo) {
        Id = id;
        DriverNo = driverNo;
    }

    /**
     * Id : 0
     * DriverNo : string
     */

    private int Id;
    private String DriverNo;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String driverNo) {
        DriverNo = driverNo;
    }
}
